/*
 * Cancels every command that a player in combat tries to run and sends that player the
 * command-blocked message instead.
 */
package com.bririria.pvpmanager.events;

import com.bririria.pvpmanager.RuPvPManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandInCombatEvent implements Listener {

    RuPvPManager plugin;

    public PlayerCommandInCombatEvent(RuPvPManager instance) {
        plugin = instance;
    }

    /**
     * At HIGH priority, handlers registered at HIGHEST or MONITOR run later and still see the
     * command as cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onCommandInCombat(PlayerCommandPreprocessEvent e) {
        boolean isPlayerInCombat = false;
        for (Object[] combatPlayer : plugin.getCombatManager().getCombatPlayers()) {
            if (combatPlayer[0].equals(e.getPlayer())) isPlayerInCombat = true;
        }
        // No command is exempted, so a listed player cannot run any command until their entry is
        // removed.
        if (isPlayerInCombat) {
            plugin.getCombatManager().getMessageController().sendCommandBlockMessage(e.getPlayer());
            e.setCancelled(true);
        }
    }
}
