// Stand-in for the Bukkit API: what runs commands, written for CustomUniverse's own tests and start.
package org.bukkit.command;

/**
 * Runs commands.
 */
public interface CommandExecutor {

    /**
     * @param label the word the sender typed (the name or an alias)
     * @return whether the command was used correctly
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
