/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.configuration;

import java.util.Set;

/**
 * A section of a configuration, read by dotted paths such as "chat.enable".
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    String getString(String path);

    boolean getBoolean(String path);

    int getInt(String path);

    ConfigurationSection getConfigurationSection(String path);
}
