package com.mirebex.customuniverse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Starts the stand-in server in a folder with the plugin loaded through its plugin.yml, as a
 * server owner's start does, and the companion stand-ins named.
 */
public final class TestServer {

    public static Server start(File folder, String... companions) {
        Server server = new Server(folder);
        for (String name : companions) companion(server, name);
        server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugins();
        return server;
    }

    /**
     * Loads a companion stand-in without enabling it.
     */
    public static void companion(Server server, String name) {
        String main = name.equals("ItemBridge") ? "com.mirebex.itembridge.ItemBridge" : "com.mirebex.customevents.CustomEvents";
        server.getPluginManager().loadPlugin(new PluginDescriptionFile(name, "2.1.0", main), TestServer.class.getClassLoader());
    }

    public static void ticks(Server server, int ticks) {
        for (int i = 0; i < ticks; i++) server.getScheduler().tick();
    }

    /**
     * Types a command on the console; what the plugin answers, colour codes stripped.
     */
    public static List<String> command(Server server, String line) {
        List<String> out = new ArrayList<>();
        server.dispatchCommand(message -> out.add(ChatColor.stripColor(message)), line);
        return out;
    }
}
