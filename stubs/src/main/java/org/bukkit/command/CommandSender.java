// Stand-in for the Bukkit API: whoever sends a command, written for CustomUniverse's own tests and start.
package org.bukkit.command;

/**
 * Anyone who can send commands and receive messages.
 */
public interface CommandSender {

    void sendMessage(String message);
}
