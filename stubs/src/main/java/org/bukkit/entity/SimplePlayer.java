// Stand-in for a Minecraft player (stubs/): keeps what it was sent and what it heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;

public class SimplePlayer extends SimpleLivingEntity implements Player {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<HeardSound> heardSounds = new ArrayList<>();
    private boolean op;

    public SimplePlayer(String name, Location location) {
        super(location, 0.1);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Op grants every node here, unlike Bukkit, where ops lack nodes registered with default
        // false.
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored.
        heardSounds.add(new HeardSound(sound, volume, pitch));
    }

    public List<HeardSound> getHeardSounds() {
        return heardSounds;
    }

    public record HeardSound(Sound sound, float volume, float pitch) {
    }
}
