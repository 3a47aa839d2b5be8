/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.event;

/**
 * Handlers run from the first constant to the last.
 */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW and HIGHEST.
     */
    NORMAL,
    HIGH,
    MONITOR
}
