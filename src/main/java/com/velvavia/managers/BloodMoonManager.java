package com.velvavia.managers;

import com.velvavia.BloodMoon;

import java.util.Random;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitTask;

/**
 * Decides when a blood moon starts and ends, and switches the other managers on and off with it.
 */
@Getter
public class BloodMoonManager {
    
    private final BloodMoon plugin;
    private final Random random;
    private boolean active;
    private BukkitTask checkTask;
    private long lastCheck;
    
    public BloodMoonManager(BloodMoon plugin) {
        this.plugin = plugin;
        this.random = new Random();
        this.active = false;
        this.lastCheck = 0;
    }
    
    public void startChecking() {
        int intervalTicks = plugin.getConfigManager().getCheckIntervalSeconds() * 20;
        // The first check runs after 100 ticks (5 s); 10 seconds in the config gives a period of
        // 200 ticks.
        checkTask = Bukkit.getScheduler().runTaskTimer(plugin, this::checkForBloodMoon, 100L, intervalTicks);
    }
    
    public void stopChecking() {
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
    }
    
    private void checkForBloodMoon() {
        if (active) {
            checkIfShouldEnd();
            return;
        }
        
        // Check if it's night and if enough time has passed
        for (World world : Bukkit.getWorlds()) {
            // Only overworld-type worlds take part; the nether and the end are ignored both here
            // and when ending.
            if (world.getEnvironment() != World.Environment.NORMAL) {
                continue;
            }
            
            long time = world.getTime();
            
            // Start of night (13000 - 14000 ticks)
            if (time >= 13000 && time <= 14000) {
                // Check if enough time has passed since last check (more than one full day in ticks)
                if (lastCheck == 0 || (world.getFullTime() - lastCheck) > 24000) {
                    lastCheck = world.getFullTime();
                    
                    // Chance check
                    double chance = plugin.getConfigManager().getBloodMoonChance();
                    if (random.nextDouble() < chance) {
                        // Returning stops other worlds from rolling again once a moon has started.
                        startBloodMoon();
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Ends only when every normal world is between 1000 and 12999 ticks. With no normal worlds
     * loaded, it ends at the next check.
     */
    private void checkIfShouldEnd() {
        // Check if it's morning again
        boolean shouldEnd = true;
        
        for (World world : Bukkit.getWorlds()) {
            if (world.getEnvironment() != World.Environment.NORMAL) {
                continue;
            }
            
            long time = world.getTime();
            
            // Daytime (1000 - 13000) in this world; a world still at night keeps it going
            if (time < 13000 && time >= 1000) {
                continue;
            }
            
            shouldEnd = false;
            break;
        }
        
        if (shouldEnd) {
            endBloodMoon();
        }
    }
    
    /**
     * Repeated calls do nothing. Active is set before the managers start, so spawns during startup
     * already count as blood moon spawns.
     */
    public void startBloodMoon() {
        if (active) {
            return;
        }
        
        active = true;
        
        // Broadcast message
        Bukkit.broadcastMessage(plugin.getConfigManager().getMessage("blood-moon-start"));
        
        // Start sound manager
        plugin.getSoundManager().startSounds();
        
        // Start particle manager
        plugin.getParticleManager().startParticles();
        
        // Start player effects
        plugin.getPlayerEffectsManager().startEffects();
        
        // Start mob management
        plugin.getMobManager().startBuffing();
    }
    
    /**
     * Mirrors startBloodMoon: it is a no-op when inactive, and the managers are stopped in the
     * same order they were started.
     */
    public void endBloodMoon() {
        if (!active) {
            return;
        }
        
        active = false;
        
        // Broadcast message
        Bukkit.broadcastMessage(plugin.getConfigManager().getMessage("blood-moon-end"));
        
        // Stop sound manager
        plugin.getSoundManager().stopSounds();
        
        // Stop particle manager
        plugin.getParticleManager().stopParticles();
        
        // Stop player effects
        plugin.getPlayerEffectsManager().stopEffects();
        
        // Stop mob management
        plugin.getMobManager().stopBuffing();
    }
}
