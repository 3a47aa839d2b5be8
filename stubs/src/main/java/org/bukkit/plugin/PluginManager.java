/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Passes the event to each registered handler that takes it, in priority order. */
    void callEvent(Event event);

    /** Registers every method of the listener that carries EventHandler. */
    void registerEvents(Listener listener, Plugin plugin);
}
