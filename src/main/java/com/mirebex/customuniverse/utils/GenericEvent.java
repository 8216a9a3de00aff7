/*
 * Declares a Bukkit event carrying no data; every instance shares one static handler list, as
 * Bukkit requires.
 */
package com.mirebex.customuniverse.utils;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A plain event without any data
 */
public class GenericEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
