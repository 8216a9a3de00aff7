// Stand-in for the Bukkit API: a console server start, written for CustomUniverse's own tests and start.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * {@code java -jar stand-in-server.jar <folder> [--with ItemBridge,CustomEvents]}: loads the companions asked for
 * and the jars in folder/plugins, then runs console lines as commands and ticks every 50 ms until "stop" or end of input.
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length != 1 && !(args.length == 3 && args[1].equals("--with"))) {
            System.err.println("Usage: java -jar stand-in-server.jar <folder> [--with ItemBridge,CustomEvents]");
            System.exit(2);
        }
        File folder = new File(args[0]);
        Server server = new Server(folder);
        if (args.length == 3) {
            for (String name : args[2].split(",")) {
                String main;
                if (name.equals("ItemBridge")) {
                    main = "com.mirebex.itembridge.ItemBridge";
                } else if (name.equals("CustomEvents")) {
                    main = "com.mirebex.customevents.CustomEvents";
                } else {
                    System.err.println("Unknown companion: " + name + " (known: ItemBridge, CustomEvents)");
                    System.exit(2);
                    return;
                }
                server.getPluginManager().loadPlugin(new PluginDescriptionFile(name, "1.0.0", main),
                        Start.class.getClassLoader());
            }
        }
        server.getPluginManager().loadPlugins(new File(folder, "plugins"));
        server.getPluginManager().enablePlugins();
        System.out.println("Done! Type \"stop\" to stop the server.");

        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<String>();
        AtomicBoolean inputEnded = new AtomicBoolean();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                server.getLogger().log(Level.WARNING, "Console input failed", e);
            }
            inputEnded.set(true);
        }, "Stand-in Console");
        reader.setDaemon(true);
        reader.start();

        running:
        while (true) {
            // Read before draining: once input has ended, every line is already queued.
            boolean ended = inputEnded.get();
            String line;
            while ((line = lines.poll()) != null) {
                line = line.trim();
                if (line.startsWith("/")) {
                    line = line.substring(1);
                }
                if (line.isEmpty()) {
                    continue;
                }
                if (line.equals("stop")) {
                    break running;
                }
                try {
                    server.dispatchCommand(server.getConsoleSender(), line);
                } catch (RuntimeException e) {
                    server.getLogger().log(Level.SEVERE, "Command failed: " + line, e);
                }
            }
            if (ended) {
                break;
            }
            server.getScheduler().tick();
            // Each loop ticks once and then sleeps a fixed 50 ms, so when commands or tasks take
            // time, ticks come less often than the 20 per second that a Minecraft server aims for
            // by timing each tick from the last.
            Thread.sleep(50);
        }
        server.shutdown();
        System.exit(0);
    }
}
