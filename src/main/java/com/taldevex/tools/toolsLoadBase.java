package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Base class for the command line load and unload utilities.
 *
 */
class toolsLoadBase
{
	/************************************************************************************
	 * Constants
	 ************************************************************************************/
	/** A string for help */
	protected static final String STAR ="*****************************************************************";

	/** The longest pararmeter */
	protected int mLongestParameter = 0;

	/** The reference to the resource file */
	protected static String mResource = "com.taldevex.resource.resourcetoolsLoad";

	/** The database driver */
    protected String m_driver= null;

	/** The url to the database */
    protected String m_url= null;

	/** The username to the database */
    protected String m_user= null;

	/** The password for the database */
    protected String m_password= null;

    /************************************************************************************
	 * Static protected variables
	 ************************************************************************************/
	/** The string for unloading */
	protected static final String UNLOAD_TYPE = "UNLOAD";

	/** The string for loading */
	protected static final String LOAD_TYPE = "LOAD";

    protected boolean m_log=false;

	/**
	 * PARAMETER is name/default pairs, so its length must be even. Options are "-name value"; a
	 * name that is not a listed default is rejected with help.
	 */
	protected void execute(String[] args, String type, String[] PARAMETER)  throws Exception
	{
		Properties prop =new Properties();
		int i = 0;
		// the defaults come in name/value pairs
		for (i = 0; i < PARAMETER.length; i += 2)
		{
			String key = PARAMETER[i];
			// Tracks the longest option name so printSettings can align the value column.
			if (key.length() > mLongestParameter)
				mLongestParameter = key.length();
			prop.put(key, PARAMETER[i + 1]);
		}
		for (i = 0; i < args.length; i++)
		{
			String arg = args[i];
			if (arg.equals("-?") || arg.equals("?"))
			{
				printHelp(prop, PARAMETER);
				return;
			}
			if (arg.charAt(0) == '-')
			{
				String key = arg.substring(1);
				if (prop.getProperty(key, null) == null)
				{
					System.out.println("\n" + STAR);
					System.out.println(i18nManager.getString(mResource, "MSG_Unknown_para") + key);
					System.out.println(STAR);
					printHelp(prop, PARAMETER);
					return;
				}
				// A trailing "-name" with no value throws ArrayIndexOutOfBoundsException;
				// arguments not starting with '-' are skipped.
				prop.put(key, args[i + 1]);
				i++;
			}
		}
		System.out.println("\n" + STAR);
		String outStr;
		if (type.equalsIgnoreCase(UNLOAD_TYPE))
			outStr = i18nManager.getString(mResource, "MSG_Unloading_with_op") ;
		else
			outStr = i18nManager.getString(mResource, "MSG_loading_with_op") ;

		System.out.println(outStr);

		printSettings(prop,false, PARAMETER);

		System.out.println(STAR);

		m_driver= prop.getProperty("driver");
        m_url= prop.getProperty("url");
        m_user= prop.getProperty("user");
        m_password= prop.getProperty("password");
        String file = prop.getProperty("file");

        if(type.equalsIgnoreCase(LOAD_TYPE))
	 	{
	 		// Only LOAD reads "log"; the load parameter list gives it a default, so getProperty is
	 		// not null here.
	 		m_log= prop.getProperty("log").equalsIgnoreCase("true");
	 	}


        Connection conn = getConnection();
 		try
 		{
	 		if(type.equalsIgnoreCase(UNLOAD_TYPE))
 			{
 				String tableName;
 				// UNLOAD needs "table" and "preserve" in its defaults, or these calls throw
 				// NullPointerException; the text "null" means unload the whole database.
 				if((tableName = prop.getProperty("table")).equalsIgnoreCase("null"))
 				{
 					unloaddb(conn, file, prop.getProperty("PRESERVE".toLowerCase()).equalsIgnoreCase("true"));
  				}
	 			else
   				{
	 				unloadtable(conn, file, tableName);
 				}
 				System.out.println(i18nManager.getString(mResource, "MSG_Unload_successful") );
 			}
 			else
  			{
	 			loadFile(conn, file);
	 			System.out.println(i18nManager.getString(mResource, "MSG_load_successful") );
 			}
 		}
 		catch(Exception ex)
  		{
 			// Failures are printed, not rethrown, so the caller sees no exception after
 			// connecting.
 			ex.printStackTrace();
 			if(type.equalsIgnoreCase(UNLOAD_TYPE))
  				System.out.println(i18nManager.getString(mResource, "MSG_Unload_unsuccessful") );
 			else
 				System.out.println(i18nManager.getString(mResource, "MSG_load_unsuccessful") );
 		}
 		finally
  		{
	 		// Closing in finally releases the connection on success and failure.
	 		conn.close();
 		}
 	}

 	/**
 	 * Print out some help.
 	 *
 	 * @param prop			the properties
 	 * @param	defaults	a collection of the defaults
  	 */
	protected void printHelp(Properties prop, String[] defaults)
	{
		System.out.println(i18nManager.getString(mResource,"MSG_Usage") );
		System.out.println("java " + this.getClass().getName() + " [options]" );
		System.out.println(i18nManager.getString(mResource,"MSG_Options") );
		printSettings(prop,true, defaults);
	}

	/**
	 * Print the settings
	 *
	 * @param prop			the properties to use
	 * @param help			true if printing out the help screen
 	 * @param	defaults	a collection of the defaults
	 */
	protected void printSettings(Properties prop,boolean help, String[] defaults)
	{
		for(int i = 0; i < defaults.length; i += 2)
		{
			String key = defaults[i];
            System.out.print("-" + key);
    	    // Pads each name to one more than the longest, e.g. longest 8 puts the value at column
    	    // 10 after "-".
    	    for(int j = key.length(); j < mLongestParameter + 1; j++)
	            System.out.print(" ");
   	        if(help)
				System.out.println("<value>  (default: " + defaults[i + 1] + ")");
	        else
	            System.out.println(prop.getProperty(key));
	    }
	}

	/**
	 * This method uses the parser to read from a file and does all the necessary parsing to load SQL statements.
	 *
	 * @param conn    the database connection
	 * @param fileloc the file to load
	 */
	protected void loadFile(Connection conn, String fileloc) throws Exception
	{
		toolsCommander sc = new toolsCommander(conn, false);
		// Passing the connection's auto-commit state lets the script follow the caller's
		// transaction mode.
		sc.initialize(new toolsReaderWrapper(new FileReader(fileloc), true), false, false, true,conn.getAutoCommit());
		sc.setMode("ECHO", m_log);
		sc.setMode("OUTPUT", m_log);


		sc.go();
	}

	/** Unload the entire database */
	protected static void unloaddb(Connection conn, String file, boolean preserve)  throws SQLException
	{
		toolsSQLUnloader unloader = new toolsSQLUnloader(true);
		unloader.setPreserve(preserve);
		unloader.unloadDatabase(conn, new File(file));
	}

	/** Unload a table */
	protected static void unloadtable(Connection conn, String file, String tablename) throws SQLException
	{
		toolsSQLUnloader unloader = new toolsSQLUnloader(true);

		unloader.unloadTable(conn, new File(file), tablename);
	}
	protected Connection getConnection() throws Exception
	{
        Connection conn= null;

		// Loads the driver class by name so it can register with DriverManager before connecting.
		Class.forName(m_driver);

		conn =
			DriverManager.getConnection(m_url, m_user, m_password);


        return conn;
	}
}
