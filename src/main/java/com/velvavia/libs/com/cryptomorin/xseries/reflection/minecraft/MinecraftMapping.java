package com.velvavia.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Represents a type of mapping that is used to map class, methods and fields
 * to user-understandable names.
 */
public enum MinecraftMapping {

    /**
     * Original mapping by Mojang.
     */
    MOJANG,

    /**
     * Obfuscated mapping used in the Minecraft JAR releases.
     */
    OBFUSCATED,

    /**
     * Partially obfuscated mapping used by Bukkit.
     */
    SPIGOT,
}
