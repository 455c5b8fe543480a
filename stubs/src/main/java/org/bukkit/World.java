// Stand-in for the Bukkit API (stubs/): a world; SimpleWorld implements it.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public interface World {

    Environment getEnvironment();

    /** Time of day, 0 to 23999. */
    long getTime();

    long getFullTime();

    /** Moves the time forward to the given time of day. */
    void setTime(long time);

    void setFullTime(long time);

    List<Player> getPlayers();

    List<Entity> getEntities();

    /** Spawns as a plug-in does, with SpawnReason.CUSTOM. */
    <T extends Entity> T spawn(Location location, Class<T> type);

    /** The stand-in's own way to spawn as the server does, e.g. with SpawnReason.NATURAL. */
    <T extends Entity> T spawn(Location location, Class<T> type, SpawnReason reason);

    /** Spawns particles; throws IllegalArgumentException when the data is not what the particle needs. */
    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX,
                           double offsetY, double offsetZ, double extra, T data);

    int getHighestBlockYAt(Location location);

    enum Environment {
        NORMAL,
        NETHER,
        THE_END
    }
}
