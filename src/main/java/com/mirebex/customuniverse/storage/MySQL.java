/*
 * Opens one JDBC connection to a MySQL server from host, port, database and credentials, then
 * creates the table on setup. All querying goes through the SQLDatabase helpers, which read the
 * connection via getConnection. setup must run before any query, because the connection field
 * stays null until then.
 */
package com.mirebex.customuniverse.storage;

import com.mirebex.customuniverse.Main;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Level;

/**
 * Creates mysql connection, makes PreparedStatements, handles stuff
 */
public class MySQL extends SQLDatabase {

	private final String ip, username, password, rows;
	private final int port;
	private final int maxReconnects;

	private Connection connection;

	public MySQL(String ip, int port, String username, String password, String database, String table, int maxReconnects, String rows) {
		this.ip = ip;
		this.port = port;
		this.username = username;
		this.password = password;
		this.database = database;
		this.table = table;
		this.rows = rows;
		this.maxReconnects = maxReconnects;
	}

	@Override
	public void setup() {

		connection = connect();

		// rows is the column definition list placed inside the parentheses. If connect returned
		// null, prepare yields no statement and execute just returns false.
		execute("CREATE TABLE IF NOT EXISTS `" + table + "` (" + rows + ") ENGINE=InnoDB DEFAULT CHARSET=latin1;");

	}

	@Override
	public Connection getConnection() {
		return connection;
	}

	private Connection connect() {
		// maxReconnects is appended as the driver's reconnect limit; make supplies 10 when the
		// config has no value.
		String url = "jdbc:mysql://" + ip + ":" + port + "/" + database + "?allowMultiQueries=true&autoReconnect=true&tcpKeepAlive=true&failOverReadOnly=false&useServerPrepStmts=false&rewriteBatchedStatements=true&maxReconnects="+maxReconnects;

		try {

			connection = DriverManager.getConnection(url, username, password);
			return connection;
		} catch (Exception e) {
			e.printStackTrace();

			System.out.println("\n");
			Main.that.getLogger().log(Level.SEVERE, "\n\nFailed to connect to the MySQL database with the URL:\n" + url + "\n\nStack Trace");
			e.printStackTrace();
			return null;
		}

	}


}
