package com.mirebex.customuniverse.storage;

import com.mirebex.customuniverse.gui.utils.tuple.DoubleTuple;
import com.mirebex.customuniverse.utils.Util;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Shared JDBC helpers. Subclasses set database and table in their constructors and supply the
 * connection from setup(). Failures are printed and turned into null or false; they are not
 * thrown.
 */
public abstract class SQLDatabase implements StorageInterface {

	String database, table;

	public abstract Connection getConnection();

	public String getTable() {
		return this.table;
	}

	public String getDatabase() {
		return this.database;
	}

	@Override
	public void close() {
		try {
			Connection sql = getConnection();
			if (sql != null)
				if (!sql.isClosed()) sql.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only checks that a connection object exists, not that it is still open.
	 */
	boolean valid() {
		return getConnection() != null;
	}


	/**
	 * Builds a MySQL or SQLite instance depending on the config settings.
	 * The minimum config values are:
	 * <code>
	 * 		type: "mysql" (or sqlite)
	 * 		database: "Name_Of_Your_Database"
	 * 		table: "Name_Of_Your_Table"
	 * </code>
	 * <p>
	 * The mysql entry must also contain:
	 * <code>
	 * 		ip: "127.0.0.1"
	 * 		username: "root"
	 * 		password: "password"
	 * </code>
	 * <p>
	 * Using this method will always use that same rows string. If you need a different one for
	 * mysql and sqlite, use {@link #make(ConfigurationSection, File, String, String)}
	 *
	 * @param s    ConfigurationSection from which to get the values
	 * @param folder Folder to create sqlite database in
	 * @param rows A mysql String to be used to create a blank table
	 * @return an instance of either a MySQL or SQLite
	 */
	public static SQLDatabase make(ConfigurationSection s, File folder, String rows) {
		// Both backends get the same rows text, so it must be valid in MySQL and in SQLite.
		return make(s, folder, rows, rows);
	}

	/**
	 * Builds a MySQL or SQLite instance depending on the config settings.
	 * The minimum config values are:
	 * <code>
	 * 		type: "mysql" (or sqlite)
	 * 		database: "Name_Of_Your_Database"
	 * 		table: "Name_Of_Your_Table"
	 * </code>
	 * <p>
	 * The mysql entry must also contain:
	 * <code>
	 * 		ip: "127.0.0.1"
	 * 		username: "root"
	 * 		password: "password"
	 * </code>
	 *
	 * @param s    ConfigurationSection from which to get the values
	 * @param folder Folder to create sqlite database in
	 * @param sqliteRows A string to be used to create a blank table if it's an SQLite DB. If this parameter is the same as mysqlRows, use {@link #make(ConfigurationSection, File, String)} instead.
	 * @param mysqlRows A string to be used to create a blank table if it's a MySQL DB
	 * @return an instance of either a MySQL or SQLite
	 */
	public static SQLDatabase make(ConfigurationSection s, File folder, String sqliteRows, String mysqlRows) {

		// The type is compared ignoring case, and any value other than "mysql" selects SQLite.
		// Without a type value getString gives null and this throws NullPointerException.
		// maxReconnects defaults to 10; a missing port reads as the section default, or 0.
		if (s.getString("type").equalsIgnoreCase("mysql"))
			return new MySQL(s.getString("ip"), s.getInt("port"), s.getString("username"), s.getString("password"), s.getString("database"), s.getString("table"), s.getInt("maxReconnects", 10), mysqlRows);
		else
			return new SQLite(s.getString("database"), folder, s.getString("table"), sqliteRows);
	}

	/**
	 * Returns null when there is no connection or the SQL cannot be prepared.
	 */
	public PreparedStatement prepare(String statement) {
		try {
			return getConnection().prepareStatement(statement);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public CallableStatement prepareCall(String statement) {
		try {
			return getConnection().prepareCall(statement);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Objects bind to the ? placeholders in order, starting at JDBC index 1. The first failed bind
	 * closes the statement and returns null.
	 */
	public PreparedStatement prepare(String statement, Object... objects) {
		PreparedStatement p = prepare(statement);

		if (p == null) return null;

		for (int i = 0; i < objects.length; i++) {
			try {
				p.setObject(i + 1, objects[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					p.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}
		return p;
	}

	/**
	 * Returns null if preparing fails. The ResultSet itself is null if the query failed. Read the
	 * result first, then run the Runnable to close the statement.
	 */
	public DoubleTuple<ResultSet, Runnable> query(String statement, Object... objects) {
		PreparedStatement p = prepare(statement, objects);
		if (p == null) return null;
		ResultSet r = query(p);

		return new DoubleTuple<>(r, () -> {
			try {
				p.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
	}

	/**
	 * The callback runs on the async scheduler thread, not the server main thread. When preparing
	 * fails, it gets a null ResultSet and a Runnable that does nothing.
	 */
	public void queryAsync(String statement, BiConsumer<ResultSet, Runnable> result, Object... objects) {
		Util.async(() -> {
			DoubleTuple<ResultSet, Runnable> dt = query(statement, objects);
			if (dt == null) dt = new DoubleTuple<>(null, () -> {});
			result.accept(dt.val1(), dt.val2());
		});
	}

	/**
	 * Does not close the statement. Returns null on failure.
	 */
	public ResultSet query(PreparedStatement statement) {
		ResultSet r = null;
		try {
			r = statement.executeQuery();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r;
	}

	public void queryAsync(PreparedStatement statement, Consumer<ResultSet> result) {
		Util.async(() -> {
			result.accept(query(statement));
		});
	}

	/**
	 * The statement is always closed here, even when execution fails, so it cannot be reused.
	 * Returns p.execute()'s value, which is true only when the first result is a ResultSet.
	 * INSERT, UPDATE or CREATE return false even on success.
	 */
	public boolean execute(PreparedStatement p) {
		if (p == null) return false;

		boolean s = false;

		try {
			s = p.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			p.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return s;
	}

	/**
	 * The statement is closed after it runs; pass a fresh one each time.
	 */
	public void executeAsync(PreparedStatement statement) {
		Util.async(() -> {
			execute(statement);
		});
	}

	public boolean execute(String statement, Object... objects) {
		return execute(prepare(statement, objects));
	}

	public void executeAsync(String statement, Object... objects) {
		Util.async(() -> {
			execute(statement, objects);
		});
	}

	/**
	 * Queries and converts the first column of the first row to the given class and returns it.
	 *
	 * @param statement A PreparedStatement to execute
	 * @param clazz     Class of desired result
	 * @param <V>       the type of the return object
	 */
	public <V> V querySingle(PreparedStatement statement, Class<V> clazz) {
		// Returns null for no rows, a SQL NULL, or any error. If the driver's object type differs
		// from clazz, the cast fails and null is returned.
		if (statement == null) return null;
		try {
			ResultSet r = statement.executeQuery();
			Object o = null;
			if (r.next())
				o = r.getObject(1);
			try {
				r.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return clazz.cast(o);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Queries and converts the result to the given class to be returned in the given {@link Consumer}.
	 *
	 * @param statement A PreparedStatement to execute
	 * @param clazz     Class of desired result
	 * @param result    A Consumer to accept the result
	 * @param <V>       the type of the return object
	 */
	public <V> void querySingleAsync(PreparedStatement statement, Class<V> clazz, Consumer<V> result) {
		// The callback runs on the async scheduler thread with the value or null.
		Util.async(() -> {
			result.accept(querySingle(statement, clazz));
		});
	}

	/**
	 * Queries and converts the first column of the first row to the given class and returns it.
	 *
	 * @param statement A SQL statement to prepare and execute
	 * @param clazz     Class of desired result
	 * @param objects   Replaces each question mark in the statement
	 * @param <V>       the type of the return object
	 */
	public <V> V querySingle(String statement, Class<V> clazz, Object... objects) {
		// A failed prepare gives null here, and querySingle turns that into a null result.
		try (PreparedStatement s = prepare(statement, objects)) {
			return querySingle(s, clazz);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Queries and converts the result to the given class to be returned in the given {@link Consumer}.
	 *
	 * @param statement A SQL statement to prepare and execute
	 * @param clazz     Class of desired result
	 * @param objects   Replaces each question mark in the statement
	 * @param result    A Consumer to accept the result
	 * @param <V>       the type of the return object
	 */
	public <V> void querySingleAsync(String statement, Class<V> clazz, Consumer<V> result, Object... objects) {
		Util.async(() -> {
			result.accept(querySingle(statement, clazz, objects));
		});
	}
}
