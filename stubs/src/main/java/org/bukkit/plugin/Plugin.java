// Stand-in for the Bukkit API: a plugin, written for CustomUniverse's own tests and start.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/**
 * A plugin loaded by the {@link PluginManager}.
 */
public interface Plugin extends CommandExecutor {

    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    /** @return the plugin's own folder, plugins/&lt;name&gt; under the server folder */
    File getDataFolder();

    Logger getLogger();

    Server getServer();

    void onEnable();

    void onDisable();
}
