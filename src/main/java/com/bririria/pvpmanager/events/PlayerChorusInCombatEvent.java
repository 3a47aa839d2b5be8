/*
 * Blocks chorus fruit for a player in combat while their chorus cooldown, slot 3 of their combat
 * entry, is above zero, and otherwise starts that cooldown. setCombatPlayer rewrites all three
 * counters, so slots 1 and 2 are read and passed back unchanged. A repeating task then lowers slot
 * 3 each second until it reaches zero or below.
 */
package com.bririria.pvpmanager.events;

import com.bririria.pvpmanager.RuPvPManager;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerChorusInCombatEvent implements Listener {

    RuPvPManager plugin;

    public PlayerChorusInCombatEvent(RuPvPManager instance) {
        plugin = instance;
    }

    @EventHandler
    public void onChorusInCombat(PlayerInteractEvent e) {
        // Compares slot 0 of every entry with the clicking player; a player with no matching entry
        // is ignored.
        boolean isPlayerInCombat = false;
        for (Object[] combatPlayer : plugin.getCombatManager().getCombatPlayers()) {
            if (combatPlayer[0].equals(e.getPlayer())) isPlayerInCombat = true;
        }
        if (isPlayerInCombat) {
            // An empty hand gives no item, so this return avoids calling getType on null.
            if (e.getItem() == null) return;
            if (e.getItem().getType() == Material.CHORUS_FRUIT && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
                // Any value above zero means the cooldown is still counting; cancelling the click
                // stops the fruit from being eaten, and the message reports the seconds left.
                if ((int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[3] > 0) {
                    e.setCancelled(true);
                    plugin.getCombatManager().getMessageController().sendChorusFruitCooldownMessage(e.getPlayer(), (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[3]);
                } else {
                    // The cooldown starts on the right-click itself, with its length taken from
                    // the settings.
                    plugin.getCombatManager().setCombatPlayer(e.getPlayer(), (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[1], (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[2], plugin.getCombatManager().getSettings().getChorusFruitCooldown());
                    // Count the chorus fruit cooldown down once per second
                    new BukkitRunnable() {

                        @Override
                        public void run() {
                            try {
                                // Runs every 20 ticks from a second after eating, so a cooldown
                                // of 5 reads 5 until then and 0 five seconds later.
                                plugin.getCombatManager().setCombatPlayer(e.getPlayer(), (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[1], (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[2], (int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[3] - 1);
                                // With a configured cooldown of 0, the first run writes -1 and
                                // stops; the check above still treats -1 as no cooldown.
                                if ((int) plugin.getCombatManager().getCombatPlayer(e.getPlayer())[3] <= 0) cancel();
                            } catch (NullPointerException exc) {
                                // A NullPointerException while reading the entry ends the task
                                // instead of letting it fail again every second.
                                cancel();
                            }
                        }
                    }.runTaskTimer(plugin, 20, 20);
                }
            }
        }
    }
}
