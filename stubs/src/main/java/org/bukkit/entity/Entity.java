// Stand-in for the Bukkit API (stubs/): an entity; SimpleEntity implements it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public interface Entity {

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    void setMetadata(String key, FixedMetadataValue value);

    boolean hasMetadata(String key);

    void setCustomName(String name);

    String getCustomName();

    void setCustomNameVisible(boolean visible);

    boolean isCustomNameVisible();
}
