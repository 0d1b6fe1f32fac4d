// Stand-in for Bukkit's chat colours, printed as their § codes.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), DARK_RED('4'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
