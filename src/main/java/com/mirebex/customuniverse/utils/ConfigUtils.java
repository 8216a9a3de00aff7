/*
 * Loads YAML files relative to the plugin's data folder, creating them from bundled resources when
 * absent. It remembers each loaded config's relative name so save can later write it back to the
 * same file. Callers must pass save only configs returned by loadConfiguration.
 */
package com.mirebex.customuniverse.utils;

import com.mirebex.customuniverse.Main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUtils {

	/**
	 * Keyed by config instance; filled by loadConfiguration and read by save.
	 */
	private static Map<YamlConfiguration, String> fileNames = new HashMap<>();

	public static boolean configurationExists(String fileName) {

		fileName = fileName.replace("/", File.separator);

		return getFile(fileName).exists();

	}

	public static YamlConfiguration loadConfiguration(String fileName) {

		fileName = fileName.replace("/", File.separator);

		File file = getFile(fileName);

		if (!file.exists())
			try {

				try {
					file.getParentFile().mkdirs();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (!file.createNewFile())
					Main.that.getLogger().log(Level.SEVERE, "Could not create configuration file " + fileName);

				try {
					// Overwrites the empty file with the bundled resource of the same name. Any
					// failure, such as no such resource, is ignored and leaves the empty file.
					Main.that.saveResource(fileName, true);
				} catch (Exception ex) {
				}
			} catch (IOException e) {
				Main.that.getLogger().log(Level.SEVERE, "Encountered an error while trying to create the configuration file " + fileName, e);
			}

		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

		fileNames.put(config, fileName);

		return config;

	}

	public static void save(YamlConfiguration... configs) {

		for (YamlConfiguration config : configs) {

			String fn = fileNames.get(config);

			File file = getFile(fn);

			try {
				config.save(file);
			} catch (IOException ex) {
				Main.that.getLogger().log(Level.SEVERE, "Encountered an error while trying to save the configuration file " + fn, ex);
			}

		}

	}

	private static File getFile(String fileName) {
		return new File(Main.that.getDataFolder().getPath() + File.separator + fileName);
	}


}
