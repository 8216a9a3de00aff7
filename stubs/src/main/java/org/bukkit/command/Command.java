// Stand-in for the Bukkit API: a command, written for CustomUniverse's own tests and start.
package org.bukkit.command;

/**
 * A command, known by its name.
 */
public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
