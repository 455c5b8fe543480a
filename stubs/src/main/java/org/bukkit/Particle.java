// Stand-in for the Bukkit API (stubs/): particle kinds.
package org.bukkit;

public enum Particle {
    DUST
}
