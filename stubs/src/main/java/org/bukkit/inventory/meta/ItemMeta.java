// Stand-in for the Bukkit API (stubs/): present only because XPotion's signatures name it.
package org.bukkit.inventory.meta;

public interface ItemMeta {
}
