/*
 * Bukkit plugin entry point: on enable it loads config.yml and messages.yml from the data folder,
 * builds the single CombatManager, copies four config values into its settings, and registers six
 * listeners, each given this plugin. The messages must be loaded before the CombatManager is
 * built, because its MessageController reads message sections in its constructor.
 */
package com.bririria.pvpmanager;

import com.bririria.pvpmanager.combat.CombatManager;
import com.bririria.pvpmanager.events.PlayerChorusInCombatEvent;
import com.bririria.pvpmanager.events.PlayerCommandInCombatEvent;
import com.bririria.pvpmanager.events.PlayerDeathInCombatEvent;
import com.bririria.pvpmanager.events.PlayerEnderPearlInCombatEvent;
import com.bririria.pvpmanager.events.PlayerLeaveInCombatEvent;
import com.bririria.pvpmanager.events.PlayerTagCombatEvent;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class RuPvPManager extends JavaPlugin {

    private CombatManager combatManager;
    private YamlConfiguration messages;

    @Override
    public void onEnable() {
        loadConfigurationFiles();
        combatManager = new CombatManager(this);
        // A combat-time of zero or less is ignored by setCombatLength, leaving the length at its
        // default of 0; the two cooldowns and the flag are copied as given.
        getCombatManager().getSettings().setCombatLength(getConfig().getInt("combat-time"));
        getCombatManager().getSettings().setEnderpearlCooldown(getConfig().getInt("enderpearl-cooldown"));
        getCombatManager().getSettings().setChorusFruitCooldown(getConfig().getInt("chorus-fruit-cooldown"));
        getCombatManager().getSettings().setDisableFlyGmOnTag(getConfig().getBoolean("disable-fly-gm-on-tag"));

        // Listeners are registered only after the manager and its settings are ready.
        Bukkit.getPluginManager().registerEvents(new PlayerTagCombatEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerLeaveInCombatEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerCommandInCombatEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerEnderPearlInCombatEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerChorusInCombatEvent(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerDeathInCombatEvent(this), this);
        getLogger().info(ChatColor.GREEN + "Plugin enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.YELLOW + "Plugin disabled!");
    }

    public CombatManager getCombatManager() {
        return combatManager;
    }

    /**
     * Writes the bundled config.yml and messages.yml into the data folder only when they are
     * absent, so edited copies are kept, then parses messages.yml from disk.
     */
    public void loadConfigurationFiles() {
        getConfig().options().copyDefaults();
        saveDefaultConfig();
        File messagesFile = new File(this.getDataFolder() + "/messages.yml");
        if (!messagesFile.exists()) {
            saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(messagesFile);
    }

    /**
     * Returns null until loadConfigurationFiles has run.
     */
    public FileConfiguration getMessages() {
        return messages;
    }

}
