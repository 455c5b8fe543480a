// Stand-in for the Bukkit API (stubs/): the attributes that the plug-in reads.
package org.bukkit.attribute;

public enum Attribute {
    MAX_HEALTH,
    MOVEMENT_SPEED
}
