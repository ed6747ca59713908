/*
 * Runs the command-line interpreter as a separate JVM for each scenario through Program, inside a
 * fresh temporary folder, and asserts on everything it printed. Most tests use session, which
 * starts it on the default driver and embedded URL, types all lines at once and then closes its
 * input so the run ends. The prompt test instead waits for each question before answering it.
 * Because the folder is the child's working directory, databases, scripts and unloaded files named
 * by relative path are created and read there.
 */
package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command-line SQL interpreter, started by its main in its own JVM.
 */
class ToolsCommanderTest
{
	/**
	 * Passed to Program as the main class; the child JVM reuses this JVM's class path, so the
	 * class is found without extra setup.
	 */
	static final String COMMANDER = "com.taldevex.tools.toolsCommander";

	/**
	 * JUnit gives each test its own folder; file writes inputs into it and every Program runs in
	 * it.
	 */
	@TempDir
	File dir;

	/** The interpreter on the default embedded database, reading the lines typed. */
	String session(String... lines) throws Exception
	{
		// finish closes the child's standard input after the lines, so the session ends even
		// without EXIT; the returned text includes error output, because Program merges the two
		// streams.
		return new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER, toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL)
			.type(lines).finish();
	}

	/**
	 * Overwrites any file of that name under dir and returns it, so a later line can name it
	 * relatively.
	 */
	File file(String name, String text) throws Exception
	{
		File file = new File(dir, name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	void promptsAnsweredWithEnterConnectToTheDefaultDatabase() throws Exception
	{
		// Without arguments the interpreter asks for each setting; answer waits for each prompt's
		// text before typing, and an empty line takes the offered default.
		Program program = new Program(dir, COMMANDER);
		program.answer("create a new database", "Y").answer("Select a driver", "").answer("driver to use", "")
			.answer("database URL", "").answer("user name", "").answer("password", "");
		// Waiting for the prompt makes sure the connection exists before any statement is typed.
		program.waitFor("SQL> ");
		String out = program.type("CREATE TABLE T (A INT);", "EXIT;").finish();
		assertTrue(out.contains("Creating a new database."), out);
		assertTrue(out.contains("LIMITED TO 5MB EMBEDDED"), out);
		assertTrue(out.contains(toolsConstants.CONTACT_MESSAGE) && out.contains(toolsConstants.CONTACT_WWW), out);
		assertTrue(new File(dir, "sample.mv.db").exists());
		assertEquals(0, program.exitCode());
	}

	@Test
	void argumentsGiveScriptUserPasswordAndAutocommit() throws Exception
	{
		file("make.sql", "CREATE TABLE T (A INT);\nINSERT INTO T VALUES (1);\n");
		String url = toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL;
		// The script argument runs make.sql and ends the session, leaving the table with one row.
		new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER, url, "make.sql").finish();
		// autocommit off: the insert is rolled back when the script ends
		file("add.sql", "INSERT INTO T VALUES (2);\n");
		// Argument order here is driver, URL, script, user, password, autocommit.
		new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER, url, "add.sql", "PBPUBLIC", "PBPUBLIC", "false").finish();
		// With user and password but no script, the session reads the typed lines instead.
		String out = new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER, url, "PBPUBLIC", "PBPUBLIC")
			.type("SELECT * FROM T;").finish();
		assertTrue(out.contains("1 Row Selected."), out);
		out = new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER, url, "PBPUBLIC", "wrong").finish();
		assertTrue(out.contains("Wrong user name or password"), out);
	}

	@Test
	void typedStatementsRunAndAnErrorDoesNotEndTheSession() throws Exception
	{
		// Trace: rows 1 and 2 are committed; the UPDATE and the DELETE of both rows are undone by
		// ROLLBACK; the bad column prints an error, but the last SELECT still runs.
		String out = session("SET AUTOCOMMIT OFF;", "CREATE TABLE T (A INT, B VARCHAR(10));", "INSERT INTO T VALUES (1, 'one');",
			"INSERT INTO T VALUES (2, 'two');", "COMMIT;", "UPDATE T SET B = 'uno' WHERE A = 1;",
			"DELETE FROM T;", "ROLLBACK;", "SELECT NOSUCH FROM T;", "SELECT * FROM T ORDER BY A;");
		// INT is shown 11 wide and VARCHAR(10) 10 wide, each followed by three spaces, so the
		// header reads A plus 13 spaces.
		assertTrue(out.contains("1 Row(s) Affected"), out);
		assertTrue(out.contains("2 Row(s) Affected"), out);
		assertTrue(out.contains("ERROR: Column \"NOSUCH\" not found"), out);
		// the update was rolled back with the delete; columns are padded to their width
		assertTrue(out.contains("A             B            \n"
			+ "-----------   ----------   \n"
			+ "1             one       \n"
			+ "2             two       \n\n2 Rows Selected."), out);
	}

	@Test
	void bindBlockInsertsEveryLine() throws Exception
	{
		// A statement without ';' followed by a brace block binds each line as one row; quotes
		// keep the comma in 'a,b', double quotes carry the apostrophe, and '};' ends the block.
		String out = session("CREATE TABLE T (A INT, B VARCHAR(10));", "INSERT INTO T VALUES (?, ?)", "{",
			"1, 'a,b'", "2, NULL", "3, \"it's\"", "};", "SET NULLS none;", "SELECT B FROM T ORDER BY A;");
		assertTrue(out.contains("3 Row(s) Affected"), out);
		// SET NULLS none makes the null of row 2 print as NONE, padded to the column's 10
		// characters.
		assertTrue(out.contains("a,b       \nNONE      \nit's      \n"), out);
	}

	@Test
	void localCommands() throws Exception
	{
		file("part.sql", "CREATE TABLE T (A INT PRIMARY KEY, B VARCHAR(10) NOT NULL);\n");
		file("notes.txt", "a note\n");
		// Written at the console's ini-file path inside dir; the cache size it sets is reported
		// later as 2048 pages.
		file(toolsConsole.getIniFile().getPath(), "cache.size=2048\n");
		Program program = new Program(dir, COMMANDER, toolsConstants.DEFAULT_DRIVER,
			toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL);
		// EXIT comes before the last SELECT, so that statement must never be read.
		String out = program.type("RUN part.sql;", "TYPE notes.txt;", "SET;", "SET NULLS;", "SET SCREENWIDTH 12;",
			"SET ECHO OFF;", "SET TIMING ON;", "SET STATISTICS ON;", "INSERT INTO T VALUES (1, 'x');", "SELECT * FROM T;", "SET ECHO ON;", "HELP;",
			"DESCRIBE T;", "SHOW SYSTEM;", "SHOW CONNECTIONS;", "SHOW MEMORY;", "SHOW STATISTICS;", "USE DEFAULT;",
			"SLEEP 10;", "EXIT;", "SELECT 'not read' FROM T;").finish();
		assertTrue(out.contains("SQL> a note"), out);
		assertTrue(out.contains("SQL> SCREENWIDTH = 75"), out);
		assertTrue(out.contains("SQL> NULLS is NULL"), out);
		assertTrue(out.contains("SCREENWIDTH was 75, now 12"), out);
		assertTrue(out.contains("A           \n----------- \n"), out);
		// the timing of each statement has a line of its own
		assertTrue(out.contains("1 Row(s) Affected\nINSERT INTO T VALU: "), out);
		assertTrue(out.contains("1 Row Selected.\nSELECT * FROM T: "), out);
		assertTrue(out.contains("DESCRIBE table"), out);
		assertTrue(out.contains("  B                             CHARACTER VARYING(10)  NULLABLE: NO"), out);
		assertTrue(out.contains("PRIMARY KEY: A"), out);
		assertTrue(out.contains("PBPUBLIC.T"), out);
		assertTrue(out.contains("DEFAULT **CURRENT**, " + toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL + ", PBPUBLIC"), out);
		assertTrue(out.contains("Memory: "), out);
		assertTrue(out.contains("Cache size: 2048 pages"), out);
		assertTrue(out.contains("OK, the current connection is DEFAULT"), out);
		assertFalse(out.contains("not read"), out);
		// A session ended by EXIT returns exit code 0.
		assertEquals(0, program.exitCode());
	}

	@Test
	void binaryValuesShowAsHexLinesOfTheScreenWidth() throws Exception
	{
		// $$ marks a hex value in a bind line, and X'FF' is an SQL literal; at screen width 12,
		// the 14 hex digits of row 1 wrap as 12 plus 2.
		String out = session("CREATE TABLE B (ID INT, DATA VARBINARY(20));", "INSERT INTO B VALUES (?, ?)", "{",
			"1, $$0A1BFF00112233", "2, X'FF'", "};", "SET SCREENWIDTH 12;", "SELECT DATA FROM B ORDER BY ID;",
			"UNLOAD TABLE B b.sql;");
		assertTrue(out.contains("<BLOB>.DATA\n{\n0A1BFF001122\n33\n}\n"), out);
		assertTrue(out.contains("<BLOB>.DATA\n{\nFF\n}\n"), out);
		// UNLOAD writes each row with its binary value as an X'..' literal; the relative name puts
		// b.sql in dir.
		assertTrue(Files.readString(new File(dir, "b.sql").toPath()).contains("1,X'0A1BFF00112233'\n2,X'FF'\n"));
	}

	@Test
	void insertUseLoadsADelimitedFile() throws Exception
	{
		// Row 2's quoted field keeps its bar; row 3's NULL makes the COUNT(B) query count only the
		// one 't|wo' value.
		file("rows.txt", "1|one\n2|\"t|wo\"\n3|NULL\n");
		String out = session("CREATE TABLE T (A INT, B VARCHAR(10));",
			"INSERT INTO T VALUES (?, ?) USE rows.txt DELIMITER BAR;", "SELECT COUNT(B) FROM T WHERE B = 't|wo';",
			"INSERT INTO T VALUES (?, ?) USE rows.txt DELIMITER SEMICOLON;");
		// The second load, with SEMICOLON, is expected to print the usage text instead of
		// inserting.
		assertTrue(out.contains("3 Row(s) Inserted."), out);
		assertTrue(out.contains("--------------------   \n1                   \n"), out);
		assertTrue(out.contains("Usage: INSERT INTO table VALUES"), out);
	}

	@Test
	void runJdbcMetaAndRunClass() throws Exception
	{
		// RUNJDBCMETA calls the named metadata method with the listed arguments. An unknown method
		// prints an error and the session goes on. RUNCLASS creates the named class, whose nested
		// name needs '$', and hands it the remaining words.
		String out = session("CREATE TABLE T (A INT);", "INSERT INTO T VALUES (7);", "SET SCREENWIDTH 300;",
			"RUNJDBCMETA getTables(null, PBPUBLIC, %, null);", "RUNJDBCMETA getNoSuchThing(x);",
			"RUNCLASS com.taldevex.tools.ToolsCommanderTest$FirstValue T;", "RUNCLASS java.lang.Object;");
		assertTrue(out.contains(" PBPUBLIC  ") && out.contains(" T  "), out);
		assertTrue(out.contains("1 Row Selected."), out);
		assertTrue(out.contains("ERROR executing RUNJDBCMETA getNoSuchThing(x)"), out);
		// After go returns, the interpreter prints OK on the next line.
		assertTrue(out.contains("first value of T: 7\nOK"), out);
		assertTrue(out.contains("java.lang.Object does not implement"), out);
	}

	/** Handed to RUNCLASS: prints the first value of the table named by its argument. */
	public static class FirstValue implements toolsIRunInterface
	{
		/**
		 * Filled by init and read by go, so init must run first.
		 */
		private Connection m_con;
		private PrintWriter m_out;
		private String m_table;

		/**
		 * args holds the words after the class name, so element 0 is the table name, T here.
		 */
		public void init(Connection con, Reader in, PrintWriter out, Vector args)
		{
			m_con = con;
			m_out = out;
			m_table = (String) args.elementAt(0);
		}

		/**
		 * Prints any exception instead of throwing it, so a failure shows up in the session's
		 * output.
		 */
		public void go()
		{
			try (ResultSet rs = m_con.createStatement().executeQuery("SELECT * FROM " + m_table))
			{
				rs.next();
				m_out.println("first value of " + m_table + ": " + rs.getString(1));
			}
			catch (Exception e)
			{
				m_out.println(e);
			}
		}
	}

	@Test
	void locksAndOpenTransactionsOfTheEngine() throws Exception
	{
		// The first listing comes while autocommit is on, so there is no open transaction; after
		// the INSERT with autocommit off, the second lists PBPUBLIC's transaction, and SHOW_LOCKS
		// shows the lock on T.
		String out = session("CREATE TABLE T (A INT);", "SHOW_XATRANSACTIONS;", "SET AUTOCOMMIT OFF;",
			"INSERT INTO T VALUES (1);", "SHOW_LOCKS;", "SHOW_XATRANSACTIONS;");
		assertTrue(out.contains("PBPUBLIC.T  "), out);
		int first = out.indexOf("TRANSACTIONS");
		// The text between the first TRANSACTIONS heading and the AUTOCOMMIT echo covers only the
		// first listing.
		assertFalse(out.substring(first, out.indexOf("AUTOCOMMIT was")).contains("PBPUBLIC"), out);
		assertTrue(out.substring(out.lastIndexOf("TRANSACTIONS")).contains("  PBPUBLIC  READ COMMITTED"), out);
	}

	@Test
	void showAgeReadsTheDatabaseCreation() throws Exception
	{
		// The database is created in this run's fresh folder, so its age is 0 days.
		assertTrue(session("SHOW AGE;").contains("The database is 0 days old."));
	}

	@Test
	void planOnlyShowsThePlanWithoutRunningTheStatement() throws Exception
	{
		// In plan-only mode the INSERT and SELECT are planned as queries 1 and 2 but not run, so
		// the COUNT after it is 0.
		String out = session("CREATE TABLE T (A INT PRIMARY KEY);", "SET PLANONLY ON;", "INSERT INTO T VALUES (1);",
			"SELECT * FROM T WHERE A = 1;", "SET PLANONLY OFF;", "SELECT COUNT(*) FROM T;");
		assertTrue(out.contains("QUERY         BLOCK         STEP          OPERATION"), out);
		assertTrue(out.contains("2             1             1             SELECT"), out);
		assertTrue(out.contains("1             1             1             INSERT INTO \"PBPUBLIC\".\"T\""), out);
		assertTrue(out.contains("--------------------   \n0                   \n"), out);
	}

	@Test
	void switchLogFileOnTheEnginesConnection() throws Exception
	{
		// The only check is that no error text is printed.
		String out = session("SWITCHLOGFILE;");
		assertFalse(out.contains("ERROR"), out);
	}
}
