package com.mirebex.customuniverse.storage;

/**
 * Common lifecycle of a storage backend
 */
public interface StorageInterface {

	/**
	 * Must run before any other use of the backend.
	 */
	void setup();

	void close();

	/**
	 * No-op by default.
	 */
	default void save() {
	}

}
