/*
 * Stand-in for the database engine's connection class, which is not part of these tools: an H2
 * connection to the database file, in the user's own schema, that remembers the engine URL it
 * was opened with.
 */
package com.taldevex.jdbc;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import org.h2.jdbc.JdbcConnection;

public class jdbcConnection extends JdbcConnection implements jdbcInfoConnection
{
	/** The open connections, which the lock and transaction managers look through. */
	static final Vector m_open = new Vector();

	private String m_url;

	private String m_user;

	private String m_file;

	jdbcConnection(String url, String file, String user, String password) throws SQLException
	{
		super("jdbc:h2:" + file + ";TRACE_LEVEL_FILE=0", new Properties(), user, password, false);
		m_url = url;
		m_user = (user == null) ? null : user.toUpperCase();
		m_file = file;
		Statement st = super.createStatement();
		try
		{
			st.execute("CREATE SCHEMA IF NOT EXISTS " + quoteName(m_user) + " AUTHORIZATION " + quoteName(m_user));
		}
		catch (SQLException notAdmin)
		{
			// only an administrator creates schemas: the user works where H2 puts it
		}
		PreparedStatement ps = super.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?");
		ps.setString(1, m_user);
		if (ps.executeQuery().next())
			st.execute("SET SCHEMA " + quoteName(m_user));
		ps.close();
		st.close();
		m_open.addElement(this);
	}

	/** A name as a quoted identifier. */
	static String quoteName(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	public String getURL()
	{
		return m_url;
	}

	public String getUser()
	{
		return m_user;
	}

	public DatabaseMetaData getMetaData() throws SQLException
	{
		return (DatabaseMetaData) jdbcWrapper.wrap(super.getMetaData(), this);
	}

	public Statement createStatement() throws SQLException
	{
		return (Statement) jdbcWrapper.wrap(super.createStatement(), this);
	}

	public Statement createStatement(int type, int concurrency) throws SQLException
	{
		return (Statement) jdbcWrapper.wrap(super.createStatement(type, concurrency), this);
	}

	public Statement createStatement(int type, int concurrency, int holdability) throws SQLException
	{
		return (Statement) jdbcWrapper.wrap(super.createStatement(type, concurrency, holdability), this);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		return (PreparedStatement) jdbcWrapper.wrap(super.prepareStatement(sql), this);
	}

	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException
	{
		return (PreparedStatement) jdbcWrapper.wrap(super.prepareStatement(sql, type, concurrency), this);
	}

	/**
	 * The engine switches to a new log file; H2 writes a checkpoint.
	 */
	public void switchLogFile() throws SQLException
	{
		Statement st = super.createStatement();
		st.execute("CHECKPOINT SYNC");
		st.close();
	}

	public void close() throws SQLException
	{
		m_open.removeElement(this);
		super.close();
	}

	/**
	 * The title, then for each database open in this JVM its file and the rows of the query, run
	 * on one of its connections, a line each.
	 */
	public static String list(String title, String sql)
	{
		StringBuffer out = new StringBuffer(title);
		Vector done = new Vector();
		Object[] open = m_open.toArray();
		for (int i = 0; i < open.length; i++)
		{
			jdbcConnection con = (jdbcConnection) open[i];
			if (done.contains(con.m_file))
				continue;
			done.addElement(con.m_file);
			out.append("\n").append(con.m_file).append(":");
			try
			{
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql);
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next())
				{
					out.append("\n ");
					for (int j = 1; j <= columns; j++)
						out.append("  ").append(rs.getString(j));
				}
				st.close();
			}
			catch (SQLException e)
			{
				out.append("\n  ").append(e.getMessage());
			}
		}
		return out.toString();
	}

	/**
	 * Closes every open connection to the database file, before it is made new.
	 */
	static void closeAll(String file) throws SQLException
	{
		Object[] open = m_open.toArray();
		for (int i = 0; i < open.length; i++)
			if (((jdbcConnection) open[i]).m_file.equals(file))
				((jdbcConnection) open[i]).close();
	}
}
