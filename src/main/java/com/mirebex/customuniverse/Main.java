/*
 * Plugin entry point. onEnable stores the instance in the static that field first, because setup
 * steps after it read this plugin's description through it. onDisable saves globals and the launch
 * record before clearing that. onCommand handles the customuniverse command, either looking up a
 * global by name or printing this plugin's version and which companion plugins are installed. All
 * replies go through sm, which adds a fixed colored prefix.
 */
package com.mirebex.customuniverse;

import com.mirebex.customuniverse.gui.editor.handler.ObjectHandlerListener;
import com.mirebex.customuniverse.utils.ConfigUtils;
import com.mirebex.customuniverse.variable.Globals;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public static Main that;

    @Override
    public void onEnable() {
        // Must precede CustomUniverse.setup and setupLocalStorage, which both read this plugin's
        // version through that.
        that = this;
        CustomUniverse.setup();
        setupLocalStorage();

        Globals.setup();

        ObjectHandlerListener.setup();
    }

    @Override
    public void onDisable() {
        Globals.save();
        ConfigUtils.save(db);
        that = null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("customuniverse")) {
            // Matches g, global and globals in any case; the global's name is every remaining
            // argument joined by single spaces, so /cu global my value looks up "my value".
            if(args.length > 0 && args[0].toLowerCase().matches("^g(lobals?)?$")){
                if(args.length < 2) {
                    sm(sender, "Find the value of a global using /cu global <name>");
                    return true;
                }
                StringBuilder globalName = new StringBuilder();
                for(int i = 1; i < args.length; i ++){
                    if(i > 1) globalName.append(" ");
                    globalName.append(args[i]);
                }
                Object value = Globals.get(globalName.toString());
                // A missing global prints a red (not set) marker; anything else is rendered by
                // Objects.toString.
                String response = value == null ? ChatColor.RED + "(not set)" + ChatColor.RESET : Objects.toString(value);
                sm(sender, "Value of " + ChatColor.AQUA + globalName + ChatColor.WHITE + ": " + response);
                return true;
            }

            // Get CU version information
            sm(sender, "Running CustomUniverse v" + that.getDescription().getVersion() + " by devname_example");
            sm(sender, "CustomUniverse plugins installed:");
            sendPluginMessage(sender, "CustomItems", "https://polymart.org/r/1");
            sendPluginMessage(sender, "CustomEvents", "https://polymart.org/r/765");
            return true;
        }

        return false;
    }

    /**
     * Prints a green check with the version for a qualifying installed plugin, otherwise a red
     * line pointing to where to download it.
     */
    private static void sendPluginMessage(CommandSender sender, String plugin, String url) {
        if (Bukkit.getPluginManager().isPluginEnabled(plugin)) {
            Plugin p = Bukkit.getPluginManager().getPlugin(plugin);
            // A plugin with the same name counts as installed only if its main class is under
            // com.mirebex. Any other plugin falls through to the download line.
            if (p != null && p.getDescription().getMain().startsWith("com.mirebex.")) {
                sm(sender, ChatColor.DARK_GREEN + "✔ " + ChatColor.GREEN + plugin + ChatColor.WHITE + " version " + p.getDescription().getVersion());
                return;
            }
        }
        sm(sender, ChatColor.DARK_RED + "\uD835\uDDEB " + ChatColor.RED + plugin + ChatColor.WHITE + " download it from " + ChatColor.GOLD + url);
    }

    /**
     * Every message gets the same prefix: the plugin name in dark aqua, a bold aqua > and then
     * white text.
     */
    public static void sm(CommandSender sender, String message) {
        sender.sendMessage(ChatColor.DARK_AQUA + "CustomUniverse" + ChatColor.AQUA + ChatColor.BOLD.toString() + "> " + ChatColor.WHITE + message);
    }

    private static YamlConfiguration db;

    /**
     * Keeps a launch record in internal/database.yml, with times in Unix seconds: first launch
     * time, first version and a random UUID are written only when self.firstLaunch is absent,
     * while the last launch time and version fields are refreshed on every start.
     */
    private static void setupLocalStorage() {
        db = ConfigUtils.loadConfiguration("internal/database.yml");
        long startLaunch = System.currentTimeMillis() / 1000L;
        if(db.get("self.firstLaunch") == null){
            db.set("self.firstLaunch", startLaunch);
            db.set("self.firstVersion", that.getDescription().getVersion());
            db.set("uuid", UUID.randomUUID().toString());
        }
        db.set("self.lastLaunch", startLaunch);
        // Has to run before currentVersion is overwritten, so previousVersion holds the prior
        // launch's version, or null on the first launch.
        db.set("self.previousVersion", db.get("self.currentVersion"));
        db.set("self.currentVersion", that.getDescription().getVersion());
        ConfigUtils.save(db);
    }

    private static long version(String s /* 1.10.3 */){
        String[] split = s.split("\\.");
        StringBuilder num = new StringBuilder();
        for(int i = 0; i < 3; i ++){
            String add = "0";
            if(split.length > i) add = split[i];
            while (add.length() < 3) add = "0" + add;
            num.append(add);
        }
        return Long.parseLong(num.toString());
    }
}
