/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.event;

/**
 * Something that happens on the server, passed to the listeners registered for its class.
 */
public abstract class Event {
}
