/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit;

public enum Material {
    ENDER_PEARL,
    CHORUS_FRUIT
}
