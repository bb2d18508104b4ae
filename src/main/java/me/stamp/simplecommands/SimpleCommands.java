/*
 * A Bukkit plugin that answers a set of chat commands from one dispatcher: a help listing, chat
 * lines built from config text, a thank-you between players, and two permission-gated admin tools
 * that warn a player or flood chat with blank lines. onEnable must run first so that the config
 * values read by onCommand are on disk. Each command name is tested in turn, and a matched branch
 * sends its output and returns.
 */
package me.stamp.simplecommands;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleCommands extends JavaPlugin {

	public final Logger logger = Bukkit.getLogger();

	/**
	 * Copies the bundled config.yml into the plugin folder only when none exists, so edits made by
	 * the server owner are kept across restarts.
	 */
	public void onEnable() {
		saveDefaultConfig();

	}
	public void onDisable() {

	}

	/**
	 * Every path returns true, including console use of player-only commands, which ends silently
	 * at the final return, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String command, String[] args) {
		// p is null for the console; each use of it sits inside an instanceof Player check, so it
		// is never dereferenced when null.
		Player p = sender instanceof Player ? (Player) sender : null;
		

		if (cmd.getName().equalsIgnoreCase("sch")) {
			sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
			sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "              Simple Commands            ");
			sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "You can define the server name in your server.properties");
			sender.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "Player commands");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "sch - Displays help for this plugin");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "sn - Displays the servers name");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "welcome - Says a welcome message from your chat");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "wb - Says welcome back");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "ty - Thanks a player (/ty <PlayerName>");
			sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "brb - Says be right back");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Admin Commands");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "warn - Warns a player (/warn <PlayerName>");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "clearchat - Clears chat");
			
			return true;
		}


		if (cmd.getName().equalsIgnoreCase("sn")) {
			// The configured prefix and the server name are joined by one space, e.g. prefix "You
			// are on" gives "You are on <server name>".
			sender.sendMessage(getConfig().getString("sn") + " " + Bukkit.getServerName());
			return true;
		}
		
		
		if (cmd.getName().equalsIgnoreCase("welcome")) {
			if (sender instanceof Player) {
				
				// chat() sends the text as if the player typed it, so everyone online sees it
				// under the player's name.
				p.chat(getConfig().getString("welcome") + " " + Bukkit.getServerName());
				return true;
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("wb")) {
			if (sender instanceof Player) {

				p.chat(getConfig().getString("wb"));
				return true;	
		}
		}
		
		if (cmd.getName().equalsIgnoreCase("ty")) {
			if (sender instanceof Player) {
			
			// Exactly one argument is needed; "/ty" alone or "/ty Steve thanks" both get the
			// incorrect-arguments reply.
			if (args.length == 1) {
				boolean playerFound = false;

				// Names are compared ignoring case, so "/ty steve" reaches "Steve"; the break
				// stops at the first match.
				for (Player playerToThank : Bukkit.getServer().getOnlinePlayers()) {
					if (playerToThank.getName().equalsIgnoreCase(args[0])) {

						playerToThank.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "[" + ChatColor.RED + "" + ChatColor.BOLD + "SC" + ChatColor.GOLD + "" + ChatColor.BOLD + "]" + ChatColor.GOLD + "" + ChatColor.BOLD + "Thanks ~" + ChatColor.YELLOW + "" + ChatColor.BOLD + sender.getName());
						sender.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "[" + ChatColor.RED + "" + ChatColor.BOLD + "SC" + ChatColor.GOLD + "" + ChatColor.BOLD + "]" + ChatColor.GOLD + "" + ChatColor.GOLD + "You have successfuly thanked  " + ChatColor.YELLOW + "" + ChatColor.BOLD + playerToThank.getName() + ChatColor.GOLD + "" + ChatColor.BOLD + "!");
						playerFound = true;
						break;

					}

				}

				// Reached when the loop found no online name equal to args[0], whether it was
				// misspelt or belongs to an offline player.
				if (!playerFound) {
					sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "              ERROR            ");
					sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
					sender.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "The name you entered is wrong.");
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.ITALIC + "The player you entered is offline.");
					sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
					sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "     Command you entered...      ");
					sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "/ty " + args[0]);
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "(Please note that this plugin only shows the variable after the command :D)");
				}

				return true;

			} else {
				sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "You used incorrect arguments!");
				return true;
			}
		}
			
		}
		
		if (cmd.getName().equalsIgnoreCase("brb")) {
			if (sender instanceof Player) {
				p.chat(getConfig().getString("brb"));
				return true;
			}
		}
		

		if (cmd.getName().equalsIgnoreCase("warn")) {
			if (sender instanceof Player) {
				// Either the permission node or operator status is enough; a sender with neither
				// is refused before any lookup.
				if (!sender.hasPermission("simplecommands.warn") && !sender.isOp()) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to use /warn!");
					return true;
				}
				if (args.length >= 2) {
					Player target = this.getServer().getPlayer(args[0]);
					if (target != null && target.isOnline()) {

					      // Every argument is joined with a trailing space, starting at index 0,
					      // so "/warn Steve stop spamming" sends "Steve stop spamming " to Steve.
					      StringBuilder builder = new StringBuilder();

					      for (int i = 0; i < args.length; i++) {
					         builder.append(args[i]).append(" ");
					      }

					      String message = builder.toString();
					      
					      target.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "[" + ChatColor.RED + "" + ChatColor.BOLD + "SC" + ChatColor.GOLD + "" + ChatColor.BOLD + "]" + ChatColor.GOLD + message);

				
					}

					// When the name resolves to no player, only an error banner is shown and
					// nothing is sent to anyone else.
					if (target == null) {
						sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "              ERROR            ");
						sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "=================================");
					}

				} else {
					// Fewer than two arguments means no warning text was given.
					sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "You used incorrect arguments!");
				}



			}


		}
		
		if (cmd.getName().equalsIgnoreCase("clearchat")) {
			if (sender instanceof Player) {
				if (!sender.hasPermission("simplecommands.clearchat") && !sender.isOp()) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to use /clearchat!");
					return true;
				}
					// A hundred blank broadcasts push earlier lines out of the visible chat area
					// for every player, then a final line names who cleared it.
					for(int i = 0; i < 100; i++) {
						Bukkit.broadcastMessage(" ");
						
					}
						Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "[" + ChatColor.RED + "" + ChatColor.BOLD + "SC" + ChatColor.GOLD + "" + ChatColor.BOLD + "]" + ChatColor.AQUA + "" + ChatColor.BOLD + "Chat Cleared By " + sender.getName());
						
						return true;
			}
		}

		// Reached when no branch returned, such as a console sender on player-only commands or a
		// warn that has finished.
		return true;
	}
}
