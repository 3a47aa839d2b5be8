/*
 * Stand-in for a Spigot 1.16.5 server (stubs/): it loads a plug-in jar as a server loads one from
 * plugins/, runs its listeners and tasks, and is driven by console lines instead of real players.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    final PrintStream out;
    private final File pluginsFolder;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>(); // {annotation, listener, method}
    private final Map<Integer, Object[]> tasks = new LinkedHashMap<>(); // id -> {task, next tick, period}
    private long tick;
    private int lastTaskId;

    public StandInServer(PrintStream out, File pluginsFolder) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /** java -jar server.jar PLUGIN.jar, then console lines on standard input until stop. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"), new File("plugins"));
        JavaPlugin plugin = server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line.trim());
            } catch (RuntimeException e) {
                server.out.println("Cannot run '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, as a server does, and enables it. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(new File(pluginsFolder, name), logger);
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line; see the README for the lines. */
    public void console(String line) {
        String[] words = line.split("\\s+", 3);
        StandInPlayer player = players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "join":
                players.put(words[1], new StandInPlayer(this, words[1], line.endsWith(" op")));
                break;
            case "hit":
                callEvent(new EntityDamageByEntityEvent(player, players.get(words[2])));
                break;
            case "command":
                PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(player);
                callEvent(command);
                out.println(words[1] + " " + words[2] + (command.isCancelled() ? " cancelled" : " allowed"));
                break;
            case "use":
                String[] item = words[2].split("\\s+");
                PlayerInteractEvent use = new PlayerInteractEvent(player, item.length > 1 && item[1].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
                        item[0].equals("hand") ? null : new ItemStack(Material.valueOf(item[0])));
                callEvent(use);
                out.println(words[1] + " " + item[0] + (use.isCancelled() ? " cancelled" : " allowed"));
                break;
            case "kill":
                player.setHealth(0);
                break;
            case "quit":
                callEvent(new PlayerQuitEvent(player));
                players.remove(words[1]);
                break;
            case "wait":
                for (long ticks = Math.round(Double.parseDouble(words[1]) * 20); ticks > 0; ticks--) {
                    tick();
                }
                break;
            default:
                out.println("Unknown command: " + line);
        }
    }

    /** Runs one tick: every task due now, in the order they were scheduled. */
    void tick() {
        tick++;
        for (Map.Entry<Integer, Object[]> task : new ArrayList<>(tasks.entrySet())) {
            Object[] value = task.getValue();
            if ((long) value[1] == tick && tasks.containsKey(task.getKey())) {
                value[1] = tick + (long) value[2];
                ((Runnable) value[0]).run();
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, whereas Bukkit also registers non-public handlers
        // declared in the listener class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Object[] {handler, listener, method});
            }
        }
        handlers.sort(Comparator.comparingInt(h -> ((EventHandler) h[0]).priority().ordinal()));
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[2];
            boolean skip = ((EventHandler) handler[0]).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (method.getParameterTypes()[0].isInstance(event) && !skip) {
                try {
                    method.invoke(handler[1], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    out.println("Could not pass " + event.getClass().getSimpleName() + ": " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastTaskId, new Object[] {task, tick + Math.max(1, delay), Math.max(1, period)});
        return lastTaskId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }
}
