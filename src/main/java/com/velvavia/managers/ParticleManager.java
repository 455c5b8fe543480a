/*
 * Shows red dust particles around players during a blood moon. startParticles, when particles are
 * enabled, schedules spawnParticles to repeat on the main server thread. stopParticles cancels
 * that task and clears the handle, and does nothing if no task exists. Each run scatters the
 * configured number of dust particles around every online player in a NORMAL environment world.
 */
package com.velvavia.managers;

import com.velvavia.BloodMoon;
import com.velvavia.libs.com.cryptomorin.xseries.particles.XParticle;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class ParticleManager {
    
    private final BloodMoon plugin;
    private final Random random;
    private BukkitTask particleTask;
    
    public ParticleManager(BloodMoon plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }
    
    public void startParticles() {
        if (!plugin.getConfigManager().isParticlesEnabled()) {
            return;
        }
        
        // The first run comes after 10 ticks, then one every 20 ticks, about once a second.
        particleTask = Bukkit.getScheduler().runTaskTimer(plugin, this::spawnParticles, 10L, 20L);
    }
    
    public void stopParticles() {
        if (particleTask != null) {
            particleTask.cancel();
            particleTask = null;
        }
    }
    
    private void spawnParticles() {
        int particlesPerPlayer = plugin.getConfigManager().getParticlesPerPlayer();
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld().getEnvironment() != World.Environment.NORMAL) {
                continue;
            }
            
            Location loc = player.getLocation();
            
            for (int i = 0; i < particlesPerPlayer; i++) {
                // X and Z land within 5 blocks either side of the player and Y up to 3 blocks
                // above; a draw of 0.8 gives an X offset of 3.
                double offsetX = (random.nextDouble() - 0.5) * 10;
                double offsetY = random.nextDouble() * 3;
                double offsetZ = (random.nextDouble() - 0.5) * 10;
                
                // Cloned because add changes a location in place, and reusing loc unchanged keeps
                // offsets from stacking across iterations.
                Location particleLoc = loc.clone().add(offsetX, offsetY, offsetZ);
                
                // Redstone particle
                XParticle.of("REDSTONE").ifPresent(particle -> {
                    // A count of 1 with zero spread and zero speed places each particle exactly at
                    // its computed spot. Dust needs its colour and size.
                    player.getWorld().spawnParticle(
                        particle.get(),
                        particleLoc,
                        1,
                        0.0, 0.0, 0.0,
                        0.0,
                        new Particle.DustOptions(Color.RED, 1.0f)
                    );
                });
            }
        }
    }
}
