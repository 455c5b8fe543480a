// Stand-in for the Bukkit API (stubs/): the effect types that the plug-in gives, with their ids.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public abstract class PotionEffectType {

    private static final Map<String, PotionEffectType> BY_NAME = new HashMap<>();

    static {
        // Only five types exist here, so any other name gives null from getByName.
        register("SPEED", 1);
        register("SLOWNESS", 2);
        register("INVISIBILITY", 14);
        register("BLINDNESS", 15);
        register("WEAKNESS", 18);
    }

    private final String name;
    private final int id;

    private PotionEffectType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    private static void register(String name, int id) {
        BY_NAME.put(name, new PotionEffectType(name, id) {
        });
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase());
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
