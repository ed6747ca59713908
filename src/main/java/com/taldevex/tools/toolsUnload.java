package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

/**
 * This class provides a way to unload a database, or one table of it, to an SQL script from the
 * command line; toolsLoad loads the script back.
 */
public final class toolsUnload extends toolsLoadBase implements toolsConstants
{
	/** The parameters of the unload and their defaults; table "null" unloads the whole database. */
	private static String[] PARAMETER={"driver", DEFAULT_DRIVER, "url", DEFAULT_EMBEDDED_DATABASE_URL, "file", "database.sql", "user", "PBPUBLIC", "password", "PBPUBLIC", "table", "null", "preserve", "false"};

	/**
	 * This is so the command line parameters can be entered.
	 *
	 * @param args	command line arguments
	 */
	public static void main(String[] args)
	{
		toolsLoadBase base = new toolsUnload();
		try
		{
			// PARAMETER holds pairs of a name and its default value.
			base.execute(args, UNLOAD_TYPE, PARAMETER);
		}
		catch(Exception exc)
		{
			// Any failure prints the exception class and a hint inside starred lines.
			String nReturn = "\n" + STAR + "\n" + exc.getClass().getName() + i18nManager.getString(mResource, "MSG_Exception_CheckUnload") + "\n" +STAR;
			System.out.println(nReturn);
			try
			{
				// A second run with only -?, so the hint is followed by what that run prints. Its
				// own failure is ignored, so main ends without an exception.
				base.execute(new String[] {"-?" }, UNLOAD_TYPE, PARAMETER);
			}
			catch (Exception ignore)
			{
			}
		}
	}
}
