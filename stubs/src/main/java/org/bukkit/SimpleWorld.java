// Stand-in for a Minecraft world (stubs/): flat ground, with blocks that can be set above it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.SimpleEntity;
import org.bukkit.entity.SimpleLivingEntity;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class SimpleWorld implements World {

    /** The top block of the flat ground. */
    public static final int GROUND = 63;

    private final Environment environment;
    private final List<Entity> entities = new ArrayList<>();
    private final List<SpawnedParticle> particles = new ArrayList<>();
    private final Map<String, Integer> highestBlocks = new HashMap<>();
    private long fullTime;

    public SimpleWorld(Environment environment) {
        this.environment = environment;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public long getTime() {
        return fullTime % 24000;
    }

    @Override
    public long getFullTime() {
        return fullTime;
    }

    @Override
    public void setTime(long time) {
        fullTime += Math.floorMod(time - fullTime, 24000);
    }

    @Override
    public void setFullTime(long time) {
        fullTime = time;
    }

    @Override
    public List<Player> getPlayers() {
        return Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getWorld() == this).toList();
    }

    @Override
    public List<Entity> getEntities() {
        // Gives the live list, while Bukkit's getEntities gives a new copy.
        return entities;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return spawn(location, type, SpawnReason.CUSTOM);
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type, SpawnReason reason) {
        SimpleEntity entity = type == Zombie.class ? new SimpleLivingEntity.SimpleZombie(location)
            : type == Monster.class ? new SimpleLivingEntity.SimpleMonster(location)
            : type == LivingEntity.class ? new SimpleLivingEntity(location, 0.25)
            : new SimpleEntity(location);
        // The entity is listed before its CreatureSpawnEvent and stays whatever listeners do,
        // while Bukkit does not spawn a creature whose spawn event is cancelled.
        entities.add(entity);
        if (entity instanceof LivingEntity living) {
            Bukkit.getPluginManager().callEvent(new CreatureSpawnEvent(living, reason));
        }
        return type.cast(entity);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX,
                                  double offsetY, double offsetZ, double extra, T data) {
        if (!particle.getDataType().isInstance(data)) {
            throw new IllegalArgumentException("missing required data " + particle.getDataType());
        }
        particles.add(new SpawnedParticle(particle, location, count, data));
    }

    /** Every particle spawned in this world so far. */
    public List<SpawnedParticle> getParticles() {
        return particles;
    }

    @Override
    public int getHighestBlockYAt(Location location) {
        return highestBlocks.getOrDefault(location.getBlockX() + "," + location.getBlockZ(), GROUND);
    }

    /** Puts a block at a spot, a roof when it is above a player. */
    public void setBlock(int x, int y, int z) {
        highestBlocks.merge(x + "," + z, y, Math::max);
    }

    public record SpawnedParticle(Particle particle, Location location, int count, Object data) {
    }
}
