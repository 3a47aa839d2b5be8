/*
 * Sends combat notices to players in the delivery modes enabled in messages.yml. At construction
 * EnabledFeatures reads, for each of seven sections, every direct child key with its enable flag.
 * Each send method keeps the enabled names and hands them, with its section name and placeholders,
 * to sendAll. sendAll looks up each mode's text, turns & codes into colour codes, fills
 * placeholders and delivers it as chat, title, subtitle or action bar. messages.yml must therefore
 * be loaded before this class is constructed.
 */
package com.bririria.pvpmanager.combat;

import com.bririria.pvpmanager.RuPvPManager;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class MessageController {

    RuPvPManager plugin;
    /**
     * Flags are read once here; later changes to the loaded messages do not affect it.
     */
    EnabledFeatures enabledFeatures;

    public MessageController(RuPvPManager instance) {
        plugin = instance;
        enabledFeatures = new EnabledFeatures();
        enabledFeatures.init();
    }

    /**
     * Only modes with a true enable flag are passed on; {time} in their text becomes
     * combatRemained, e.g. "&e{time}s left" with 4 becomes "§e4s left".
     */
    public void sendCombatRemainedMessage(Player player, int combatRemained) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getRemainedFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        ArrayList<Object[]> placeholders = new ArrayList<>();
        placeholders.add(new Object[]{"{time}", combatRemained});
        sendAll(player, features, "combat-remained", placeholders);
    }

    /**
     * The start, end and command-block notices have no placeholders, so null is passed and sendAll
     * skips replacement.
     */
    public void sendCombatStartedMessage(Player player) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getStartFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        sendAll(player, features, "combat-started", null);
    }

    public void sendCombatEndMessage(Player player) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getEndFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        sendAll(player, features, "combat-end", null);
    }

    public void sendCommandBlockMessage(Player player) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getCommandBlockFeatures()) {
            if ((boolean) feature[1]){
                features.add(feature[0].toString());
            }
        }
        sendAll(player, features, "combat-command-block", null);
    }

    /**
     * Same pattern as sendCombatRemainedMessage, reading the enderpearl-cooldown section with
     * {time} set to the given cooldown.
     */
    public void sendEnderPearlCooldownMessage(Player player, int cooldown) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getEnderPearlFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        ArrayList<Object[]> placeholders = new ArrayList<>();
        placeholders.add(new Object[]{"{time}", cooldown});
        sendAll(player, features, "enderpearl-cooldown", placeholders);
    }

    public void sendChorusFruitCooldownMessage(Player player, int cooldown) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getCombatChorusFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        ArrayList<Object[]> placeholders = new ArrayList<>();
        placeholders.add(new Object[]{"{time}", cooldown});
        sendAll(player, features, "chorus-fruit-cooldown", placeholders);
    }

    /**
     * The enabled modes are filtered once, then the same notice goes to every online player, with
     * {player} replaced by the leaving player's name.
     */
    public void sendCombatLeaveBroadcast(Player leftPlayer) {
        ArrayList<String> features = new ArrayList<String>();
        for (Object[] feature : enabledFeatures.getLeaveFeatures()) {
            if ((boolean) feature[1]) {
                features.add(feature[0].toString());
            }
        }
        ArrayList<Object[]> placeholders = new ArrayList<>();
        placeholders.add(new Object[]{"{player}", leftPlayer.getName()});
        for (Player player : Bukkit.getOnlinePlayers()) {
            sendAll(player, features, "combat-leave-broadcast", placeholders);
        }
    }

    /**
     * Each name in features is both a key under the type section and the delivery mode; the text
     * comes from "<mode>.message". Names other than chat, title, subtitle and actionbar produce no
     * output. The type section and each listed mode's message must exist, as parseColorCodes is
     * called on the looked-up text directly.
     */
    public void sendAll(Player player, ArrayList<String> features, String type, ArrayList<Object[]> placeholders) {
        ConfigurationSection section = plugin.getMessages().getConfigurationSection(type);
        for (String messageFeature : features) {
            String message = parseColorCodes(section.getString(messageFeature + ".message"));
            if (placeholders != null){
                for (Object[] placeholder : placeholders) {
                    // Placeholder pairs are {key, value}; every literal occurrence of the key is
                    // replaced by String.valueOf(value), in list order.
                    message = message.replace(String.valueOf(placeholder[0]), String.valueOf(placeholder[1]));
                }
            }
            // Matching is case-insensitive, so a key such as Chat still sends to chat.
            if (messageFeature.equalsIgnoreCase("chat")) {
                player.sendMessage(message);
            } else if (messageFeature.equalsIgnoreCase("title")) {
                // Title and subtitle modes each make their own title call, leaving the other line
                // null.
                player.sendTitle(message, null);
            } else if (messageFeature.equalsIgnoreCase("subtitle")) {
                player.sendTitle(null, message);
            } else if (messageFeature.equalsIgnoreCase("actionbar")) {
                // Legacy § codes are converted into components so colours survive in the action
                // bar.
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
            }
        }
    }

    /**
     * Replaces every ampersand, not just those before a colour code, so "&aHi & bye" becomes "§aHi
     * § bye".
     */
    public String parseColorCodes(String message) {
        return message.replace("&", "§");
    }

    /**
     * Caches, per message section, a list of {mode name, enabled} pairs; each send method reads
     * one list.
     */
    private class EnabledFeatures {
        private ArrayList<Object[]> combatStartFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatRemainedFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatEndFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatLeaveFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatEnderPearlCooldownFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatCommandBlockFeatures = new ArrayList<>();
        private ArrayList<Object[]> combatChorusFruitCooldownFeatures = new ArrayList<>();

        /**
         * Each of the seven sections must exist in messages.yml, since its key set is read
         * directly.
         */
        public void init() {
            initStartFeatures();
            initRemainedFeatures();
            initEndFeatures();
            initLeaveFeatures();
            initEnderPearlFeatures();
            initCommandBlockFeatures();
            initChorusFruitFeatures();
        }

        private void initStartFeatures() {
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("combat-started");
            // getKeys(false) gives only direct children, so each mode such as chat or title
            // becomes one entry; a missing enable key reads as false.
            for (String modeKey : featureSection.getKeys(false)) {
                combatStartFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initRemainedFeatures() {
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("combat-remained");
            for (String modeKey : featureSection.getKeys(false)) {
                combatRemainedFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initEndFeatures() {
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("combat-end");
            for (String modeKey : featureSection.getKeys(false)) {
                combatEndFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initLeaveFeatures() {
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("combat-leave-broadcast");
            for (String modeKey : featureSection.getKeys(false)) {
                combatLeaveFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initEnderPearlFeatures() {
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("enderpearl-cooldown");
            for (String modeKey : featureSection.getKeys(false)) {
                combatEnderPearlCooldownFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initCommandBlockFeatures(){
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("combat-command-block");
            for (String modeKey : featureSection.getKeys(false)) {
                combatCommandBlockFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        private void initChorusFruitFeatures(){
            ConfigurationSection featureSection = plugin.getMessages().getConfigurationSection("chorus-fruit-cooldown");
            for (String modeKey : featureSection.getKeys(false)) {
                combatChorusFruitCooldownFeatures.add(new Object[] {modeKey, featureSection.getBoolean(modeKey + ".enable")});
            }
        }

        /**
         * These getters return the live lists; the send methods only read them.
         */
        public ArrayList<Object[]> getStartFeatures() {
            return combatStartFeatures;
        }

        public ArrayList<Object[]> getRemainedFeatures() {
            return combatRemainedFeatures;
        }

        public ArrayList<Object[]> getLeaveFeatures() {
            return combatLeaveFeatures;
        }

        public ArrayList<Object[]> getEndFeatures() {
            return combatEndFeatures;
        }

        public ArrayList<Object[]> getEnderPearlFeatures(){
            return combatEnderPearlCooldownFeatures;
        }

        public ArrayList<Object[]> getCommandBlockFeatures(){
            return combatCommandBlockFeatures;
        }

        public ArrayList<Object[]> getCombatChorusFeatures() {
            return combatChorusFruitCooldownFeatures;
        }
    }
}
