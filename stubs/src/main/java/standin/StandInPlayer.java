/* Stand-in for a Spigot 1.16.5 server's player (stubs/): it prints each thing it receives. */
package standin;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final boolean op;

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    /** An op has every permission, as on a server where no plug-in declares the permission. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println(name + " chat: " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        if (title != null) {
            server.out.println(name + " title: " + title);
        }
        if (subtitle != null) {
            server.out.println(name + " subtitle: " + subtitle);
        }
    }

    @Override
    public void setFlying(boolean value) {
        server.out.println(name + " flying " + value);
    }

    @Override
    public void setGameMode(GameMode mode) {
        server.out.println(name + " game mode " + mode);
    }

    @Override
    public void setHealth(double health) {
        // Positive values are ignored and negatives count as death, whereas Spigot throws for
        // health below zero.
        if (health <= 0) {
            server.out.println(name + " died");
            server.callEvent(new PlayerDeathEvent(this));
        }
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                server.out.println(name + " " + position.name().toLowerCase().replace("_", "") + ": " + TextComponent.toLegacyText(components));
            }
        };
    }
}
