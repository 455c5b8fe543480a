// Stand-in for the Bukkit API (stubs/): a colour, as dust particles take it.
package org.bukkit;

public final class Color {

    public static final Color RED = new Color();

    private Color() {
    }
}
