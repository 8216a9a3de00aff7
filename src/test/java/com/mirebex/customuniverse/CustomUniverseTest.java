/*
 * Tests the CustomUniverse entry points on a server started in a temporary folder. Companion
 * checks follow whether ItemBridge or CustomEvents is loaded and enabled, and runInPlugin defers a
 * task until a named plugin enables. The custom-events loop fires the events it is supplied on an
 * interval, and block-set listeners are tried in the order they were registered. Three of the four
 * tests start the server with TestServer.start, which loads any named companions before the
 * plugin, and shut it down at the end.
 */
package com.mirebex.customuniverse;

import static com.mirebex.customuniverse.TestServer.start;
import static com.mirebex.customuniverse.TestServer.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirebex.customuniverse.utils.GenericEvent;
import com.mirebex.customuniverse.utils.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CustomUniverseTest {

    /**
     * JUnit hands each test a new empty directory, so files one test writes never reach the next.
     */
    @TempDir
    File folder;

    @Test
    void companionChecksHoldOnlyWhileThePluginIsEnabled() {
        // TestServer.companion gives ItemBridge version 2.1.0 and enablePlugins enables it with
        // the plugin, which is what the version check below expects.
        Server server = start(folder, "ItemBridge");
        PluginManager pm = server.getPluginManager();
        assertTrue(CustomUniverse.hasIB());
        assertTrue(CustomUniversePlugin.IB.enabled());
        assertTrue(CustomUniverse.ibVersion().is(new Version(2, 1, 0)));
        assertTrue(CustomUniverse.version().is(new Version(1, 0, 0)));
        assertFalse(CustomUniverse.hasCE());
        // CustomEvents was never loaded here, so its version is expected to be null rather than an
        // error.
        assertNull(CustomUniversePlugin.CE.version());

        // After ItemBridge is disabled at runtime, both checks are expected to turn, so they must
        // read its current state and not the state it had at start.
        pm.disablePlugin(pm.getPlugin("ItemBridge"));
        assertFalse(CustomUniverse.hasIB());
        assertNull(CustomUniverse.ibVersion());
        server.shutdown();
    }

    @Test
    void runInPluginRunsAtOnceWhenEnabledElseOnTheGrowingRetries() {
        Server server = start(folder, "ItemBridge");
        AtomicInteger runs = new AtomicInteger();
        // ItemBridge is already enabled, so the count is 1 without a single tick passing.
        CustomUniverse.runInPlugin("ItemBridge", runs::incrementAndGet);
        assertEquals(1, runs.get());

        // CustomEvents is loaded after start but not enabled, so this task has to wait.
        TestServer.companion(server, "CustomEvents");
        CustomUniverse.runInPlugin("CustomEvents", runs::incrementAndGet);
        // Twenty ticks pass with the plugin still disabled, and the count stays at 1.
        ticks(server, 20);
        assertEquals(1, runs.get());
        server.getPluginManager().enablePlugin(server.getPluginManager().getPlugin("CustomEvents"));
        // Tries at ticks 5, 10 and 15 wait 5 ticks each; the one at 15 waits 20, until tick 35.
        ticks(server, 14);
        // The clock now stands at tick 34, one tick short of the retry at 35.
        assertEquals(1, runs.get());
        ticks(server, 1);
        // At tick 35 the retry finds CustomEvents enabled and runs the task exactly once.
        assertEquals(2, runs.get());
        server.shutdown();
    }

    /**
     * Counts the GenericEvents it receives; the test reads the field directly.
     */
    public static class Counter implements Listener {
        int events;

        @EventHandler
        public void on(GenericEvent e) {
            events++;
        }
    }

    @Test
    void theCustomEventsLoopFiresTheSuppliedEvents() {
        Server server = start(folder, "CustomEvents");
        Counter counter = new Counter();
        server.getPluginManager().registerEvents(counter, Main.that);
        YamlConfiguration section = new YamlConfiguration();
        // With an interval of 10 nothing fires on the first 9 ticks, and on the 10th both supplied
        // events fire, giving 2. Ten ticks later the count is 4, so the supplier is called again
        // each round.
        section.set("interval", 10);
        CustomUniverse.registerCustomEventsLoop(section, () -> Arrays.asList(new GenericEvent(), new GenericEvent()));
        ticks(server, 9);
        assertEquals(0, counter.events);
        ticks(server, 1);
        assertEquals(2, counter.events);
        ticks(server, 10);
        assertEquals(4, counter.events);
        server.shutdown();
    }

    @Test
    void blockSetListenersAreTriedInOrderUntilOneTakesIt() {
        // This test starts no server and, before it registers any listener, setBlock is expected
        // to return false.
        assertFalse(CustomUniverse.setBlock(null, "stone"));
        List<String> tried = new ArrayList<>();
        // ArrayList.add returns true, so each lambda records its name and then returns whatever
        // follows the &&. The first always refuses, the second takes only "stone" and the third
        // takes anything.
        CustomUniverse.registerBlockSetListener((b, s) -> tried.add("first") && false);
        CustomUniverse.registerBlockSetListener((b, s) -> tried.add("second") && s.equals("stone"));
        CustomUniverse.registerBlockSetListener((b, s) -> tried.add("third"));
        assertTrue(CustomUniverse.setBlock(null, "stone"));
        // For "stone" the second listener takes it, so the third is never tried.
        assertEquals(Arrays.asList("first", "second"), tried);
        assertTrue(CustomUniverse.setBlock(null, "dirt"));
        // For "dirt" the first two refuse and the third takes it, bringing the list to five
        // entries.
        assertEquals(Arrays.asList("first", "second", "first", "second", "third"), tried);
    }
}
