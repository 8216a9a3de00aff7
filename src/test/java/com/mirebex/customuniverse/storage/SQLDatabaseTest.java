package com.mirebex.customuniverse.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.mirebex.customuniverse.TestServer;
import com.mirebex.customuniverse.gui.utils.tuple.DoubleTuple;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SQLDatabaseTest {

    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() {
        server = TestServer.start(folder);
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /**
     * setup must run first so the table exists, and the DELETE clears any rows already in it so
     * the counts below hold.
     */
    private void storeAndRead(SQLDatabase db) throws Exception {
        db.setup();
        db.execute("DELETE FROM `" + db.getTable() + "`");
        // Parameter values follow the SQL text and fill the ? marks in order.
        db.execute("INSERT INTO `" + db.getTable() + "` (name, score) VALUES (?, ?)", "steve", 7);
        db.execute("INSERT INTO `" + db.getTable() + "` (name, score) VALUES (?, ?)", "alex", 9);
        assertEquals(9, db.querySingle("SELECT score FROM `" + db.getTable() + "` WHERE name = ?", Number.class, "alex").intValue());

        // query returns the open ResultSet paired with a Runnable that releases it. Rows come
        // ordered by score, and both scores (7 and 9) exceed 5, so steve comes first and exactly
        // two rows follow.
        DoubleTuple<ResultSet, Runnable> rows = db.query("SELECT name FROM `" + db.getTable() + "` WHERE score > ? ORDER BY score", 5);
        assertTrue(rows.val1().next());
        assertEquals("steve", rows.val1().getString(1));
        assertTrue(rows.val1().next());
        assertFalse(rows.val1().next());
        // The caller runs the closer once it has finished reading.
        rows.val2().run();

        CompletableFuture<String> async = new CompletableFuture<>();
        // The callback receives the single value and records the thread it ran on.
        db.querySingleAsync("SELECT name FROM `" + db.getTable() + "` WHERE score = ?", String.class, name -> {
            async.complete(name + " on " + Thread.currentThread().getName());
        }, 7);
        String answer = async.get(10, TimeUnit.SECONDS);
        assertTrue(answer.startsWith("steve on "));
        // The callback is expected on a thread other than the test thread, so the answer must not
        // end in this thread's name.
        assertNotEquals("steve on " + Thread.currentThread().getName(), answer);
        db.close();
    }

    @Test
    void sqliteStoresAndReadsWithParameters() throws Exception {
        YamlConfiguration section = new YamlConfiguration();
        section.set("type", "SQLite");
        section.set("table", "scores");
        SQLDatabase db = SQLDatabase.make(section, new File(folder, "scores.db"), "name VARCHAR(16), score INT");
        assertTrue(db instanceof SQLite);
        storeAndRead(db);
    }

    @Test
    void mysqlStoresAndReadsWithParameters() throws Exception {
        // Skipped unless CU_MYSQL_HOST is set. CU_MYSQL_PORT must then be set too, because
        // Integer.parseInt fails on null.
        assumeTrue(System.getenv("CU_MYSQL_HOST") != null, "no MariaDB settings; .ci/run gives them");
        YamlConfiguration section = new YamlConfiguration();
        section.set("type", "mysql");
        section.set("ip", System.getenv("CU_MYSQL_HOST"));
        section.set("port", Integer.parseInt(System.getenv("CU_MYSQL_PORT")));
        section.set("username", System.getenv("CU_MYSQL_USER"));
        section.set("password", System.getenv("CU_MYSQL_PASSWORD"));
        section.set("database", System.getenv("CU_MYSQL_DATABASE"));
        section.set("table", "scores");
        // The file argument is null here; the section carries the ip, port, username, password and
        // database keys instead.
        SQLDatabase db = SQLDatabase.make(section, null, "name VARCHAR(16), score INT");
        assertTrue(db instanceof MySQL);
        storeAndRead(db);
    }

    @Test
    void aBadStatementGivesNullOrFalse() throws Exception {
        YamlConfiguration section = new YamlConfiguration();
        // The type is lower-case here but "SQLite" above, so make is expected to match it without
        // regard to case.
        section.set("type", "sqlite");
        section.set("table", "scores");
        SQLDatabase db = SQLDatabase.make(section, new File(folder, "bad.db"), "name VARCHAR(16)");
        db.setup();
        // Each bad statement is expected to fail quietly: execute returns false, query and
        // querySingle return null, and queryAsync passes a null ResultSet together with a closer
        // that can still be run.
        assertFalse(db.execute("INSERT INTO nowhere VALUES (?)", 1));
        assertNull(db.query("SELEKT 1"));
        assertNull(db.querySingle("SELECT name FROM nowhere WHERE name = ?", String.class, "nobody"));
        CompletableFuture<ResultSet> async = new CompletableFuture<>();
        db.queryAsync("SELEKT 1", (rows, close) -> {
            close.run();
            async.complete(rows);
        });
        assertNull(async.get(10, TimeUnit.SECONDS));
        db.close();
    }

    @Test
    void querySingleClosesItsStatement() throws Exception {
        List<PreparedStatement> prepared = new ArrayList<>();
        // An anonymous SQLite subclass records every statement that prepare returns, so the test
        // can inspect the one querySingle used.
        SQLDatabase db = new SQLite("scores", new File(folder, "closed.db"), "scores", "name VARCHAR(16)") {
            @Override
            public PreparedStatement prepare(String statement) {
                PreparedStatement p = super.prepare(statement);
                prepared.add(p);
                return p;
            }
        };
        db.setup();
        // Statements prepared by setup are dropped, so index 0 is the one from querySingle.
        prepared.clear();
        assertNull(db.querySingle("SELECT name FROM scores WHERE name = ?", String.class, "nobody"));
        assertTrue(prepared.get(0).isClosed());
        db.close();
    }
}
