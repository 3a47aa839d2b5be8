/*
 * Removes a player's combat entry when they die, so dying ends their combat state and the checks
 * in the other handlers no longer find them.
 */
package com.bririria.pvpmanager.events;

import com.bririria.pvpmanager.RuPvPManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathInCombatEvent implements Listener {

    RuPvPManager plugin;

    public PlayerDeathInCombatEvent(RuPvPManager instance) {
        plugin = instance;
    }

    @EventHandler
    public void onDeathInCombat(PlayerDeathEvent e) {
        // Entries are matched by equality of slot 0 with the dead player.
        boolean isPlayerInCombat = false;
        for (Object[] combatPlayer : plugin.getCombatManager().getCombatPlayers()) {
            if (combatPlayer[0].equals(e.getEntity())) isPlayerInCombat = true;
        }
        if (isPlayerInCombat) plugin.getCombatManager().removeCombatPlayer(e.getEntity());
    }
}
