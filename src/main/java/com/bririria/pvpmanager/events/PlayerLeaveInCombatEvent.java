/*
 * Punishes leaving during combat: a player who quits while in the combat manager's list is killed,
 * removed from the list, and announced to the server.
 */
package com.bririria.pvpmanager.events;

import com.bririria.pvpmanager.RuPvPManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveInCombatEvent implements Listener {

    RuPvPManager plugin;

    public PlayerLeaveInCombatEvent(RuPvPManager instance) {
        plugin = instance;
    }

    @EventHandler
    public void onLeaveInCombat(PlayerQuitEvent e) {
        boolean isPlayerInCombat = false;
        for (Object[] combatPlayer : plugin.getCombatManager().getCombatPlayers()) {
            if (combatPlayer[0].equals(e.getPlayer())) isPlayerInCombat = true;
        }
        if (isPlayerInCombat) {
            // Health 0 kills the player as they quit; the removal that follows keeps the entry
            // from outliving the session.
            e.getPlayer().setHealth(0);
            plugin.getCombatManager().removeCombatPlayer(e.getPlayer());
            plugin.getCombatManager().getMessageController().sendCombatLeaveBroadcast(e.getPlayer());
        }
    }
}
