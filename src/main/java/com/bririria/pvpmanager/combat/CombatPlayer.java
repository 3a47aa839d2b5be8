/*
 * Tags a player as in combat and runs the once-per-second countdown that ends the tag.
 * Construction starts combat at once; a player already tagged only has the remaining time reset,
 * and the task scheduled at the first tag keeps counting down from the new value.
 */
package com.bririria.pvpmanager.combat;

import com.bririria.pvpmanager.RuPvPManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CombatPlayer {
    private Player player;
    private RuPvPManager plugin;
    private int combatLength;
    private int combatId;

    public CombatPlayer(Player player, int combatLength, RuPvPManager plugin){
        this.player = player;
        this.combatLength = combatLength;
        this.plugin = plugin;
        startCombat();
    }

    public void startCombat() {
        boolean isPlayerInCombat = false;
        for (Object[] combatPlayer : plugin.getCombatManager().getCombatPlayers()) {
            if (combatPlayer[0].equals(this.player)){
                isPlayerInCombat = true;
            }
        }
        if (isPlayerInCombat){
            // Cooldowns at indexes 2 and 3 are carried over unchanged, so a re-tag does not reset
            // them.
            plugin.getCombatManager().setCombatPlayer(player, this.combatLength, (int) plugin.getCombatManager().getCombatPlayer(player)[2], (int) plugin.getCombatManager().getCombatPlayer(player)[3]);
        } else {
            plugin.getCombatManager().addCombatPlayer(this.player, this.combatLength, 0, 0);
            plugin.getCombatManager().getMessageController().sendCombatStartedMessage(this.player);
            // Runs on the main thread with no initial delay and then every 20 ticks (one second at
            // the normal tick rate); the task id is kept so the task can cancel itself.
            combatId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                public void run() {
                    try {
                        // With combatLength 3 the player sees 3, 2 and 1 at 0, 1 and 2 seconds,
                        // and the end message at 3 seconds, when the entry is removed.
                        if ((int)(plugin.getCombatManager().getCombatPlayer(player)[1]) == 0) {
                            plugin.getCombatManager().getMessageController().sendCombatEndMessage(player);
                            plugin.getCombatManager().removeCombatPlayer(player);
                            Bukkit.getScheduler().cancelTask(combatId);
                        } else {
                            plugin.getCombatManager().getMessageController().sendCombatRemainedMessage(player, (int)(plugin.getCombatManager().getCombatPlayer(player)[1]));
                            plugin.getCombatManager().setCombatPlayer(player, (int) plugin.getCombatManager().getCombatPlayer(player)[1] - 1, (int) plugin.getCombatManager().getCombatPlayer(player)[2], (int) plugin.getCombatManager().getCombatPlayer(player)[3]);
                        }
                    } catch (NullPointerException exc) {
                        // getCombatPlayer returns null once the entry is gone, for example when it
                        // was removed elsewhere, and indexing that null throws, so the task stops.
                        Bukkit.getScheduler().cancelTask(combatId);
                    }
                }
            }, 0L, 20L);
        }
    }
}
