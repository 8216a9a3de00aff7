package com.mirebex.customuniverse.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirebex.customuniverse.Main;
import com.mirebex.customuniverse.TestServer;
import com.mirebex.customuniverse.utils.ConfigUtils;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YamlTest {

    @TempDir
    File folder;

    @Test
    void yamlSetsSavesAndReadsAFile() {
        Server server = TestServer.start(folder);
        Yaml yaml = new Yaml(Main.that, "homes.yml");
        yaml.setup();
        yaml.set("homes.steve.x", 12);
        yaml.save();
        // A second Yaml built straight from the file path reads what the first one saved, which
        // only works if save wrote it to disk.
        Yaml again = new Yaml(new File(folder, "plugins/CustomUniverse/homes.yml"));
        again.setup();
        assertEquals(12, again.get("homes.steve.x"));
        server.shutdown();
    }

    @Test
    void configUtilsCreatesAMissingFileFromTheBundledResourceOrEmpty() {
        Server server = TestServer.start(folder);
        // plugin.yml is expected to come from the bundled resource, while settings/main.yml is
        // created with no keys.
        assertEquals("CustomUniverse", ConfigUtils.loadConfiguration("plugin.yml").getString("name"));

        YamlConfiguration settings = ConfigUtils.loadConfiguration("settings/main.yml");
        assertTrue(ConfigUtils.configurationExists("settings/main.yml"));
        assertTrue(settings.getKeys(true).isEmpty());
        settings.set("motd", "hello");
        ConfigUtils.save(settings);
        assertEquals("hello", YamlConfiguration.loadConfiguration(new File(folder, "plugins/CustomUniverse/settings/main.yml")).getString("motd"));
        server.shutdown();
    }
}
