/*
 * Stand-in for the Bukkit API's EventHandler (not served by any registry here): marks the
 * methods of a Listener that the plug-in manager calls with an event.
 */
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}
