// Stand-in for the Bukkit API: what a plugin.yml says, written for CustomUniverse's own tests and start.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * A plugin's name, version, main class and commands.
 */
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();
    private final List<String> depend = new ArrayList<String>();

    /**
     * Reads a plugin.yml: name, version, main, depend (a list of plugin names),
     * and commands (name to a map whose "aliases" is a list or one string).
     *
     * @throws IllegalArgumentException when it is not a YAML map or name or main is missing
     */
    public PluginDescriptionFile(InputStream pluginYml) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(pluginYml);
        if (!(loaded instanceof Map)) {
            throw new IllegalArgumentException("plugin.yml is not a YAML map");
        }
        Map<?, ?> yml = (Map<?, ?>) loaded;
        if (yml.get("name") == null) {
            throw new IllegalArgumentException("plugin.yml has no name");
        }
        if (yml.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml has no main");
        }
        this.name = String.valueOf(yml.get("name"));
        this.main = String.valueOf(yml.get("main"));
        this.version = yml.get("version") == null ? null : String.valueOf(yml.get("version"));
        if (yml.get("depend") instanceof List) {
            for (Object dependency : (List<?>) yml.get("depend")) {
                depend.add(String.valueOf(dependency));
            }
        }
        Object commandMap = yml.get("commands");
        if (commandMap instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) commandMap).entrySet()) {
                List<String> aliases = new ArrayList<String>();
                if (command.getValue() instanceof Map) {
                    Object value = ((Map<?, ?>) command.getValue()).get("aliases");
                    if (value instanceof List) {
                        for (Object alias : (List<?>) value) {
                            aliases.add(String.valueOf(alias));
                        }
                    } else if (value != null) {
                        aliases.add(String.valueOf(value));
                    }
                }
                commands.put(String.valueOf(command.getKey()), aliases);
            }
        }
    }

    /** A description with no commands, for plugins that have no plugin.yml of their own. */
    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** @return the fully qualified name of the plugin's main class */
    public String getMain() {
        return main;
    }

    /** @return the names of the plugins that must be enabled before this one */
    public List<String> getDepend() {
        return Collections.unmodifiableList(depend);
    }

    /** Stand-in shape: each command name mapped to its aliases. */
    public Map<String, List<String>> getCommands() {
        return Collections.unmodifiableMap(commands);
    }
}
