// Stand-in for the Bukkit API (stubs/): a living entity; SimpleLivingEntity implements it.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {

    AttributeInstance getAttribute(Attribute attribute);

    Location getEyeLocation();

    double getHealth();

    /** Throws when health is below 0 or above the maximum health. */
    void setHealth(double health);

    boolean addPotionEffect(PotionEffect effect);

    List<PotionEffect> getActivePotionEffects();

    /** A hit by source: fires EntityDamageByEntityEvent and applies the damage it ends with. */
    void damage(double amount, Entity source);
}
