/*
 * Reads the plugin configuration into typed fields exposed through Lombok getters and builds
 * colour-translated chat messages. The constructor and reload both take the current
 * FileConfiguration from the plugin and re-read every key, and any key missing from the file falls
 * back to the default given beside it. Fields keep their values until reload runs again.
 */
package com.velvavia.managers;

import com.velvavia.BloodMoon;

import java.util.List;

import lombok.Getter;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

@Getter
public class ConfigManager {
    
    private final BloodMoon plugin;
    private FileConfiguration config;
    
    // Blood Moon Settings
    private double bloodMoonChance;
    /**
     * BloodMoonManager converts this to ticks at 20 per second, so the default 10 gives a check
     * every 200 ticks; it is read only when checking starts.
     */
    private int checkIntervalSeconds;
    
    // Mob Settings
    private boolean mobBuffsEnabled;
    /**
     * The speed and health multipliers scale base attribute values in MobManager, so a health
     * multiplier of 1.5 turns a base max health of 20 into 30; the damage multiplier scales damage
     * dealt to players.
     */
    private double speedMultiplier;
    private double damageMultiplier;
    private double healthMultiplier;
    private boolean increasedSpawnRate;
    
    // Shadow Creatures
    private boolean shadowCreaturesEnabled;
    private double shadowSpawnChance;
    /**
     * Caps the size of MobManager's shadow tracking set; at the default 10, new shadows are
     * refused until one dies or the set is cleared.
     */
    private int maxActiveShadows;
    /**
     * MobManager passes this value plus one as the potion level, so 3 yields a speed effect with
     * amplifier 3.
     */
    private int shadowSpeedAmplifier;
    /**
     * Used instead of the normal damage multiplier for any entity that carries shadow metadata.
     */
    private double shadowDamageMultiplier;
    
    // Player Effects
    private boolean playerEffectsEnabled;
    private boolean outsideOnly;
    private boolean regenerationDisabled;
    private double weaknessChance;
    private int weaknessDuration;
    private int weaknessAmplifier;
    private double slownessChance;
    private int slownessDuration;
    private int slownessAmplifier;
    
    // Visual Effects
    private boolean particlesEnabled;
    /**
     * Number of particles spawned around each player on every particle run; zero or less spawns
     * none.
     */
    private int particlesPerPlayer;
    private boolean fogEnabled;
    private int fogDuration;
    
    // Ambient Sounds
    private boolean ambientSoundsEnabled;
    private int soundIntervalSeconds;
    private List<String> sounds;
    
    public ConfigManager(BloodMoon plugin) {
        this.plugin = plugin;
        // Fetched before loadConfig because loadConfig reads from this field.
        this.config = plugin.getConfig();
        loadConfig();
    }
    
    public void reload() {
        config = plugin.getConfig();
        loadConfig();
    }
    
    private void loadConfig() {
        // Blood Moon
        bloodMoonChance = config.getDouble("blood-moon-chance", 0.15);
        checkIntervalSeconds = config.getInt("check-interval-seconds", 10);
        
        // Mob Buffs
        mobBuffsEnabled = config.getBoolean("mob-buffs.enabled", true);
        speedMultiplier = config.getDouble("mob-buffs.speed-multiplier", 1.5);
        damageMultiplier = config.getDouble("mob-buffs.damage-multiplier", 1.3);
        healthMultiplier = config.getDouble("mob-buffs.health-multiplier", 1.5);
        increasedSpawnRate = config.getBoolean("mob-buffs.increased-spawn-rate", true);
        
        // Shadow Creatures
        shadowCreaturesEnabled = config.getBoolean("shadow-creatures.enabled", true);
        shadowSpawnChance = config.getDouble("shadow-creatures.spawn-chance", 0.05);
        maxActiveShadows = config.getInt("shadow-creatures.max-active", 10);
        shadowSpeedAmplifier = config.getInt("shadow-creatures.speed-amplifier", 3);
        shadowDamageMultiplier = config.getDouble("shadow-creatures.damage-multiplier", 2.0);
        
        // Player Effects
        playerEffectsEnabled = config.getBoolean("player-effects.enabled", true);
        outsideOnly = config.getBoolean("player-effects.outside-only", true);
        regenerationDisabled = config.getBoolean("player-effects.regeneration-disabled", true);
        weaknessChance = config.getDouble("player-effects.weakness-chance", 0.3);
        weaknessDuration = config.getInt("player-effects.weakness-duration", 100);
        weaknessAmplifier = config.getInt("player-effects.weakness-amplifier", 0);
        slownessChance = config.getDouble("player-effects.slowness-chance", 0.2);
        slownessDuration = config.getInt("player-effects.slowness-duration", 100);
        slownessAmplifier = config.getInt("player-effects.slowness-amplifier", 0);
        
        // Visual Effects
        particlesEnabled = config.getBoolean("visual-effects.particles-enabled", true);
        particlesPerPlayer = config.getInt("visual-effects.particles-per-player", 5);
        fogEnabled = config.getBoolean("visual-effects.fog-enabled", true);
        fogDuration = config.getInt("visual-effects.fog-duration", 100);
        
        // Ambient Sounds
        ambientSoundsEnabled = config.getBoolean("ambient-sounds.enabled", true);
        soundIntervalSeconds = config.getInt("ambient-sounds.sound-interval-seconds", 15);
        sounds = config.getStringList("ambient-sounds.sounds");
    }
    
    public String getMessage(String key) {
        // A missing key yields an empty string, and '&' codes become colour codes, so "&cRising"
        // becomes red text.
        String message = config.getString("messages." + key, "");
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
