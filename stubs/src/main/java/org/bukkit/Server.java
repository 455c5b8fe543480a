// Stand-in for a Minecraft server (stubs/), not a rebuild of one: it loads plug-ins from plugins/,
// keeps worlds, players, commands, listeners and tasks on plain Java state and runs ticks. main()
// is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.SimplePlayer;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File root;
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    /** A server in the folder root, with an overworld "world" and a nether "world_nether". */
    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
        worlds.add(new SimpleWorld(World.Environment.NORMAL));
        worlds.add(new SimpleWorld(World.Environment.NETHER));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Gives the live, modifiable list, where Bukkit's getOnlinePlayers gives an unmodifiable view.
     */
    public List<Player> getOnlinePlayers() {
        return players;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Sends to every player and the console and returns nothing; Bukkit sends only to holders of
     * the bukkit.broadcast.user permission and returns the count.
     */
    public void broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public SimplePlayer join(String name, Location location) {
        SimplePlayer player = new SimplePlayer(name, location);
        players.add(player);
        return player;
    }

    /** Runs a command line, with or without its leading slash, as the sender. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                // A false result from the executor is dropped here, while Bukkit would then send
                // the command's usage text from plugin.yml.
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public void loadPlugins() throws Exception {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /** Creates and enables the plug-in that the plugin.yml held by the class loader describes. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
            .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(root, "plugins/" + description.get("name")));
        try {
            plugin.onEnable();
            plugins.add(plugin);
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Error enabling the plug-in", e);
            plugin.onDisable();
        }
        return plugin;
    }

    /** Each tick, world time advances by one and then due tasks run. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            worlds.forEach(world -> world.setFullTime(world.getFullTime() + 1));
            scheduler.tick();
        }
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    private void runConsoleLine(String line) {
        String[] words = line.split("\\s+");
        if (line.equals("stop")) {
            stop();
            System.exit(0);
        } else if (words.length == 3 && words[0].equals("time") && words[1].equals("set")) {
            worlds.forEach(world -> world.setTime(Long.parseLong(words[2])));
        } else if (!line.isEmpty()) {
            dispatchCommand(console, line);
        }
    }

    /** Starts the server in the folder given (the current one by default), 20 ticks a second. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n%6$s");
        Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.submit(() -> {
            server.loadPlugins();
            return null;
        }).get();
        thread.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line.trim();
            thread.submit(() -> {
                try {
                    server.runConsoleLine(typed);
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                }
            }).get();
        }
    }
}
