// Stand-in for a Minecraft mob (stubs/), on plain Java state: 20 max health, no expiring effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;

public class SimpleLivingEntity extends SimpleEntity implements LivingEntity {

    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private double health = 20;

    public SimpleLivingEntity(Location location, double movementSpeed) {
        super(location);
        attributes.put(Attribute.MAX_HEALTH, new AttributeInstance(20));
        attributes.put(Attribute.MOVEMENT_SPEED, new AttributeInstance(movementSpeed));
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** The eyes stand 1.62 blocks above the feet, as a player's do. */
    @Override
    public Location getEyeLocation() {
        // Each mob's eyes sit 1.62 blocks up, unlike Minecraft, where eye height depends on the
        // entity type.
        return getLocation().clone().add(0, 1.62, 0);
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getAttribute(Attribute.MAX_HEALTH).getValue()) {
            throw new IllegalArgumentException("Health must be between 0 and the maximum health");
        }
        this.health = health;
    }

    /** Replaces an effect of the same type. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.removeIf(old -> old.getType() == effect.getType());
        return potionEffects.add(effect);
    }

    @Override
    public List<PotionEffect> getActivePotionEffects() {
        return potionEffects;
    }

    /** At 0 health the entity dies: EntityDeathEvent fires and it leaves its world. */
    @Override
    public void damage(double amount, Entity source) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        // Unlike Minecraft, damage lands in full, without armor reduction or invulnerability
        // ticks.
        health = Math.max(0, health - event.getDamage());
        if (health == 0) {
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
            // It leaves at once, unlike Minecraft, where the body lingers through its death
            // animation.
            getWorld().getEntities().remove(this);
        }
    }

    public static class SimpleMonster extends SimpleLivingEntity implements Monster {

        public SimpleMonster(Location location) {
            super(location, 0.23);
        }
    }

    public static class SimpleZombie extends SimpleMonster implements Zombie {

        public SimpleZombie(Location location) {
            super(location);
        }
    }
}
