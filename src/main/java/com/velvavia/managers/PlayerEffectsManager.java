/*
 * Applies blood-moon penalties on a repeating timer that startEffects schedules and stopEffects
 * cancels. Each run checks every online player in a normal-environment world against the config's
 * outside-only rule, blindness, health drain and chance-based weakness and slowness. Config
 * getters are called on each run rather than cached here.
 */
package com.velvavia.managers;

import com.velvavia.BloodMoon;
import com.velvavia.libs.com.cryptomorin.xseries.XPotion;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class PlayerEffectsManager {
    
    private final BloodMoon plugin;
    private final Random random;
    /**
     * Null when no timer is scheduled; kept so stopEffects can cancel it.
     */
    private BukkitTask effectTask;
    
    public PlayerEffectsManager(BloodMoon plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }
    
    public void startEffects() {
        if (!plugin.getConfigManager().isPlayerEffectsEnabled()) {
            return;
        }
        
        // First run after 20 ticks, then every 60: about one second, then every three seconds at
        // 20 ticks per second.
        effectTask = Bukkit.getScheduler().runTaskTimer(plugin, this::applyEffects, 20L, 60L);
    }
    
    public void stopEffects() {
        if (effectTask != null) {
            effectTask.cancel();
            // Clearing the field lets stopEffects be called again, or before any start, without
            // touching a cancelled task.
            effectTask = null;
        }
    }
    
    private void applyEffects() {
        ConfigManager configManager = plugin.getConfigManager();
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Nether and End players are skipped.
            if (player.getWorld().getEnvironment() != World.Environment.NORMAL) {
                continue;
            }
            
            if (configManager.isOutsideOnly() && !isOutside(player)) {
                continue;
            }
            
            if (configManager.isFogEnabled()) {
                // Level 1 gives amplifier 0, which means level I. A name that does not resolve adds no
                // effect. The configured amplifiers below count from 0, so they are passed plus one.
                XPotion.matchXPotion("BLINDNESS")
                    .map(potion -> potion.buildPotionEffect(configManager.getFogDuration(), 1))
                    .ifPresent(player::addPotionEffect);
            }
            
            if (configManager.isRegenerationDisabled()) {
                // Drains half a point per run but never below 1: 20 becomes 19.5, and 1.2 becomes
                // 1.
                player.setHealth(Math.max(1, player.getHealth() - 0.5));
            }
            
            // nextDouble is in [0, 1), so a chance of 0.25 passes about one run in four; 0 never
            // passes and 1 always does.
            if (random.nextDouble() < configManager.getWeaknessChance()) {
                XPotion.matchXPotion("WEAKNESS")
                    .map(potion -> potion.buildPotionEffect(configManager.getWeaknessDuration(), configManager.getWeaknessAmplifier() + 1))
                    .ifPresent(player::addPotionEffect);
            }
            
            if (random.nextDouble() < configManager.getSlownessChance()) {
                XPotion.matchXPotion("SLOWNESS")
                    .map(potion -> potion.buildPotionEffect(configManager.getSlownessDuration(), configManager.getSlownessAmplifier() + 1))
                    .ifPresent(player::addPotionEffect);
            }
        }
    }
    
    // A player counts as outside when no block above them is higher than their position
    private boolean isOutside(Player player) {
        Location loc = player.getLocation();
        // Equal counts as outside, so standing on the top block qualifies.
        return loc.getBlockY() >= loc.getWorld().getHighestBlockYAt(loc);
    }
}
