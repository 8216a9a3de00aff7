package com.mirebex.customuniverse.utils;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A plain event without any data
 */
public class GenericEvent extends Event {

	/**
	 * Each call returns a new, empty HandlerList; nothing is shared between calls.
	 */
	@Override
	public HandlerList getHandlers() {
		return new HandlerList();
	}

}
