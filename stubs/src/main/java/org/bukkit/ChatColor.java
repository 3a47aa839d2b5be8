/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit;

/**
 * Legacy colour codes; each prints as the section sign followed by its code.
 */
public enum ChatColor {
    GREEN('a'),
    YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
