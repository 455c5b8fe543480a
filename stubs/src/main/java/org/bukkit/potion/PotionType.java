// Stand-in for the Bukkit API (stubs/): potion kinds; none is needed, so an effect has none.
package org.bukkit.potion;

public enum PotionType {
    ;

    public static PotionType getByEffect(PotionEffectType type) {
        return null;
    }
}
