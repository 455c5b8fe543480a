// Stand-in for the Bukkit API (stubs/): particle kinds and the data that each one needs.
package org.bukkit;

public enum Particle {
    DUST(DustOptions.class);

    private final Class<?> dataType;

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    /** The class of the data that spawning this particle needs. */
    public Class<?> getDataType() {
        return dataType;
    }

    /** Colour and size of a dust particle. */
    public static class DustOptions {

        private final Color color;

        public DustOptions(Color color, float size) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
