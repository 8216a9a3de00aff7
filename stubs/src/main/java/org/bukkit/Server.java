// Stand-in for the Bukkit API: the server itself, written for CustomUniverse's own tests and start.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A server rooted at a folder, with its plugins in folder/plugins.
 */
public class Server {

    private final File folder;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler;
    private final ConsoleCommandSender consoleSender;
    private final Logger logger = Logger.getLogger("Minecraft");

    /** Creates the folder and folder/plugins, and makes this the running server. */
    public Server(File folder) {
        this.folder = folder;
        new File(folder, "plugins").mkdirs();
        this.scheduler = new BukkitScheduler();
        this.consoleSender = new ConsoleCommandSender();
        this.pluginManager = new PluginManager(this);
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return logger;
    }

    public String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    /**
     * Runs a command line: the first word is the label, the rest the arguments.
     * The command goes to the enabled plugin that declares the label as a command name or alias.
     *
     * @return what the plugin returned, or false for an unknown command
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        List<String> parts = new ArrayList<String>();
        for (String part : commandLine.split(" ")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        if (!parts.isEmpty()) {
            String label = parts.get(0);
            String wanted = label.toLowerCase(Locale.ROOT);
            String[] args = parts.subList(1, parts.size()).toArray(new String[0]);
            for (Plugin plugin : pluginManager.getPlugins()) {
                if (!plugin.isEnabled()) {
                    continue;
                }
                for (java.util.Map.Entry<String, List<String>> command : plugin.getDescription().getCommands().entrySet()) {
                    boolean matches = command.getKey().toLowerCase(Locale.ROOT).equals(wanted);
                    for (String alias : command.getValue()) {
                        if (alias.toLowerCase(Locale.ROOT).equals(wanted)) {
                            matches = true;
                        }
                    }
                    if (matches) {
                        return plugin.onCommand(sender, new Command(command.getKey()), label, args);
                    }
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"help\" for help.");
        return false;
    }

    /** Disables all plugins in reverse load order, then stops the scheduler's async threads. */
    public void shutdown() {
        pluginManager.disablePlugins();
        scheduler.shutdown();
    }
}
