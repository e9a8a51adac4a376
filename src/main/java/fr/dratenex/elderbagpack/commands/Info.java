/*
 * Answers the binfo command by sending any sender, player or console, one multi-line banner with
 * the plugin's credit and version text, and always reports the command as handled.
 */
package fr.dratenex.elderbagpack.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Info implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		String s = "§6" + " " + "=======================" + "\n\n"+ "§6" + "  " + "§2" + "ElderBagPack by devuser" + "\n\n"+ " §2" + " Current Version :" + " 1.0"+
				" \n\n"+ "§6" + "  " +"§2" + "Last Update :" + " 29.04.2018" + "   \n\n"+ " §4 " +"Dev for" + " play.bagserver.example " + "\n\n"+ "§6" + " " + "=======================";
		
		sender.sendMessage(s);
		return true;
	}

}
