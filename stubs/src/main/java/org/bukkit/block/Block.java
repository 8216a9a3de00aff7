// Stand-in for the Bukkit API: a block in a world, written for CustomUniverse's own tests and start.
package org.bukkit.block;

/**
 * A block; the stand-in has no members.
 */
public interface Block {
}
