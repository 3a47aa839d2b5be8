/* Stand-in for the Spigot API (stubs/): only what the plug-in and the stand-in server call. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A configuration read from YAML with SnakeYAML.
 */
public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<?, ?> map) {
        super(map);
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration(null);
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // Bukkit logs a failed read and returns it empty; this throws.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration((Map<?, ?>) new Yaml().load(reader));
    }
}
