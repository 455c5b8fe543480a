// Stand-in for the Bukkit API (stubs/): a zombie.
package org.bukkit.entity;

public interface Zombie extends Monster {
}
