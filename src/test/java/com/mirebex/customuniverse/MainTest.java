/*
 * Tests the state the plugin keeps under plugins/CustomUniverse in the temporary folder, and what
 * the cu command prints. database.yml is checked over two starts, one of them after its current
 * version has been edited by hand. Globals go out to variables/globals.yml at shutdown and come
 * back in at the next start. The command tests read console output through TestServer.command,
 * which strips colour codes, so the expected lines carry none.
 */
package com.mirebex.customuniverse;

import static com.mirebex.customuniverse.TestServer.command;
import static com.mirebex.customuniverse.TestServer.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirebex.customuniverse.variable.Globals;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    File folder;

    /**
     * Reads a YAML file under the plugin's data folder; Bukkit's loadConfiguration gives an empty
     * configuration when the file is absent.
     */
    private YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/CustomUniverse/" + name));
    }

    @Test
    void firstStartWritesTheDatabaseAndTheNextMovesCurrentVersionToPrevious() throws Exception {
        // A first start and stop is expected to write firstLaunch and a uuid, to set both
        // firstVersion and currentVersion to 1.0.0, and to leave previousVersion unset.
        start(folder).shutdown();
        YamlConfiguration db = file("internal/database.yml");
        Object firstLaunch = db.get("self.firstLaunch");
        String uuid = db.getString("uuid");
        assertNotNull(firstLaunch);
        assertNotNull(uuid);
        assertEquals("1.0.0", db.getString("self.firstVersion"));
        assertEquals("1.0.0", db.getString("self.currentVersion"));
        assertNull(db.get("self.previousVersion"));

        // As if an older version had run last.
        db.set("self.currentVersion", "0.9.0");
        db.save(new File(folder, "plugins/CustomUniverse/internal/database.yml"));
        // The second start is expected to keep firstLaunch and uuid, to move 0.9.0 into
        // previousVersion, to set currentVersion back to 1.0.0 and to add lastLaunch.
        start(folder).shutdown();
        db = file("internal/database.yml");
        // The raw stored objects are compared, so a firstLaunch written again in a different form
        // would fail.
        assertEquals(firstLaunch, db.get("self.firstLaunch"));
        assertEquals(uuid, db.getString("uuid"));
        assertEquals("0.9.0", db.getString("self.previousVersion"));
        assertEquals("1.0.0", db.getString("self.currentVersion"));
        assertNotNull(db.get("self.lastLaunch"));
    }

    @Test
    void globalsAreSavedAtStopAndLoadedAtStart() throws Exception {
        Server server = start(folder);
        Globals.set("Saved Global", 42);
        server.shutdown();
        YamlConfiguration globals = file("variables/globals.yml");
        // Each global is stored under its name with a value key, so 42 is read from "Saved
        // Global.value".
        assertEquals(42, globals.getInt("Saved Global.value"));

        // The file is edited while the server is stopped, so only loading at the next start can
        // bring the value in.
        globals.set("Loaded Global.value", "from the file");
        globals.save(new File(folder, "plugins/CustomUniverse/variables/globals.yml"));
        server = start(folder);
        // The lowercase name finds "Loaded Global", while keys() keeps the name exactly as the
        // file has it.
        assertEquals("from the file", Globals.get("loaded global"));
        assertTrue(Globals.keys().contains("Loaded Global"));
        server.shutdown();
    }

    @Test
    void cuShowsTheVersionAndTheCompanionPlugins() {
        // CustomEvents is loaded as version 2.1.0 and shows with its version. CustomItems is not
        // loaded, so it gets a download line instead.
        Server server = start(folder, "CustomEvents");
        List<String> out = command(server, "cu");
        assertEquals(Arrays.asList(
                "CustomUniverse> Running CustomUniverse v1.0.0 by devname_example",
                "CustomUniverse> CustomUniverse plugins installed:",
                "CustomUniverse> \uD835\uDDEB CustomItems download it from https://polymart.org/r/1",
                "CustomUniverse> ✔ CustomEvents version 2.1.0"), out);
        server.shutdown();
    }

    @Test
    void aPluginOfTheNameWithAMainClassOutsideComMirebexIsNotCounted() {
        // The server is built by hand so that a CustomEvents plugin with a main class outside
        // com.mirebex, version 3.0.0, can be loaded in place of the usual companion.
        Server server = new Server(folder);
        server.getPluginManager().loadPlugin(new PluginDescriptionFile("CustomEvents", "3.0.0", "other.OtherPlugin"), getClass().getClassLoader());
        server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugins();
        // The fourth line is the CustomEvents entry; it is expected to be the download line, so
        // that plugin is not counted. The full command name gives the same listing as cu.
        assertEquals("CustomUniverse> \uD835\uDDEB CustomEvents download it from https://polymart.org/r/765", command(server, "customuniverse").get(3));
        server.shutdown();
    }

    @Test
    void cuGlobalShowsTheValueMatchedIgnoringCase() {
        Server server = start(folder);
        Globals.set("Spawn Point", "0 64 0");
        // "spawn POINT" finds "Spawn Point" ignoring case, and the reply repeats the name as it
        // was typed.
        assertEquals(Arrays.asList("CustomUniverse> Value of spawn POINT: 0 64 0"), command(server, "cu global spawn POINT"));
        // "G" is taken as global, and an unknown name is answered with "(not set)".
        assertEquals(Arrays.asList("CustomUniverse> Value of nothing here: (not set)"), command(server, "cu G nothing here"));
        // "globals" is not read as global with a name; it gets the usage line.
        assertEquals(Arrays.asList("CustomUniverse> Find the value of a global using /cu global <name>"), command(server, "cu globals"));
        server.shutdown();
    }
}
