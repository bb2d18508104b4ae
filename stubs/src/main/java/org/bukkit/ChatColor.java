// Stand-in for the Bukkit API: only the colours that SimpleCommands uses.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), BLUE('9'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
