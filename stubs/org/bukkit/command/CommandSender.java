/*
 * Stand-in for the Bukkit API's CommandSender (not served by any registry here): the console
 * or a player. Every message it gets is printed as "[name] text" and kept.
 */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	private final String name;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Bukkit keeps no list of what was sent; this one does.
	 */
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** What this sender has been sent, oldest first. */
	public List<String> getMessages() {
		return messages;
	}
}
