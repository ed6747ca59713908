package com.taldevex.tools;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.i18n.i18nManager;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class provides a way to load SQL scripts from the command line.
 */
public final class toolsLoad extends toolsLoadBase implements toolsConstants
{
	/** A collection of strings that represent the parameters that are required for load */
	private static String[] PARAMETER={"driver", "com.taldevex.jdbc.jdbcUniversalDriver", "url", "jdbc:pointbase:embedded:sample", "file", "database.sql", "user", "PBPUBLIC", "password", "PBPUBLIC", "log", "false"};

	/**
	 * This method uses the parser to read from a file and does all the necessary parsing to load SQL statements.
	 */
	public static void load(Connection conn, String fileloc) throws SQLException
	{
		try
		{
			toolsCommander sc = new toolsCommander(conn, false);
			try
			{
				// Unlike loadFile in the base class, the last argument is fixed to true instead of
				// the connection's auto-commit state.
				sc.initialize(new toolsReaderWrapper(new FileReader(fileloc), true), false, false, true, true);
			}
			catch (FileNotFoundException e)
			{
				// A missing script file is reported as SQLException with code 75000 through
				// dbexcpException.
				throw new dbexcpException(75000, new Object[] {e.toString()});
			}
			// Echo and output are always off for this programmatic load.
			sc.setMode("ECHO", false);
			sc.setMode("OUTPUT", false);

			sc.go();
		}
		catch (dbexcpException exc)
		{
			throw exc.getSQLException();
		}
	}


	/**
	 * This is so the command line parameters can be entered.
	 *
	 * @param args	command line arguments
	 */
	public static void main(String[] args)
	{
		toolsLoadBase base = new toolsLoad();
		try
		{
			base.execute(args, LOAD_TYPE, PARAMETER);
		}
		catch(Exception exc)
		{
			// Any failure prints the exception class name, then the usage text; errors while
			// printing help are dropped.
			String nReturn = "\n" + STAR + "\n" + exc.getClass().getName() + i18nManager.getString(mResource, "MSG_Exception_Check") + "\n" +STAR;
			System.out.println(nReturn);
			try
			{
				// "-?" makes execute print help and return before connecting.
				base.execute(new String[] {"-?" }, LOAD_TYPE, PARAMETER);
			}
			catch (Exception ignore)
			{
			}
		}
	}
}
