package com.bririria.pvpmanager.events;

import com.bririria.pvpmanager.RuPvPManager;
import com.bririria.pvpmanager.combat.CombatPlayer;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Tags both players whenever one player damages another; damage that another plug-in cancels,
 * such as in a safe zone, tags no one.
 */
public class PlayerTagCombatEvent implements Listener {

    RuPvPManager plugin;

    public PlayerTagCombatEvent(RuPvPManager instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerCombat(EntityDamageByEntityEvent e) {
        Entity entity = e.getEntity();
        Entity damager = e.getDamager();
        // Only player-on-player damage counts; mobs and projectiles are ignored.
        if (entity instanceof Player && damager instanceof Player) {
            // Each side is checked on its own, so a player with the bypass permission can still
            // tag the other.
            if (!entity.hasPermission("pvpmanager.bypass"))
                new CombatPlayer((Player) entity, plugin.getCombatManager().getSettings().getCombatLength(), plugin);
            if (!damager.hasPermission("pvpmanager.bypass")) {
                // Only the attacker is pulled out of flight and set to survival; the victim keeps
                // their mode.
                if (plugin.getCombatManager().getSettings().getDisableFlyGmOnTag()) {
                    ((Player) damager).setFlying(false);
                    ((Player) damager).setGameMode(GameMode.SURVIVAL);
                }
                // Each hit gives the attacker the full combat length again.
                new CombatPlayer((Player) damager, plugin.getCombatManager().getSettings().getCombatLength(), plugin);
            }
        }
    }
}
