/*
 * Wraps one YAML file as a storage backend: setup loads it into config, set and get work on the
 * loaded copy, and save or close write it back.
 */
package com.mirebex.customuniverse.storage;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Service class for dealing with yaml files conveniently
 */
public class Yaml implements StorageInterface {

	private final File file;

	public YamlConfiguration config;

	public Yaml(File file) {
		this.file = file;
	}

	public Yaml(JavaPlugin plugin, String name) {
		this(new File(plugin.getDataFolder(), name));
	}


	public void set(String path, Object value) {
		config.set(path, value);
	}


	public Object get(String path) {
		return config.get(path);
	}

	@Override
	public void setup() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	@Override
	public void save() {
		close();
	}

	@Override
	public void close() {
		try {
			config.save(file);
		} catch (IOException e) {
			// Write failures surface as unchecked exceptions, unlike the SQL close, which only
			// prints them.
			throw new RuntimeException(e);
		}
	}
}
