/*
 * Runs the loader's main as a separate program on a script that creates a table and inserts rows
 * through a parameter block. It checks the load report, then counts the rows through the
 * interpreter, then checks that a missing script is reported as a failed load.
 */
package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The script loader, started by its main in its own JVM.
 */
class ToolsLoadTest
{
	@TempDir
	File dir;

	@Test
	void loadsAScriptAndReportsAMissingFile() throws Exception
	{
		// The braced block holds the INSERT's parameter values, one per line, so the load should
		// report 2 Row(s) Affected.
		Files.writeString(new File(dir, "script.sql").toPath(),
			"CREATE TABLE T (A INT);\nINSERT INTO T VALUES (?)\n{\n1\n2\n};\n");
		// A database of its own, apart from the default sample one.
		String url = toolsConstants.DEFAULT_EMBEDDED_DATABASE_URL.replace("sample", "loaded");
		String out = new Program(dir, "com.taldevex.tools.toolsLoad", "-file", "script.sql", "-url", url, "-user", "ME",
			"-password", "secret", "-log", "true").finish();
		assertTrue(out.contains("Load completed successfully"), out);
		assertTrue(out.contains("2 Row(s) Affected"), out);
		out = new Program(dir, ToolsCommanderTest.COMMANDER, toolsConstants.DEFAULT_DRIVER, url, "ME", "secret")
			.type("SELECT COUNT(*) FROM ME.T;").finish();
		// The count is printed padded to a fixed width, so the trailing spaces single out the
		// value 2.
		assertTrue(out.contains("2                   "), out);

		out = new Program(dir, "com.taldevex.tools.toolsLoad", "-file", "missing.sql", "-url", url, "-user", "ME",
			"-password", "secret").finish();
		assertTrue(out.contains("java.io.FileNotFoundException: missing.sql"), out);
		assertTrue(out.contains("Load completed unsuccessfully"), out);
	}
}
