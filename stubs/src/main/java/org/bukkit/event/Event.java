// Stand-in for the Bukkit API (stubs/): the base of events that PluginManager.callEvent hands on.
package org.bukkit.event;

public abstract class Event {
}
