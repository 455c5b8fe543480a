// Stand-in for the Bukkit API (stubs/): a player; SimplePlayer implements it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {

    String getName();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
