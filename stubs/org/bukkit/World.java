// Stand-in for the Bukkit server API: a loaded world.
package org.bukkit;

public class World {
	private final String name;
	private Difficulty difficulty = Difficulty.NORMAL;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}
}
