// Stand-in for the Bukkit server API: the base of a plugin's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The command of that name that plugin.yml declares, or null. */
	public Command getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}
}
