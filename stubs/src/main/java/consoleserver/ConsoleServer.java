// Stand-in for a Minecraft server: a console that loads plug-ins and runs their commands.
package consoleserver;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final File folder;
	private final Properties properties = new Properties();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Set<String> ops = new HashSet<>(Collections.singleton("console"));
	private final Set<String> permissions = new HashSet<>();
	private final Sender console = new Sender("CONSOLE");

	public ConsoleServer(File folder) throws IOException {
		this.folder = folder;
		try (InputStream in = new FileInputStream(new File(folder, "server.properties"))) {
			properties.load(in);
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."));
		for (String arg : args) {
			server.load(new File(arg));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line.trim());
		}
		for (JavaPlugin plugin : server.plugins) {
			plugin.onDisable();
		}
	}

	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString().toLowerCase(), plugin);
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.split(" +", 3);
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new OnlinePlayer(words[1]));
		} else if (words[0].equals("op")) {
			ops.add(words[1].toLowerCase());
		} else if (words[0].equals("perm")) {
			permissions.add(words[1].toLowerCase() + " " + words[2]);
		} else if (words[0].endsWith(":")) {
			getPlayer(words[0].substring(0, words[0].length() - 1)).chat(line.substring(words[0].length()).trim());
		} else {
			dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		String name = words[0].toLowerCase();
		if (commands.containsKey(name)) {
			// The boolean returned by onCommand is dropped here, while Bukkit sends the command's
			// usage text to the sender when it is false.
			commands.get(name).onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public String getServerName() {
		return properties.getProperty("server-name");
	}

	public int broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, finds a player here, and any other name gives null;
		// Bukkit's getPlayer also matches a player by the start of the name.
		return players.get(name.toLowerCase());
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			// Colour codes (a section sign plus one character) are stripped before printing,
			// whereas Bukkit passes them on to players' clients.
			System.out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
		}

		public String getName() {
			return name;
		}

		public boolean hasPermission(String node) {
			return isOp() || permissions.contains(name.toLowerCase() + " " + node);
		}

		public boolean isOp() {
			return ops.contains(name.toLowerCase());
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name);
		}

		public void chat(String message) {
			if (message.startsWith("/")) {
				dispatch(this, message.substring(1));
			} else {
				broadcastMessage("<" + getName() + "> " + message);
			}
		}

		public boolean isOnline() {
			return players.containsValue(this);
		}
	}
}
