// Stand-in for the Bukkit API (stubs/): the static entry point to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(UUID id) {
        return server.getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id))
            .findFirst().orElse(null);
    }

    /**
     * Returns nothing here, whereas Bukkit's broadcastMessage returns the number of recipients.
     */
    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
