// Stand-in for the Bukkit API (stubs/): a metadata value; entities keep only its key, which
// hasMetadata reads.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

    public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
    }
}
