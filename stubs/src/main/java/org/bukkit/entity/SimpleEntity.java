// Stand-in for a Minecraft entity (stubs/), such as a projectile, on plain Java state.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class SimpleEntity implements Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> metadataKeys = new HashSet<>();
    private final Location location;
    private String customName;
    /**
     * Starts visible, unlike Minecraft, where a custom name starts hidden.
     */
    private boolean customNameVisible = true;

    public SimpleEntity(Location location) {
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void setMetadata(String key, FixedMetadataValue value) {
        // Only the key is kept and the value dropped, unlike Bukkit, which stores it.
        metadataKeys.add(key);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadataKeys.contains(key);
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }
}
