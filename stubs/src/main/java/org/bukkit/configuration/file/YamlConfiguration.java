// Stand-in for the Bukkit API: a configuration kept as a YAML file, written for CustomUniverse's own tests and start.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration read from and written to YAML; nested maps become nested sections.
 */
public class YamlConfiguration extends MemorySection {

    /** Reads the file; a missing or empty file gives an empty configuration, and so does a parse error (logged to stderr). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.isFile()) {
            return config;
        }
        try {
            config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
            config = new YamlConfiguration();
        }
        return config;
    }

    /** Writes the configuration as block-style YAML, creating the parent folders. */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** @return the configuration as block-style YAML */
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        Yaml yaml = new Yaml(new Representer(options), options);
        return yaml.dump(toMap(this));
    }

    /**
     * Replaces the contents with the YAML text.
     *
     * @throws IllegalArgumentException when the text is not YAML or its top is not a map
     */
    public void loadFromString(String contents) {
        for (String key : getKeys(false)) {
            set(key, null);
        }
        Object loaded;
        try {
            loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid YAML: " + e.getMessage(), e);
        }
        if (loaded == null) {
            return;
        }
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("The top of the YAML is not a map");
        }
        fill(this, (Map<?, ?>) loaded);
    }

    /** Copies a loaded map into a section, nested maps becoming nested sections. */
    private static void fill(MemorySection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map) {
                fill((MemorySection) section.createSection(key), (Map<?, ?>) value);
            } else if (value != null) {
                section.set(key, value);
            }
        }
    }

    /** @return the section as plain nested LinkedHashMaps */
    private static Map<String, Object> toMap(MemorySection section) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            out.put(key, value instanceof MemorySection ? toMap((MemorySection) value) : value);
        }
        return out;
    }
}
