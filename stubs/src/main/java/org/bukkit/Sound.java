// Stand-in for the Bukkit API (stubs/): the sounds that the bundled config lists.
package org.bukkit;

public enum Sound {
    AMBIENT_CAVE,
    ENTITY_WITHER_AMBIENT,
    ENTITY_ENDERMAN_SCREAM
}
