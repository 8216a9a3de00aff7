// Stand-in for the Bukkit API: the base class of plugins written in Java, written for CustomUniverse's own tests and start.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base class of a plugin's main class; the {@link org.bukkit.plugin.PluginManager} makes it
 * with its no-arg constructor and then calls {@link #init}.
 */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader loader;
    private Logger logger;
    private volatile boolean enabled;

    public JavaPlugin() {
    }

    /** Stand-in: hands the plugin what the real host's class loader would give it. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        final String prefix = "[" + description.getName() + "] ";
        this.logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        this.logger.setParent(server.getLogger());
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /** Stand-in: public so that the plugin manager can set it; it only sets the flag. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /** @return a logger named after the plugin whose messages start with "[Name] " */
    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Server getServer() {
        return server;
    }

    /**
     * Copies a resource of the plugin's own jar or folder to the same path under the data folder.
     *
     * @param replace whether to overwrite a file that is already there
     * @throws IllegalArgumentException when the resource is not there
     */
    public void saveResource(String resourcePath, boolean replace) {
        String path = resourcePath.replace('\\', '/');
        URL url = loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource(path) : loader.getResource(path);
        if (url == null) {
            throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
        }
        File out = new File(dataFolder, path);
        if (out.exists() && !replace) {
            return;
        }
        try {
            Files.createDirectories(out.getAbsoluteFile().getParentFile().toPath());
            try (InputStream in = url.openStream()) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot save " + path + " to " + out, e);
        }
    }
}
