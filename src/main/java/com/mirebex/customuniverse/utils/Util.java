package com.mirebex.customuniverse.utils;

import com.mirebex.customuniverse.Main;

/**
 * A class with static util methods
 */
public class Util {

	/**
	 * Runs r on a Bukkit async scheduler thread, not the main server thread.
	 */
	public static void async(Runnable r) {
		Main.that.getServer().getScheduler().runTaskAsynchronously(Main.that, r);
	}

}
