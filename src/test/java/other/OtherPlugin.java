package other;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another maker's plugin, outside com.mirebex.
 */
public class OtherPlugin extends JavaPlugin {
}
