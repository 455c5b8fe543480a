/*
 * Applies blood moon effects through three Bukkit event handlers. While BloodMoonManager reports a
 * blood moon as active, new monsters are buffed and may bring a shadow creature, and damage that a
 * living entity deals to a player is scaled by the MobManager multiplier. When a shadow creature
 * dies, its UUID is dropped from MobManager's tracking set whether or not a blood moon is running.
 */
package com.velvavia.listeners;

import com.velvavia.BloodMoon;

import java.util.Random;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class BloodMoonListener implements Listener {
    
    private final BloodMoon plugin;
    private final Random random;
    
    public BloodMoonListener(BloodMoon plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }
    
    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!plugin.getBloodMoonManager().isActive()) {
            return;
        }
        
        if (!(event.getEntity() instanceof Monster)) {
            return;
        }
        
        // Mobs spawned with reason CUSTOM, as World.spawn gives plugin spawns, are skipped, so the
        // shadow zombie created below is not buffed and does not start a chain of further shadows.
        if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM) {
            return;
        }
        
        LivingEntity mob = event.getEntity();
        
        // Buff the mob
        plugin.getMobManager().buffMob(mob);
        
        // Spawn shadow creature
        if (plugin.getConfigManager().isShadowCreaturesEnabled()) {
            double spawnChance = plugin.getConfigManager().getShadowSpawnChance();
            // nextDouble lies in [0, 1), so a chance of 0.05 passes about one spawn in twenty, 0
            // never passes and 1 or more always does.
            if (random.nextDouble() < spawnChance) {
                plugin.getMobManager().createShadowCreature(mob.getLocation());
            }
        }
    }
    
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!plugin.getBloodMoonManager().isActive()) {
            return;
        }
        
        if (!(event.getDamager() instanceof LivingEntity)) {
            return;
        }
        
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        
        LivingEntity damager = (LivingEntity) event.getDamager();
        double multiplier = plugin.getMobManager().getDamageMultiplier(damager);
        
        if (multiplier != 1.0) {
            event.setDamage(event.getDamage() * multiplier);
        }
    }
    
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (plugin.getMobManager().isShadowCreature(event.getEntity())) {
            plugin.getMobManager().removeShadowCreature(event.getEntity().getUniqueId());
        }
    }
}
