/*
 * Stand-in for the Bukkit API's Command (not served by any registry here): a command that
 * plugin.yml declares, with the usage text that the server sends when onCommand returns false.
 */
package org.bukkit.command;

public class Command {
	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
