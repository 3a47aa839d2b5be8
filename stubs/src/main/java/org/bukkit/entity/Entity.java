/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.entity;

public interface Entity {
    boolean hasPermission(String name);
}
