/*
 * Plays a randomly chosen ambient sound to players in normal-environment worlds on a repeating
 * timer that startSounds schedules and stopSounds cancels. The sound list is read from config on
 * each run.
 */
package com.velvavia.managers;

import com.velvavia.BloodMoon;
import com.velvavia.libs.com.cryptomorin.xseries.XSound;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class SoundManager {
    
    private final BloodMoon plugin;
    private final Random random;
    private BukkitTask soundTask;
    
    public SoundManager(BloodMoon plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }
    
    public void startSounds() {
        if (!plugin.getConfigManager().isAmbientSoundsEnabled()) {
            return;
        }
        
        // Seconds become server ticks at 20 per second, so 30 seconds gives a period of 600 ticks.
        int intervalTicks = plugin.getConfigManager().getSoundIntervalSeconds() * 20;
        soundTask = Bukkit.getScheduler().runTaskTimer(plugin, this::playSounds, 20L, intervalTicks);
    }
    
    public void stopSounds() {
        if (soundTask != null) {
            soundTask.cancel();
            soundTask = null;
        }
    }
    
    private void playSounds() {
        List<String> sounds = plugin.getConfigManager().getSounds();
        // An empty list skips this run while the timer keeps going; nextInt would throw on a bound
        // of 0.
        if (sounds.isEmpty()) {
            return;
        }
        
        // Picked once per run, so every player reached in this run hears the same sound.
        String soundName = sounds.get(random.nextInt(sounds.size()));
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld().getEnvironment() != World.Environment.NORMAL) {
                continue;
            }
            
            // Played to this player alone, so nearby players each hear it once. Pitch varies per
            // player between 0.8 and 1.2. An unknown sound name plays nothing.
            XSound.matchXSound(soundName).ifPresent(sound -> sound.play(
                player,
                0.5f,
                0.8f + (random.nextFloat() * 0.4f)
            ));
        }
    }
}
