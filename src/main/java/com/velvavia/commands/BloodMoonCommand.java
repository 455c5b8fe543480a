/*
 * Handles /bloodmoon for senders holding bloodmoon.admin. The first argument, matched
 * case-insensitively, picks start, stop, status or reload. Each choice delegates to the blood moon
 * manager or the plugin and replies with a message taken from the config manager.
 */
package com.velvavia.commands;

import com.velvavia.BloodMoon;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BloodMoonCommand implements CommandExecutor {

    private final BloodMoon plugin;

    public BloodMoonCommand(BloodMoon plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before anything else, so senders without permission get neither the usage line
        // nor any action.
        if (!sender.hasPermission("bloodmoon.admin")) {
            sender.sendMessage(plugin.getConfigManager().getMessage("no-permission"));
            return true;
        }

        // With no subcommand, only the usage hint is sent and nothing runs.
        if (args.length == 0) {
            sender.sendMessage("§c/bloodmoon <start|stop|status|reload>");
            return true;
        }

        // Lower-casing lets "Start" or "START" match the start case.
        switch (args[0].toLowerCase()) {
            case "start":
                // The confirmation is sent after the call without looking at the manager's state.
                plugin.getBloodMoonManager().startBloodMoon();
                sender.sendMessage(plugin.getConfigManager().getMessage("command-started"));
                break;
            case "stop":
                plugin.getBloodMoonManager().endBloodMoon();
                sender.sendMessage(plugin.getConfigManager().getMessage("command-stopped"));
                break;
            case "status":
                if (plugin.getBloodMoonManager().isActive()) {
                    sender.sendMessage(plugin.getConfigManager().getMessage("command-status-active"));
                } else {
                    sender.sendMessage(plugin.getConfigManager().getMessage("command-status-inactive"));
                }
                break;
            case "reload":
                // Reloading comes before the reply, so the reply text is read from the newly
                // loaded config.
                plugin.reload();
                sender.sendMessage(plugin.getConfigManager().getMessage("command-reload"));
                break;
            default:
                sender.sendMessage("§c/bloodmoon <start|stop|status|reload>");
                break;
        }
        // Always true, so Bukkit never prints the usage text from the plugin descriptor.
        return true;
    }
}
