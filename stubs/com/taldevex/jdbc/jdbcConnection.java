/*
 * Stand-in for the database engine's connection class, which is not part of these tools: an H2
 * connection to the database file, in the user's own schema, that remembers the engine URL it
 * was opened with, and takes the statements of the engine's dialect that H2 lacks.
 */
package com.taldevex.jdbc;

import java.security.SecureRandom;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.security.SHA256;
import org.h2.util.StringUtils;

import org.h2.jdbc.JdbcConnection;

public class jdbcConnection extends JdbcConnection implements jdbcInfoConnection
{
	/** The open connections, which the lock and transaction managers look through. */
	static final Vector m_open = new Vector();

	private String m_url;

	private String m_user;

	private String m_file;

	/** Whether statements are planned, not run: SET PLANONLY ON. */
	private boolean m_planOnly = false;

	/** A name, quoted or not. */
	private static final String NAME = "(\"(?:[^\"]|\"\")+\"|[\\w$]+)";

	/** A name, perhaps after its schema's. */
	private static final String QNAME = "(?:" + NAME + "\\s*\\.\\s*)?" + NAME;

	private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;

	private static final Pattern SET = Pattern.compile("\\s*SET\\s+(PLANONLY|DATALOG|INDEXONLY|ROLE|PATH)\\b\\s*(.*?)\\s*", FLAGS);

	/** The statements that a plan is made of; others run while PLANONLY is on. */
	private static final Pattern PLANNED = Pattern.compile("\\s*(SELECT|WITH|INSERT|UPDATE|DELETE|MERGE)\\b", FLAGS);

	private static final Pattern CREATE_USER = Pattern.compile("\\s*CREATE\\s+USER\\s+" + NAME
		+ "\\s+PASSWORD\\s+('(?:[^']|'')*'|\"(?:[^\"]|\"\")*\"|\\S+)(\\s+ENCRYPTED)?\\s*", FLAGS);

	private static final Pattern CREATE_ROLE = Pattern.compile("\\s*CREATE\\s+ROLE\\s+" + NAME
		+ "(?:\\s+WITH\\s+ADMIN\\s+" + NAME + ")?\\s*", FLAGS);

	private static final Pattern CREATE_ROUTINE = Pattern.compile("\\s*CREATE\\s+(PROCEDURE|FUNCTION)\\s+" + QNAME
		+ "\\s*\\((.*)\\bLANGUAGE\\s+JAVA\\b.*\\bEXTERNAL\\s+NAME\\s+[\"']([^\"']*)[\"'].*", FLAGS);

	private static final Pattern CREATE_TABLE = Pattern.compile("\\s*CREATE\\s+TABLE\\s+" + QNAME + ".*", FLAGS);

	private static final Pattern CREATE_INDEX = Pattern.compile("\\s*CREATE\\s+(?:UNIQUE\\s+)?INDEX\\s+" + QNAME
		+ "\\s+ON\\s+" + QNAME + ".*", FLAGS);

	private static final Pattern PAGESIZE = Pattern.compile("\\s*\\b(TABLE|LOB|INDEX)\\s+PAGESIZE\\s+(\\d+)\\s*K?\\b", FLAGS);

	/** Clauses of GRANT that H2 lacks. */
	private static final Pattern GRANT_CLAUSES = Pattern.compile("\\s+(?:GRANTED\\s+BY\\s+" + NAME
		+ "|WITH\\s+(?:GRANT|ADMIN)\\s+OPTION)", FLAGS);

	/** A constraint name that H2 made up: a new one is made up in its place. */
	private static final Pattern MADE_UP_CONSTRAINT = Pattern.compile("(\\s*ALTER\\s+TABLE\\s+" + QNAME
		+ "\\s+ADD\\s+)CONSTRAINT\\s+\"?CONSTRAINT_[0-9A-F]+(?:_\\d+)?\"?\\s+(.*)", FLAGS);

	jdbcConnection(String url, String file, String user, String password) throws SQLException
	{
		super("jdbc:h2:" + file, new Properties(), user, password, false);
		m_url = url;
		m_user = (user == null) ? null : user.toUpperCase();
		m_file = file;
		Statement st = super.createStatement();
		if (jdbcCatalog.install(st))
			update("INSERT INTO SYSCAT.PASSWORDS VALUES (?, ?)", m_user, hash(m_user, (password == null) ? "" : password));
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

	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		return (PreparedStatement) jdbcWrapper.wrap(super.prepareStatement(sql), this);
	}

	/**
	 * The user schemas, whose names are like the pattern: neither H2's own nor the catalog's.
	 */
	ResultSet getSchemas(String pattern) throws SQLException
	{
		PreparedStatement ps = super.prepareStatement("SELECT SCHEMA_NAME TABLE_SCHEM, CATALOG_NAME TABLE_CATALOG "
			+ "FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME NOT IN ('INFORMATION_SCHEMA', 'PUBLIC', ?) "
			+ "AND SCHEMA_NAME LIKE ? ORDER BY 1");
		ps.setString(1, jdbcCatalog.SCHEMA);
		ps.setString(2, (pattern == null) ? "%" : pattern);
		ps.closeOnCompletion();
		return (ResultSet) jdbcWrapper.wrap(ps.executeQuery(), this);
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
	 * The statement for H2 to run in place of one of the engine's dialect, after doing what H2
	 * lacks; null when nothing is left to run. While PLANONLY is on, a statement is planned, not
	 * run, and what is left is the query of its plan. A statement H2 takes is left as it is.
	 */
	String dialect(String sql) throws SQLException
	{
		Matcher m = SET.matcher(sql);
		if (m.matches())
		{
			String option = m.group(1).toUpperCase();
			if (option.equals("PLANONLY"))
				m_planOnly = m.group(2).equalsIgnoreCase("ON");
			else if (option.equals("PATH"))
				return "SET SCHEMA_SEARCH_PATH " + m.group(2) + ", " + jdbcCatalog.SCHEMA;
			// DATALOG, INDEXONLY and ROLE tune what H2 does its own way
			return null;
		}
		if (m_planOnly && PLANNED.matcher(sql).lookingAt())
			return plan(sql);
		if ((m = CREATE_USER.matcher(sql)).matches())
			return createUser(name(m.group(1)), m.group(2), m.group(3) != null);
		if ((m = CREATE_ROLE.matcher(sql)).matches())
		{
			String role = name(m.group(1));
			update("MERGE INTO SYSCAT.ROLEADMINS KEY (ROLENAME) VALUES (?, ?)", role,
				(m.group(2) == null) ? m_user : name(m.group(2)));
			return "CREATE ROLE " + quoteName(role);
		}
		if ((m = CREATE_ROUTINE.matcher(sql)).matches())
			return createRoutine(m.group(1).toUpperCase(), schema(m.group(2)), name(m.group(3)), m.group(4), m.group(5));
		if ((m = CREATE_TABLE.matcher(sql)).matches())
			return createWithPageSizes(sql, "T", schema(m.group(1)), name(m.group(2)));
		if ((m = CREATE_INDEX.matcher(sql)).matches())
			return createWithPageSizes(sql, "I", schema((m.group(1) != null) ? m.group(1) : m.group(3)), name(m.group(2)));
		if (sql.trim().toUpperCase().startsWith("GRANT"))
			return GRANT_CLAUSES.matcher(sql).replaceAll("");
		if ((m = MADE_UP_CONSTRAINT.matcher(sql)).matches())
			return m.group(1) + m.group(4);
		return sql;
	}

	/**
	 * Writes the plan of the statement to PLAN_TABLE, a row a line, numbered as PLAN_QUERIES
	 * numbers the statement, and returns the query of the newest plan's rows.
	 */
	private String plan(String sql) throws SQLException
	{
		Statement st = super.createStatement();
		try
		{
			st.execute("CREATE TABLE IF NOT EXISTS PLAN_QUERIES (QUERY INT, SQL VARCHAR(32767))");
			st.execute("CREATE TABLE IF NOT EXISTS PLAN_TABLE (QUERY INT, BLOCK INT, STEP INT, OPERATION VARCHAR(32767))");
			ResultSet rs = st.executeQuery("EXPLAIN " + sql);
			rs.next();
			String[] lines = rs.getString(1).split("\n");
			rs = st.executeQuery("SELECT COALESCE(MAX(QUERY), 0) + 1 FROM PLAN_QUERIES");
			rs.next();
			Integer query = new Integer(rs.getInt(1));
			update("INSERT INTO PLAN_QUERIES VALUES (?, ?)", query, sql);
			for (int i = 0; i < lines.length; i++)
				update("INSERT INTO PLAN_TABLE VALUES (?, 1, ?, ?)", query, new Integer(i + 1), lines[i]);
			return "SELECT * FROM PLAN_TABLE WHERE QUERY = (SELECT MAX(QUERY) FROM PLAN_QUERIES) ORDER BY BLOCK, STEP";
		}
		finally
		{
			st.close();
		}
	}

	/**
	 * CREATE USER with the password, or with the salt and hash that ENCRYPTED gives as the
	 * catalog keeps them: H2's own form, so that the password checks the same.
	 */
	private String createUser(String user, String password, boolean encrypted) throws SQLException
	{
		if (password.startsWith("'") || password.startsWith("\""))
			password = password.substring(1, password.length() - 1).replace(password.substring(0, 1) + password.charAt(0),
				password.substring(0, 1));
		String stored = encrypted ? password : hash(user, password);
		if (!stored.matches("[0-9a-fA-F]{16}[0-9a-fA-F]{64}"))
			throw new SQLException("The encrypted password of " + user + " is not one this database keeps", "28000");
		update("CREATE USER " + quoteName(user) + " SALT ? HASH ?", stored.substring(0, 16), stored.substring(16));
		update("MERGE INTO SYSCAT.PASSWORDS KEY (USERNAME) VALUES (?, ?)", user, stored);
		return null;
	}

	/** The password as H2 keeps it, salt and hash in hex: the form of CREATE USER ... ENCRYPTED. */
	private static String hash(String user, String password)
	{
		byte[] salt = new byte[8];
		new SecureRandom().nextBytes(salt);
		return StringUtils.convertBytesToHex(salt) + StringUtils.convertBytesToHex(
			SHA256.getHashWithSalt(SHA256.getKeyPasswordHash(user, password.toCharArray()), salt));
	}

	/**
	 * An H2 alias of the routine's static Java method, found by the Java types of its parameters
	 * or, when it takes others, by its name; the catalog keeps what was declared.
	 */
	private String createRoutine(String kind, String schema, String name, String parameters, String external)
		throws SQLException
	{
		String method = external.replace("::", ".");
		String alias = "CREATE ALIAS " + quoteName(schema) + "." + quoteName(name) + " FOR ";
		Statement st = super.createStatement();
		try
		{
			st.execute(alias + "'" + method + "(" + javaTypes(parameters) + ")'");
		}
		catch (SQLException otherTypes)
		{
			st.execute(alias + "'" + method + "'");
		}
		finally
		{
			st.close();
		}
		update("MERGE INTO SYSCAT.ROUTINEKINDS KEY (SCHEMANAME, ROUTINENAME) VALUES (?, ?, ?, ?)", schema, name,
			new Integer(kind.equals("FUNCTION") ? 86 : 150), external);
		return null;
	}

	/** The Java types of the parameters declared before the routine's closing parenthesis. */
	private static String javaTypes(String parameters)
	{
		StringBuffer types = new StringBuffer();
		int depth = 0, start = 0;
		for (int i = 0; i < parameters.length() && depth >= 0; i++)
		{
			char c = parameters.charAt(i);
			depth += (c == '(') ? 1 : (c == ')') ? -1 : 0;
			if ((c == ',' && depth == 0) || depth < 0)
			{
				String[] words = parameters.substring(start, i).trim().split("[\\s(]+");
				int type = words[0].toUpperCase().matches("IN|OUT|INOUT") ? 2 : 1;
				if (words.length > type)
					types.append((types.length() > 0) ? "," : "").append(javaType(words[type].toUpperCase()));
				start = i + 1;
			}
		}
		return types.toString();
	}

	private static String javaType(String sqlType)
	{
		if (sqlType.startsWith("INT"))
			return "int";
		if (sqlType.equals("SMALLINT"))
			return "short";
		if (sqlType.equals("BIGINT"))
			return "long";
		if (sqlType.equals("REAL"))
			return "float";
		if (sqlType.equals("FLOAT") || sqlType.equals("DOUBLE"))
			return "double";
		if (sqlType.startsWith("DEC") || sqlType.equals("NUMERIC"))
			return "java.math.BigDecimal";
		if (sqlType.equals("BOOLEAN"))
			return "boolean";
		if (sqlType.equals("DATE") || sqlType.equals("TIME") || sqlType.equals("TIMESTAMP"))
			return "java.sql." + sqlType.charAt(0) + sqlType.substring(1).toLowerCase();
		return "java.lang.String";
	}

	/**
	 * Runs the CREATE without its PAGESIZE clauses, which H2 lacks, and keeps the page sizes in
	 * the catalog.
	 */
	private String createWithPageSizes(String sql, String kind, String schema, String name) throws SQLException
	{
		Integer[] sizes = { new Integer(0), new Integer(0) };
		Matcher m = PAGESIZE.matcher(sql);
		while (m.find())
			sizes[m.group(1).equalsIgnoreCase("LOB") ? 1 : 0] = new Integer(m.group(2));
		update(PAGESIZE.matcher(sql).replaceAll(""));
		update("MERGE INTO SYSCAT.PAGESIZES KEY (KIND, SCHEMANAME, OBJECTNAME) VALUES (?, ?, ?, ?, ?)", kind, schema, name,
			sizes[0], sizes[1]);
		return null;
	}

	/** The name as the database keeps it: unquoted names in upper case. */
	private static String name(String name)
	{
		return name.startsWith("\"") ? name.substring(1, name.length() - 1).replace("\"\"", "\"") : name.toUpperCase();
	}

	/** The schema named, or else the current one. */
	private String schema(String name) throws SQLException
	{
		if (name != null)
			return name(name);
		Statement st = super.createStatement();
		ResultSet rs = st.executeQuery("SELECT CURRENT_SCHEMA");
		rs.next();
		String schema = rs.getString(1);
		st.close();
		return schema;
	}

	/** Runs an update with these values as its parameters. */
	private void update(String sql, Object... values) throws SQLException
	{
		PreparedStatement ps = super.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
		ps.executeUpdate();
		ps.close();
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
