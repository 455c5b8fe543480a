/*
 * Changes hostile mobs during a blood moon and spawns shadow creatures. buffMob scales a new
 * monster's base max health and movement speed once and marks the mob with metadata, and
 * createShadowCreature spawns a zombie with shadow metadata, speed and invisibility, up to a
 * configured cap. Two UUID sets track buffed mobs and live shadows and are emptied when a blood
 * moon starts or stops. The damage multiplier and shadow checks read entity metadata instead, so a
 * marked entity keeps its status after the sets are cleared.
 */
package com.velvavia.managers;

import com.velvavia.BloodMoon;
import com.velvavia.libs.com.cryptomorin.xseries.XAttribute;
import com.velvavia.libs.com.cryptomorin.xseries.XPotion;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Zombie;
import org.bukkit.metadata.FixedMetadataValue;

public class MobManager {
    
    private final BloodMoon plugin;
    private final Set<UUID> buffedMobs;
    private final Set<UUID> shadowCreatures;
    
    public MobManager(BloodMoon plugin) {
        this.plugin = plugin;
        this.buffedMobs = new HashSet<>();
        this.shadowCreatures = new HashSet<>();
    }
    
    public void startBuffing() {
        // Emptied on start so the shadow cap counts only shadows from this blood moon.
        buffedMobs.clear();
        shadowCreatures.clear();
    }
    
    public void stopBuffing() {
        // Clear tracking sets
        buffedMobs.clear();
        shadowCreatures.clear();
    }
    
    public void buffMob(LivingEntity entity) {
        if (!plugin.getConfigManager().isMobBuffsEnabled()) {
            return;
        }
        
        // Check if it's a monster
        if (!(entity instanceof Monster)) {
            return;
        }
        
        // Check if already buffed
        if (buffedMobs.contains(entity.getUniqueId())) {
            return;
        }

        buffedMobs.add(entity.getUniqueId());
        entity.setMetadata("bloodmoon_buffed", new FixedMetadataValue(plugin, true));
        
        ConfigManager config = plugin.getConfigManager();
        
        // Apply health multiplier
        XAttribute.of("max_health").ifPresent(healthAttr -> {
            // getAttribute returns null when the entity lacks the attribute, and the lookups below
            // would then fail.
            if (entity.getAttribute(healthAttr.get()) != null) {
                double maxHealth = entity.getAttribute(healthAttr.get()).getBaseValue();
                entity.getAttribute(healthAttr.get()).setBaseValue(maxHealth * config.getHealthMultiplier());
                // Health is raised to the new maximum so the mob starts full; with the default
                // 1.5, a base of 20 gives 30 health.
                entity.setHealth(entity.getAttribute(healthAttr.get()).getValue());
            }
        });

        // Apply speed multiplier
        XAttribute.of("movement_speed").ifPresent(speedAttr -> {
            if (entity.getAttribute(speedAttr.get()) != null) {
                double speed = entity.getAttribute(speedAttr.get()).getBaseValue();
                entity.getAttribute(speedAttr.get()).setBaseValue(speed * config.getSpeedMultiplier());
            }
        });
    }
    
    public double getDamageMultiplier(LivingEntity entity) {
        // Checked first, so shadows keep their own multiplier even when buffed or with mob buffs
        // disabled.
        if (entity.hasMetadata("bloodmoon_shadow")) {
            return plugin.getConfigManager().getShadowDamageMultiplier();
        }
        
        // Checked before the buffed metadata, so turning buffs off on reload stops extra damage
        // from mobs that are already marked.
        if (!plugin.getConfigManager().isMobBuffsEnabled()) {
            return 1.0;
        }
        
        // For a buffed mob with the defaults the result is 1.3, so a hit of 4 damage becomes 5.2
        // in the listener.
        if (entity.hasMetadata("bloodmoon_buffed")) {
            return plugin.getConfigManager().getDamageMultiplier();
        }
        
        return 1.0;
    }
    
    public void createShadowCreature(Location location) {
        if (!plugin.getConfigManager().isShadowCreaturesEnabled()) {
            return;
        }
        
        // With the default cap of 10, further calls do nothing until a shadow's death removes its
        // UUID.
        if (shadowCreatures.size() >= plugin.getConfigManager().getMaxActiveShadows()) {
            return;
        }
        
        // Spawn a zombie as the shadow creature
        Zombie shadow = location.getWorld().spawn(location, Zombie.class);
        shadow.setMetadata("bloodmoon_shadow", new FixedMetadataValue(plugin, true));
        shadowCreatures.add(shadow.getUniqueId());
        
        // Make it look shadowy
        shadow.setCustomName("§8Shadow");
        shadow.setCustomNameVisible(false);
        
        // Add effects
        int amplifier = plugin.getConfigManager().getShadowSpeedAmplifier();
        
        // 999999 ticks is about 13.9 hours, so the effect lasts through any night. buildPotionEffect
        // takes a level counted from 1, so amplifier + 1 gives the configured amplifier.
        XPotion.matchXPotion("SPEED")
            .map(potion -> potion.buildPotionEffect(999999, amplifier + 1))
            .ifPresent(shadow::addPotionEffect);
            
        XPotion.matchXPotion("INVISIBILITY")
            .map(potion -> potion.buildPotionEffect(999999, 1))
            .ifPresent(shadow::addPotionEffect);
    }
    
    public void removeShadowCreature(UUID uuid) {
        // Removing a UUID that is not in the set does nothing.
        shadowCreatures.remove(uuid);
    }
    
    public boolean isShadowCreature(LivingEntity entity) {
        return entity.hasMetadata("bloodmoon_shadow");
    }
}
