/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;

public interface Player extends Entity {
    String getName();

    void sendMessage(String message);

    void sendTitle(String title, String subtitle);

    void setFlying(boolean value);

    void setGameMode(GameMode mode);

    /** Setting 0 kills the player. */
    void setHealth(double health);

    Spigot spigot();

    /**
     * Spigot's additions to the player; a server overrides them.
     */
    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException();
        }
    }
}
