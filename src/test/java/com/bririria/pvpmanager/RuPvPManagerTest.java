/*
 * Drives the plug-in end to end through StandInServer: each test writes chosen data-folder files
 * into a temporary plugins folder, loads the plug-in from target/classes and feeds console lines
 * (join, hit, wait, command, use, kill, quit) whose printed output it compares. start must come
 * before run, because run needs the server it creates. run clears the shared printed buffer first,
 * so each assertion sees only what its own lines printed. Expected strings keep the section sign
 * and colour code, matching text exactly as a player receives it.
 */
package com.bririria.pvpmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Runs the plug-in from the build's classes and plugin.yml in the stand-in server, as a server
 * owner does, and reads what the players receive.
 */
public class RuPvPManagerTest {

    /**
     * A fresh, empty plugins root for each test, so files written by one test never reach another;
     * two start calls within one test share it.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * Survives repeated start calls, because each new server prints into this same buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private StandInServer server;
    private JavaPlugin plugin;

    /** Writes the given data-folder files (name, text, ...), then loads and enables the plug-in. */
    private void start(String... files) throws Exception {
        // The server resolves the data folder as pluginsFolder/name from plugin.yml, so this
        // folder name has to match that name.
        File data = new File(plugins.getRoot(), "RuPvPManager");
        data.mkdirs();
        // Arguments come in name/text pairs; an odd count fails at files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Each call builds a new server, which also replaces the static Bukkit server, so a second
        // start begins with no players online.
        server = new StandInServer(new PrintStream(printed, true, "UTF-8"), plugins.getRoot());
        // Loading also enables the plug-in, so its start-up line is already in printed before any
        // run.
        plugin = server.load(new File("target/classes"));
    }

    /** Runs console lines and returns the lines they printed that begin with the pattern. */
    private String run(String pattern, String... lines) throws Exception {
        printed.reset();
        for (String line : lines) {
            server.console(line);
        }
        // matches needs the whole line, so the pattern is anchored at the line start; "A
        // (chat|actionbar)" keeps "A chat: ..." but drops "B chat: ...". No match gives "".
        return Stream.of(printed.toString("UTF-8").split("\n")).filter(l -> l.matches(pattern + ".*"))
                .collect(Collectors.joining("\n"));
    }

    private String resource(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/resources", name)), StandardCharsets.UTF_8);
    }

    private String dataFile(String name) throws Exception {
        return new String(Files.readAllBytes(new File(plugins.getRoot(), "RuPvPManager/" + name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesTheResourcesAndStopLogs() throws Exception {
        start();
        // Read before any reset, because start does not clear the buffer.
        assertTrue(printed.toString("UTF-8").contains("[RuPvPManager] \u00a7aPlugin enabled!"));
        assertEquals(resource("config.yml"), dataFile("config.yml"));
        assertEquals(resource("messages.yml"), dataFile("messages.yml"));
        printed.reset();
        plugin.onDisable();
        assertEquals("[RuPvPManager] \u00a7ePlugin disabled!\n", printed.toString("UTF-8"));
    }

    @Test
    public void editedFilesAreKeptAndRead() throws Exception {
        // Changed text proves the plug-in reads the data folder's file rather than its own
        // resource.
        String messages = resource("messages.yml").replace("You are in combat!", "Fight!");
        start("config.yml", "combat-time: 2\n", "messages.yml", messages);
        // wait 0.1 rounds to 2 ticks, enough for one countdown line, whose 2s comes from the
        // edited combat-time.
        assertEquals("A chat: \u00a7cFight! Do not log out.\nA actionbar: \u00a7cCombat: \u00a7f2s",
                run("A (chat|actionbar)", "join A", "join B", "hit B A", "wait 0.1"));
        // Files already present are left as written, not replaced by the defaults.
        assertEquals("combat-time: 2\n", dataFile("config.yml"));
        assertEquals(messages, dataFile("messages.yml"));
    }

    @Test
    public void hitTagsBothAndCountsDown() throws Exception {
        start("config.yml", "combat-time: 3\n");
        String started = "B chat: \u00a7cYou are in combat! Do not log out.";
        // In hit A B, A is the damager. wait 1.5 is 30 ticks, giving B the 3s and 2s bar lines;
        // A's bar lines are filtered out.
        assertEquals(started + "\nA chat: \u00a7cYou are in combat! Do not log out.\nB actionbar: \u00a7cCombat: \u00a7f3s\nB actionbar: \u00a7cCombat: \u00a7f2s",
                run("(B |A chat)", "join A", "join B", "hit A B", "wait 1.5"));
        // A second hit while tagged restarts the countdown at 3s without a new start message; wait
        // 4 then runs it down to the release messages.
        assertEquals("B actionbar: \u00a7cCombat: \u00a7f3s\nB actionbar: \u00a7cCombat: \u00a7f2s\nB actionbar: \u00a7cCombat: \u00a7f1s\n"
                + "B chat: \u00a7aYou are no longer in combat.\nA chat: \u00a7aYou are no longer in combat.", run("(B |A chat)", "hit A B", "wait 4"));
        assertEquals("B /spawn allowed", run("B ", "wait 5", "command B /spawn"));
        // Registered after the plug-in, SafeZone's cancellation must still stop the tag, so the
        // following hit is expected to print nothing for either player.
        server.registerEvents(new SafeZone(), plugin);
        assertEquals("", run("[AB] ", "hit A B", "wait 1"));
    }

    /** Cancels all damage, as a protection plug-in does in a safe zone. */
    public static class SafeZone implements Listener {
        @EventHandler
        public void onDamage(EntityDamageByEntityEvent e) {
            e.setCancelled(true);
        }
    }

    @Test
    public void bypassIsNotTaggedButTagsTheOther() throws Exception {
        start();
        // "join A op" makes A an op, who has every permission; A is expected to print nothing
        // whether hitting or hit.
        assertEquals("", run("A ", "join A op", "join B", "hit A B", "hit B A", "wait 1"));
        // endsWith skips the chat lines B receives before the command result.
        assertTrue(run("B ", "command B /spawn").endsWith("B /spawn cancelled"));
    }

    @Test
    public void attackerLosesFlightWhenSet() throws Exception {
        start();
        // The pattern keeps only flying and game-mode lines; only the attacker A gets them.
        assertEquals("A flying false\nA game mode SURVIVAL", run("[AB] [fg]", "join A", "join B", "hit A B"));
        // Same temporary folder: config.yml is rewritten, while messages.yml stays as the first
        // start saved it.
        start("config.yml", "disable-fly-gm-on-tag: false\n");
        assertEquals("", run("[AB] [fg]", "join A", "join B", "hit A B"));
    }

    @Test
    public void commandsAreBlockedInCombatOnly() throws Exception {
        start();
        // Sets the scene only; the output is discarded.
        run("", "join A", "join B", "join C", "hit A B", "wait 0.1");
        assertEquals("A chat: \u00a7cYou cannot use commands in combat.\nA /spawn cancelled", run("A ", "command A /spawn"));
        assertEquals("C /spawn allowed", run("C ", "command C /spawn"));
    }

    private void checkCooldown(String item, String setting, String text) throws Exception {
        // combat-time 30 keeps A tagged through the whole 15-second walk (0.5 + 14 + 0.5).
        start("config.yml", "combat-time: 30\n" + setting + ": 15\n");
        run("", "join A", "join B", "join C", "hit A B");
        // The block click is allowed yet starts the cooldown, as the air click half a second later
        // is refused.
        assertEquals("A " + item + " allowed", run("A ", "use A " + item + " block"));
        // 0.5 s elapsed leaves 14.5 s, shown as 15s; at 14.5 s elapsed 0.5 s remains, shown as 1s;
        // at 15 s the use is allowed, so the display rounds up.
        assertEquals("A chat: \u00a7c" + text + " cooldown: \u00a7f15s\nA " + item + " cancelled", run("A [c" + item.charAt(0) + "]", "wait 0.5", "use A " + item));
        assertEquals("A chat: \u00a7c" + text + " cooldown: \u00a7f1s\nA " + item + " cancelled", run("A [c" + item.charAt(0) + "]", "wait 14", "use A " + item));
        assertEquals("A " + item + " allowed", run("A [c" + item.charAt(0) + "]", "wait 0.5", "use A " + item));
        // An empty hand is never blocked, and C, who is not tagged, can use the item twice in a
        // row.
        assertEquals("A hand allowed\nC " + item + " allowed\nC " + item + " allowed",
                run("", "use A hand", "use C " + item, "use C " + item));
    }

    @Test
    public void enderPearlCooldownLastsItsSetting() throws Exception {
        checkCooldown("ENDER_PEARL", "enderpearl-cooldown", "Ender pearl");
    }

    @Test
    public void chorusFruitCooldownLastsItsSetting() throws Exception {
        checkCooldown("CHORUS_FRUIT", "chorus-fruit-cooldown", "Chorus fruit");
    }

    @Test
    public void leavingInCombatKillsAndTellsEveryone() throws Exception {
        start();
        String told = " chat: \u00a7cA left in combat and was killed.";
        run("", "join A", "join B", "join C", "hit A B", "wait 0.1");
        // A is killed before the broadcast and, still in the player list during quit, also
        // receives it.
        assertEquals("A died\nA" + told + "\nB" + told + "\nC" + told, run("", "quit A"));
        // Leaving untagged prints nothing for C.
        assertEquals("", run("C ", "quit C"));
    }

    @Test
    public void deathClearsTheTag() throws Exception {
        start();
        run("", "join A", "join B", "hit A B", "wait 0.1");
        // wait 20 prints no release message or countdown, so death ends the tag silently.
        assertEquals("A died", run("A ", "kill A", "wait 20"));
        assertEquals("A /spawn allowed", run("A ", "command A /spawn"));
    }

    @Test
    public void enabledModesAreSentEachByItsChannel() throws Exception {
        // Turns on every message mode in the file, not just one.
        start("messages.yml", resource("messages.yml").replace("enable: false", "enable: true"));
        String text = ": \u00a7cA left in combat and was killed.";
        assertEquals("B chat" + text + "\nB title" + text + "\nB subtitle" + text + "\nB actionbar" + text,
                run("B .*left", "join A", "join B", "hit A B", "wait 0.1", "quit A"));
    }

    @Test
    public void nonPositiveCombatTimeIsIgnored() throws Exception {
        // No countdown line appears for B, yet the release arrives within the 100 ticks waited.
        start("config.yml", "combat-time: -5\n");
        assertEquals("B chat: \u00a7cYou are in combat! Do not log out.\nB chat: \u00a7aYou are no longer in combat.",
                run("B ", "join A", "join B", "hit A B", "wait 5"));
    }
}
