package com.taldevex.tools;

import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.util.Vector;

/**
 * A class that RUNCLASS runs: init receives the current connection, the current input, the output
 * and the words after the class name, then go does the work.
 */
public interface toolsIRunInterface
{
	/**
	 * Called before go; args holds the words as given, after the class name.
	 */
	public void init(Connection con, Reader in, PrintWriter out, Vector args);

	public void go();
}
