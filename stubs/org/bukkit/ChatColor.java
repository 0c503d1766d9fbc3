/*
 * Stand-in for the Bukkit API's ChatColor (not served by any registry here): the colours that
 * ItemLink names, each printing as its § code.
 */
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's colours are here.
	 */
	BLACK('0'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altColorChar followed by a colour or format code into § and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
