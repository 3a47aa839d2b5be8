/*
 * Holds the shared in-memory combat state: a list of per-player entries that CombatPlayer adds,
 * counts down and removes, plus the settings read at startup and the MessageController used to
 * notify players. Entries are found by Player.equals with a linear scan, and the live list and
 * arrays are handed out, so callers change state in place.
 */
package com.bririria.pvpmanager.combat;

import com.bririria.pvpmanager.RuPvPManager;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class CombatManager {
    // Each entry: {player, remaining combat time, ender pearl cooldown, chorus fruit cooldown}
    private ArrayList<Object[]> combatPlayers = new ArrayList<>();
    private MessageController messageController;
    private CombatSettings settings;
    private RuPvPManager plugin;
    public CombatManager(RuPvPManager instance) {
        plugin = instance;
        messageController = new MessageController(plugin);
        settings = new CombatSettings();
    }

    /**
     * Null players are dropped; there is no duplicate check, so callers look the player up first,
     * as CombatPlayer.startCombat does.
     */
    public void addCombatPlayer(Player player, int remainedCombatTime, int enderpearlCooldown, int chorusFruitCooldown) {
        if (player != null) {
            combatPlayers.add(new Object[] {player, remainedCombatTime, enderpearlCooldown, chorusFruitCooldown});
        }
    }

    /**
     * Returns the live list, not a copy; callers iterate it directly.
     */
    public ArrayList<Object[]> getCombatPlayers(){
        return combatPlayers;
    }

    /**
     * Overwrites all three counters of matching entries; a player with no entry is left untouched,
     * so this never adds one.
     */
    public void setCombatPlayer(Player player, int remainedCombatTime, int enderpearlCooldown, int chorusFruitCooldown){
        for (int i = 0; i < combatPlayers.size(); i++){
            if (combatPlayers.get(i)[0].equals(player)) {
                combatPlayers.get(i)[1] = remainedCombatTime;
                combatPlayers.get(i)[2] = enderpearlCooldown;
                combatPlayers.get(i)[3] = chorusFruitCooldown;
            }
        }
    }

    public void removeCombatPlayer(Player player) {
        for (int i = 0; i < combatPlayers.size(); i++) {
            if (combatPlayers.get(i)[0].equals(player)) {
                combatPlayers.remove(i);
            }
        }
    }

    /**
     * Returns the first matching entry array itself, so writes to it change the stored state;
     * returns null when the player has no entry.
     */
    public Object[] getCombatPlayer(Player player) {
        for (Object[] combatPlayer : getCombatPlayers()) {
            if (combatPlayer[0].equals(player)) {
                return combatPlayer;
            }
        }
        return null;
    }

    public MessageController getMessageController() { return messageController; }

    public CombatSettings getSettings() { return settings; }

    /**
     * Non-static inner class, so it can only be created through a CombatManager instance; all
     * values start at 0 or false.
     */
    public class CombatSettings {
        private int combatLength;
        private int enderpearlCooldown;
        private int chorusFruitCooldown;
        private boolean disableFlyGmOnTag;

        public void setCombatLength(int combatLength){
            // Zero or negative lengths are ignored, keeping the previous value.
            if (combatLength > 0) {
                this.combatLength = combatLength;
            }
        }

        public void setEnderpearlCooldown(int enderpearlCooldown){
            this.enderpearlCooldown = enderpearlCooldown;
        }

        public void setChorusFruitCooldown(int chorusFruitCooldown){
            this.chorusFruitCooldown = chorusFruitCooldown;
        }

        public void setDisableFlyGmOnTag(boolean disableFlyGmOnTag){
            this.disableFlyGmOnTag = disableFlyGmOnTag;
        }

        public int getCombatLength() { return combatLength; }

        public int getEnderpearlCooldown() {
            return enderpearlCooldown;
        }

        public int getChorusFruitCooldown() {
            return chorusFruitCooldown;
        }

        public boolean getDisableFlyGmOnTag() {
            return disableFlyGmOnTag;
        }
    }
}
