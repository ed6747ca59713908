package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The engine's catalog and dialect, which the interpreter and the console send, taken by the
 * database stand-in.
 */
class DialectTest
{
	@TempDir
	File dir;

	String session(String... lines) throws Exception
	{
		return new Program(dir, ToolsCommanderTest.COMMANDER, toolsConstants.DEFAULT_DRIVER,
			toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL).type(lines).finish();
	}

	@Test
	void showAgeReadsTheDatabaseCreation() throws Exception
	{
		assertTrue(session("SHOW AGE;").contains("The database is 0 days old."));
	}

	@Test
	void planOnlyShowsThePlanWithoutRunningTheStatement() throws Exception
	{
		String out = session("CREATE TABLE T (A INT PRIMARY KEY);", "SET PLANONLY ON;", "INSERT INTO T VALUES (1);",
			"SELECT * FROM T WHERE A = 1;", "SET PLANONLY OFF;", "SELECT COUNT(*) FROM T;");
		assertTrue(out.contains("QUERY         BLOCK         STEP          OPERATION"), out);
		assertTrue(out.contains("2             1             1             SELECT"), out);
		assertTrue(out.contains("1             1             1             INSERT INTO \"PBPUBLIC\".\"T\""), out);
		assertTrue(out.contains("--------------------   \n0                   \n"), out);
	}

	@Test
	void usersRolesAndJavaRoutines() throws Exception
	{
		String out = session("SET SCREENWIDTH 1000;", "CREATE USER ANN PASSWORD pw;", "CREATE ROLE AUDIT WITH ADMIN ANN;",
			"SELECT ROLENAME, USERNAME FROM SYSROLEPRIVILEGES, SYSROLES, SYSUSERS WHERE SYSROLES.ROLEID = "
				+ "SYSROLEPRIVILEGES.ROLEID AND USERID = GRANTEEID;",
			"CREATE FUNCTION ABSVAL (IN X INTEGER) RETURNS INTEGER LANGUAGE JAVA EXTERNAL NAME \"java.lang.Math::abs\" "
				+ "PARAMETER STYLE SQL;",
			"CREATE PROCEDURE PAUSE (IN MS BIGINT) LANGUAGE JAVA EXTERNAL NAME \"java.lang.Thread::sleep\" PARAMETER STYLE SQL;",
			"SELECT ABSVAL(-42) FROM SYSUSERS WHERE USERNAME = 'ANN';", "CALL PAUSE(1);",
			"SELECT ROUTINENAME, ROUTINETYPE, EXTERNALNAME FROM SYSROUTINES;",
			"RUNJDBCMETA getProcedures(null, PBPUBLIC, %);").replaceAll(" +", " ");
		assertTrue(out.contains("\nAUDIT ANN \n"), out);
		assertTrue(out.contains("\n42 \n"), out);
		assertTrue(out.contains("\nABSVAL 86 java.lang.Math::abs \n"), out);
		assertTrue(out.contains("\nPAUSE 150 java.lang.Thread::sleep \n"), out);
		assertTrue(out.contains(" PBPUBLIC PAUSE "), out);
		assertFalse(out.contains("ERROR"), out);
		out = new Program(dir, ToolsCommanderTest.COMMANDER, toolsConstants.DEFAULT_DRIVER,
			toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL, "ANN", "pw").type("SHOW CONNECTIONS;").finish();
		assertTrue(out.contains(", ANN"), out);
	}

	@Test
	void switchLogFileOnTheEnginesConnection() throws Exception
	{
		String out = session("SWITCHLOGFILE;");
		assertFalse(out.contains("ERROR"), out);
	}

	@Test
	void consoleRecentQueriesReturnRows() throws Exception
	{
		String out = session("SELECT * FROM SYSUSERS;", "SELECT * FROM SYSINDEXES;", "SELECT * FROM SYSCOLUMNS;",
			"SELECT * FROM SYSTABLES;", "RUNJDBCMETA getSchemas();");
		assertFalse(out.contains("0 Rows Selected") || out.contains("ERROR"), out);
		assertTrue(out.contains("TABLE_SCHEM") && out.contains("\nPBPUBLIC ") && !out.contains("\nSYSCAT "), out);
	}
}
