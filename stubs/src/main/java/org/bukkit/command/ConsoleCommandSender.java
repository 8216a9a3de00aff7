// Stand-in for the Bukkit API: the server console as a command sender, written for CustomUniverse's own tests and start.
package org.bukkit.command;

import org.bukkit.ChatColor;

/**
 * The console: its messages go to standard output without colour codes.
 */
public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }
}
