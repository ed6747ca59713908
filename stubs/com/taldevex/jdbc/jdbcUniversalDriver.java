/*
 * Stand-in for the database engine's JDBC driver, which is not part of these tools. It takes the
 * engine's URL forms and hands the SQL work to an H2 database in the same JVM: one H2 database
 * file a database name, in the working directory.
 */
package com.taldevex.jdbc;

import com.taldevex.tools.toolsConstants;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.DeleteDbFiles;

public class jdbcUniversalDriver implements Driver
{
	/** The part of the engine's URLs before the database name, e.g. of the default URL. */
	static final String PREFIX = toolsConstants.DEFAULT_DATABASE_URL.substring(0,
		toolsConstants.DEFAULT_DATABASE_URL.lastIndexOf(':') + 1);

	static
	{
		try
		{
			DriverManager.registerDriver(new jdbcUniversalDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * Opens PREFIX + [embedded:]NAME or PREFIX + server://HOST[:PORT]/NAME, the latter on the
	 * same local database; ;CREATE=FORCE makes the database new.
	 */
	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String name = url.substring(PREFIX.length());
		int options = name.indexOf(';');
		boolean create = options >= 0 && name.substring(options).toUpperCase().indexOf("CREATE=FORCE") >= 0;
		if (options >= 0)
			name = name.substring(0, options);
		if (name.startsWith("embedded:"))
			name = name.substring("embedded:".length());
		else if (name.startsWith("server://"))
			name = name.substring(name.indexOf('/', "server://".length()) + 1);
		File file = new File(name).getAbsoluteFile();
		if (create)
		{
			jdbcConnection.closeAll(file.getPath());
			DeleteDbFiles.execute(file.getParent(), file.getName(), true);
		}
		return new jdbcConnection(url, file.getPath(), info.getProperty("user"), info.getProperty("password"));
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 4;
	}

	public int getMinorVersion()
	{
		return 2;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
