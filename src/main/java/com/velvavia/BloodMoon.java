/*
 * Plugin entry point that wires the blood moon feature together: on enable it writes the default
 * config and builds the managers, each handed this plugin so they can reach one another through
 * its getters. It then hooks up the event listener and the bloodmoon command before it starts
 * checking, and on disable or reload it stops and restarts that checking.
 */
package com.velvavia;

import com.velvavia.commands.BloodMoonCommand;
import com.velvavia.listeners.BloodMoonListener;
import com.velvavia.managers.BloodMoonManager;
import com.velvavia.managers.ConfigManager;
import com.velvavia.managers.MobManager;
import com.velvavia.managers.ParticleManager;
import com.velvavia.managers.PlayerEffectsManager;
import com.velvavia.managers.SoundManager;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public final class BloodMoon extends JavaPlugin {

    @Getter
    private ConfigManager configManager;
    @Getter
    private BloodMoonManager bloodMoonManager;
    @Getter
    private SoundManager soundManager;
    @Getter
    private MobManager mobManager;
    @Getter
    private ParticleManager particleManager;
    @Getter
    private PlayerEffectsManager playerEffectsManager;

    @Override
    public void onEnable() {
        // Runs before any manager is built, so the default config file is in place when they are
        // created.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        bloodMoonManager = new BloodMoonManager(this);
        soundManager = new SoundManager(this);
        mobManager = new MobManager(this);
        particleManager = new ParticleManager(this);
        playerEffectsManager = new PlayerEffectsManager(this);

        getServer().getPluginManager().registerEvents(new BloodMoonListener(this), this);
        // The bloodmoon command must be declared in the plugin descriptor, since getCommand yields
        // null for undeclared names.
        getCommand("bloodmoon").setExecutor(new BloodMoonCommand(this));

        // Started last, once every manager, the listener and the command executor exist.
        bloodMoonManager.startChecking();

        getLogger().info("BloodMoon plugin enabled!");
    }

    @Override
    public void onDisable() {
        // Bukkit can call onDisable even when onEnable failed before this field was assigned,
        // hence the null check.
        if (bloodMoonManager != null) {
            bloodMoonManager.stopChecking();
            // An ongoing blood moon is ended on shutdown; ending is skipped when none is active.
            if (bloodMoonManager.isActive()) {
                bloodMoonManager.endBloodMoon();
            }
        }
        getLogger().info("BloodMoon plugin disabled!");
    }

    public void reload() {
        // The file is re-read first so the config manager reloads from the fresh values, and
        // checking restarts only after that.
        reloadConfig();
        configManager.reload();
        bloodMoonManager.stopChecking();
        bloodMoonManager.startChecking();
    }
}
