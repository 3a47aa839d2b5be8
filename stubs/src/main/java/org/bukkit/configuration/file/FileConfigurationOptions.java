/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults;

    public boolean copyDefaults() {
        return copyDefaults;
    }
}
