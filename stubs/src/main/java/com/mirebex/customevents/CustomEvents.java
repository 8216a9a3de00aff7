// Stand-in for the CustomEvents companion plugin: its main class, written for CustomUniverse's own tests and start.
package com.mirebex.customevents;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The CustomEvents plugin; the stand-in only needs it to be loaded, as the owner of the trigger loops' tasks.
 */
public class CustomEvents extends JavaPlugin {
    // Nothing to do when enabled or disabled.
}
