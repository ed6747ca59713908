/*
 * Builds a database from SCHEMA through the interpreter's RUN and unloads it whole or one table at
 * a time, by UNLOAD statements and by the toolsUnload program. The scripts are loaded into new
 * databases with toolsLoad. The tests check that unloading the copy gives the same script, that
 * data, definitions, users, roles and grants come through, and that the copy still refuses bad
 * rows and bad passwords.
 */
package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Unloads of a database or a table, by the interpreter and by toolsUnload, loaded back by
 * toolsLoad into a new database.
 */
class UnloadTest
{
	/**
	 * Each statement covers a case an unload must carry over: a doubled quote and double quotes
	 * inside a string, a comma inside a value, NULLs, defaults, a check, a foreign key across
	 * schemas with cascade, page sizes, a view, a user, a role with its admin, and grants.
	 */
	static final String SCHEMA =
		"CREATE SCHEMA SALES;\n"
		+ "CREATE TABLE P (ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL, PRICE DECIMAL(10,2) DEFAULT 1.5, MADE DATE,"
		+ " QTY INT CHECK (QTY >= 0)) TABLE PAGESIZE 8 k;\n"
		+ "CREATE TABLE SALES.C (ID INT PRIMARY KEY, PID INT, NOTE VARCHAR(30) DEFAULT 'none',"
		+ " CONSTRAINT FK_P FOREIGN KEY (PID) REFERENCES PBPUBLIC.P (ID) ON DELETE CASCADE);\n"
		+ "CREATE UNIQUE INDEX UX ON SALES.C (NOTE, PID);\n"
		+ "CREATE INDEX IX ON P (NAME) INDEX PAGESIZE 4 k;\n"
		+ "INSERT INTO P VALUES (1, 'it''s \"q\"', 2.25, DATE '2020-01-02', 5);\n"
		+ "INSERT INTO P VALUES (2, 'two', NULL, NULL, 0);\n"
		+ "INSERT INTO SALES.C VALUES (10, 1, 'x, y'), (11, 2, NULL);\n"
		+ "CREATE VIEW V AS SELECT ID, NAME FROM P WHERE ID > 1;\n"
		+ "CREATE USER BOB PASSWORD secret;\n"
		+ "CREATE ROLE CLERK WITH ADMIN BOB;\n"
		+ "GRANT CLERK TO BOB;\n"
		+ "GRANT SELECT ON P TO BOB;\n";

	@TempDir
	File dir;

	/**
	 * The name replaces "sample" in the default embedded URL, so url("copy") opens a database
	 * called copy.
	 */
	static String url(String database)
	{
		return toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL.replace("sample", database);
	}

	/** The interpreter on the database, reading the lines typed. */
	String session(String database, String... lines) throws Exception
	{
		// No user or password is passed, unlike the calls that log in as BOB or ME.
		return new Program(dir, ToolsCommanderTest.COMMANDER, toolsConstants.DEFAULT_DRIVER, url(database)).type(lines)
			.finish();
	}

	void load(String file, String database) throws Exception
	{
		// CREATE=FORCE makes the database new, so nothing left from an earlier load mixes into the
		// copy.
		String out = new Program(dir, "com.taldevex.tools.toolsLoad", "-file", file, "-url", url(database) + ";CREATE=FORCE")
			.finish();
		assertTrue(out.contains("Load completed successfully"), out);
	}

	/** The script, but for the constraint names that H2 makes up anew in each database. */
	String script(String file) throws Exception
	{
		// A made-up name such as "CONSTRAINT_8A" becomes "?", so scripts from two databases
		// compare equal.
		return Files.readString(new File(dir, file).toPath()).replaceAll("\"CONSTRAINT_[0-9A-F_]+\"", "\"?\"");
	}

	@Test
	void unloadDatabaseLoadsBackTheSameObjectsAndRows() throws Exception
	{
		Files.writeString(new File(dir, "make.sql").toPath(), SCHEMA);
		// Both unloads come from the same database; only kept.sql uses PRESERVE, and the
		// assertions after the loop check what it holds.
		session("original", "RUN make.sql;", "UNLOAD DATABASE plain.sql;", "UNLOAD DATABASE kept.sql PRESERVE;");
		for (String unload : new String[] { "plain", "kept" })
		{
			load(unload + ".sql", unload);
			// The copy is unloaded in the same mode as its script, then probed: a password given
			// as ENCRYPTED that is not salt and hash in hex, a delete that must cascade, and a
			// negative QTY that the check must refuse.
			String out = session(unload, "UNLOAD DATABASE again.sql" + (unload.equals("kept") ? " PRESERVE;" : ";"),
				"CREATE USER EVE PASSWORD 'abc' ENCRYPTED;", "DELETE FROM P WHERE ID = 1;", "SELECT COUNT(*) FROM SALES.C;", "INSERT INTO P VALUES (3, 'x', 1, NULL, -1);");
			assertEquals(script(unload + ".sql"), script("again.sql"));
			// Deleting product 1 cascades through FK_P to order 10, leaving one row in SALES.C.
			assertTrue(out.contains("--------------------   \n1                   \n"), out);
			assertTrue(out.contains("Check constraint"), out);
			assertTrue(out.contains("The encrypted password of EVE is not one this database keeps"), out);
		}
		String kept = script("kept.sql");
		assertTrue(kept.contains("CREATE ROLE CLERK WITH ADMIN BOB;"), kept);
		// Rows are written as comma-separated values with quotes escaped by backslashes and NULL
		// unquoted.
		assertTrue(kept.contains("1,\"it\\'s \\\"q\\\"\",2.25,2020-01-02,5\n2,\"two\",NULL,NULL,0\n"), kept);
		assertTrue(kept.contains("\"NAME\" CHARACTER VARYING(20) NOT NULL,"), kept);
		// The "8 k" of SCHEMA comes back as "8k".
		assertTrue(kept.contains(" TABLE PAGESIZE 8k "), kept);
		assertTrue(kept.contains("REFERENCES \"PBPUBLIC\".\"P\" ( \"ID\" ) ON UPDATE restrict ON DELETE cascade"), kept);
		assertTrue(kept.contains("CREATE UNIQUE INDEX \"SALES\".\"UX\""), kept);
		assertTrue(kept.contains("CREATE VIEW PBPUBLIC.V"), kept);
		// the user keeps the password
		String out = new Program(dir, ToolsCommanderTest.COMMANDER, toolsConstants.DEFAULT_DRIVER, url("kept"), "BOB",
			"secret").type("SELECT NAME FROM PBPUBLIC.P WHERE ID = 2;").finish();
		// BOB reads P only through the GRANT SELECT carried over.
		assertTrue(out.contains("two"), out);
	}

	@Test
	void unloadTableLoadsBackOneTable() throws Exception
	{
		Files.writeString(new File(dir, "make.sql").toPath(), SCHEMA);
		session("original", "RUN make.sql;", "UNLOAD TABLE P p.sql;", "UNLOAD TABLE sales.c c.sql;");
		// A table unload names the table with its schema, quoted.
		assertTrue(script("c.sql").contains("CREATE TABLE \"SALES\".\"C\""), script("c.sql"));
		load("p.sql", "copy");
		String out = session("copy", "SELECT NAME FROM P ORDER BY ID;", "UNLOAD TABLE P again.sql;");
		// The quotes inside the name survive the round trip.
		assertTrue(out.contains("it's \"q\"            \ntwo"), out);
		assertEquals(script("p.sql"), script("again.sql"));
	}

	@Test
	void toolsUnloadWritesTheDatabaseOrATable() throws Exception
	{
		Files.writeString(new File(dir, "make.sql").toPath(), SCHEMA);
		session("original", "RUN make.sql;", "UNLOAD DATABASE whole.sql;", "UNLOAD TABLE SALES.C table.sql;");
		// Without -table, toolsUnload writes the same script as UNLOAD DATABASE.
		String out = new Program(dir, "com.taldevex.tools.toolsUnload", "-url", url("original"), "-file", "u.sql").finish();
		assertTrue(out.contains("Unload completed successfully"), out);
		assertEquals(script("whole.sql"), script("u.sql"));
		new Program(dir, "com.taldevex.tools.toolsUnload", "-url", url("original"), "-file", "t.sql", "-table", "SALES.C")
			.finish();
		assertEquals(script("table.sql"), script("t.sql"));
	}
}
