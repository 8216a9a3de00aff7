// Stand-in for the Bukkit API: the mark of an event handler method, written for CustomUniverse's own tests and start.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-parameter method of a {@link Listener} that receives events of its parameter's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
