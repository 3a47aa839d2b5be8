/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.configuration;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A section held in memory as the map read from YAML; a path missing here is read from the
 * defaults, when there are any.
 */
public class MemorySection implements ConfigurationSection {
    private final Map<?, ?> map;
    private MemorySection defaults;

    protected MemorySection(Map<?, ?> map) {
        this.map = map == null ? Collections.emptyMap() : map;
    }

    public void setDefaults(MemorySection defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** Only the keys of this level are listed, in the file's order. */
    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : map.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        // A value that is not a number gives 0 here, where Bukkit gives the default's number.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new MemorySection((Map<?, ?>) value) : null;
    }
}
