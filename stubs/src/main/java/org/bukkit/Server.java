// Stand-in for the Bukkit API: only the members that SimpleCommands calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public interface Server {
	Logger getLogger();

	String getServerName();

	int broadcastMessage(String message);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);
}
