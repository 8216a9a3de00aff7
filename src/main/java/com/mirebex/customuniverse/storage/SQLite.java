/*
 * Opens a SQLite connection to the file at the given path and creates the table in setup, sharing
 * the SQLDatabase query helpers through getConnection. The connection stays null until setup runs.
 */
package com.mirebex.customuniverse.storage;

import com.mirebex.customuniverse.Main;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Creates sqlite connection, makes PreparedStatements, handles stuff
 */
public class SQLite extends SQLDatabase {

	private final File folder;
	private final String rows;

	private Connection connection;

	public SQLite(String database, File folder, String table, String rows) {
		this.database = database;
		this.folder = folder;
		this.table = table;
		this.rows = rows;
	}

	@Override
	public void setup() {


		connection = connect();

		execute("CREATE TABLE IF NOT EXISTS `"+table+"` ("+rows+");");

	}

	@Override
	public Connection getConnection() {
		return connection;
	}

	private Connection connect() {

		// If the path is missing, an empty file is created there first; a failure is only logged
		// and connecting still goes ahead.
		if (!folder.exists()) {
			try {
				folder.createNewFile();
			} catch (IOException e) {
				Main.that.getLogger().log(Level.SEVERE, "File write error when creating folder " + folder);
			}
		}


		try {
			// Loads the org.sqlite.JDBC driver class; any failure here or in connecting is logged
			// and connect returns null.
			Class.forName("org.sqlite.JDBC");
			return DriverManager.getConnection("jdbc:sqlite:" + folder);
		} catch (SQLException ex) {
			Main.that.getLogger().log(Level.SEVERE, "SQLite exception on initialization", ex);
		} catch (ClassNotFoundException ex) {
			Main.that.getLogger().log(Level.SEVERE, "You need the SQLite JBDC library to use SQLite. Google \"SQLite JBDC Library\", and put it in the /lib folder of your server.");
		}
		return null;
	}

}
