/*
 * Writes a SQL script that rebuilds a database from its system catalog tables, and loads rows into
 * a table from a URL or from another JDBC source. unloadDatabase drives the export. It writes
 * users and roles first. Then, for each schema, it writes tables, row data, primary keys, check
 * constraints, routines and triggers. A second sweep adds foreign keys and indexes, and views and
 * grants come last. The catalog queries are prepared by setUpPreparedStatements and kept in fields
 * that the unload helpers share, so it must run on the same connection before those helpers.
 * m_CommitFlag decides whether COMMIT lines follow most statements, m_Preserve adds owner and
 * grantor clauses, and an optional observer receives progress messages.
 */
package com.taldevex.tools;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.i18n.i18nManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class toolsSQLUnloader
{
	/**
	 * Pass codes for the private unloadTable. Pass 1 writes the table, its data, primary key and
	 * check constraints. Pass 2 writes foreign keys and the remaining indexes. The third code
	 * writes foreign keys only.
	 */
	public static final int CONSTRAINT_PASS1            = 1;
	public static final int CONSTRAINT_PASS2            = 2;
	public static final int CONSTRAINT_AND_TRIGGER_PASS = 3;

	/**
	 * Selectors for unloadTriggers: SPECIFIC_TABLES limits the trigger query to the given table
	 * ids, and ALL_TABLES takes every trigger in the schema.
	 */
	public static final int SPECIFIC_TABLES = 1;
	public static final int ALL_TABLES      = 2;

	//Prepared statements for the foreign key constraints
	public PreparedStatement m_Ps_GetForeignConstr;
	/**
	 * Like m_Ps_GetForeignConstr, these are public and prepared in setUpPreparedStatements. This
	 * object is handed to ForeignKeyConstraint in unloadForeignKeys.
	 */
	public PreparedStatement m_Ps_GetForeignConstrCols;
	public PreparedStatement m_Ps_GetForeignConstrRefTab;
	public PreparedStatement m_Ps_GetForeignConstrRefCols;
	public PreparedStatement m_Ps_GetForeignConstrProperties;

	//observe what happen
	toolsIObserver m_observer = null;

	/**
	 * Resource bundle name passed to i18nManager for every status and error message.
	 */
	private String m_Resource = "com.taldevex.resource.resourceSQLUnloader";

	/**
	 * When false, the COMMIT lines after tables, views, constraints, triggers and routines are
	 * left out. The COMMIT lines that unloadDatabase writes after schemas, and those after users
	 * and roles, are written either way.
	 */
	private boolean m_CommitFlag  = true;
	/**
	 * When true, ownership is kept: schemas get AUTHORIZATION, roles get WITH ADMIN, and grants
	 * get GRANTED BY.
	 */
	private boolean m_Preserve    = false;

	/**
	 * m_CommitFlag stays true and m_Preserve stays false; this is the only constructor that sets
	 * an observer.
	 */
	public toolsSQLUnloader(toolsIObserver observer)
	{
		m_observer = observer;
	}

	/**
	 * No observer is set here, so every progress and status message is skipped.
	 */
	public toolsSQLUnloader(boolean commit)
	{
		m_CommitFlag = commit;
	}

	/**
	 * Read while statements are being built, so it must be set before the unload call it should
	 * affect.
	 */
	public void setPreserve( boolean preserve )
	{
		m_Preserve = preserve;
	}

	/**
	 * Prepares every cached catalog query on conn and replaces the statements from any earlier
	 * call. unloadDatabase calls it once, and the name-based unloadTable calls it on every call;
	 * the other helpers read these fields and assume it has already run on the same connection.
	 */
	public void setUpPreparedStatements(Connection conn) throws SQLException
	{
		m_Ps_GetSchemaId = conn.prepareStatement(
		                           "SELECT SCHEMAId FROM SYSSCHEMATA WHERE SCHEMANAME = ? ");
		m_Ps_GetTableId = conn.prepareStatement(
		                          "SELECT tableid FROM systables WHERE schemaid = ? and tablename = ? ");

		// Lists the indexes that unloadIndexes writes. System-named constraint indexes are
		// excluded here because unloadTableCreate writes those inline as UNIQUE column clauses.
		m_Ps_GetIndexes = conn.prepareStatement(
		                          "select indexid, indexname, indextype from sysindexes where tableid = ? " +
		                          " and indexname not like '%SYSTEMNAMEDCONSTRAINT%' and indextype != 1");

		m_Ps_GetIndexCols = conn.prepareStatement(
		                            "select columnname from sysindexkeys, syscolumns where sysindexkeys.tableid = syscolumns.tableid " +
		                            "and sysindexkeys.columnid = syscolumns.columnid and sysindexkeys.indexid = ? ");

		m_Ps_GetIndexPageSize = conn.prepareStatement(
		                                "select indexpagesize from sysindexes where sysindexes.indexid = ? ");

		// For one column of a table, returns the type and name of every index whose keys include
		// it; unloadTableCreate uses the result to decide on an inline UNIQUE.
		m_Ps_GetIndexType = conn.prepareStatement(
		                            "Select sysindexes.indextype, sysindexes.indexname from syscolumns, sysindexes, sysindexkeys " +
		                            "where syscolumns.tableid =  ? and syscolumns.columnname = ? and " +
		                            "syscolumns.tableid=sysindexes.tableid and " +
		                            "sysindexes.tableid=sysindexkeys.tableid and " +
		                            "sysindexes.indexid=sysindexkeys.indexid and " +
		                            "syscolumns.columnid=sysindexkeys.columnid ");

		// Reads the stored default text of one column for unloadTableCreate.
		m_Ps_GetColumn = conn.prepareStatement(
		                         "select columndefault from syscolumns where tableid = ? and " +
		                         "columnname = ? ");

		m_Ps_GetTablePageSize = conn.prepareStatement(
		                                "SELECT pagesize, lobpagesize FROM SYSTABLES where schemaid = ? and " +
		                                "tableName = ? ");

		// Rows are ordered by ordinalposition, so unloadPrimaryKeys can list the key columns in
		// key order without sorting.
		m_Ps_GetPkeyCols = conn.prepareStatement(
		                           "select t3.columnname, t2.ordinalposition, t1.constraintname " +
		                           "from systableconstraints t1, syskeyconstraintcolumns t2, syscolumns t3 " +
		                           "where t1.schemaId = ? and t1.tableId = ? and " + //tableId
		                           "t1.schemaid = t2.constraintschemaid and t1.tableid = t2.constrainttableid and " +
		                           "t1.constraintid = t2.constraintid and t2.constrainttableid = t3.tableid and " +
		                           "t2.columnid = t3.columnid and t1.type = 'P' order by t2.ordinalposition");

		// Pairs each check constraint name with its clause text for unloadNamedConstraints.
		m_Ps_GetCheckConstr = conn.prepareStatement(
		                              "select constraintname, checkclause from systableconstraints as stc, syscheckconstraints as scc where " +
		                              "stc.schemaId = ? and stc.tableid = ? and " + //tableid
		                              "stc.schemaid=scc.schemaid and stc.tableid=scc.tableid and stc.constraintid=scc.constraintid");

		//Quick rundown through prepared statements for the foreign constraints
		m_Ps_GetForeignConstr = conn.prepareStatement(
		                                //Given a table ID, what are all the foreign key constraint IDs?
		                                "SELECT constraintid, type from systableconstraints WHERE schemaid = ? AND tableid = ? ORDER BY constraintid");

		m_Ps_GetForeignConstrCols = conn.prepareStatement(
		                                    //Given a constraint ID and a table id, what are the columns involved
		                                    //in that constraint and what is their ORDER in that constraint?
		                                    "SELECT t1.ordinalposition, t2.constraintname, t3.columnname " +
		                                    "FROM syskeyconstraintcolumns as t1, systableconstraints as t2, syscolumns as t3 " +
		                                    "WHERE t1.constraintschemaid = ? AND t1.constrainttableid = ? " +
		                                    "AND t1.constraintid = ? AND t1.constraintschemaid = t2.schemaId " +
		                                    "AND t1.constrainttableid = t2.tableId AND " +
		                                    "t1.constraintid = t2.constraintid AND t2.tableid = t3.tableid AND " +
		                                    "t1.columnid = t3.columnid ORDER BY t1.ordinalposition");

		m_Ps_GetForeignConstrRefTab = conn.prepareStatement(
		                                      //Given a constraint ID and a table id, what is the referenced table
		                                      "SELECT t3.schemaname || '.' || t2.tablename " +
		                                      "FROM sysreferentialconstraints as t1, systables as t2, sysschemata t3 " +
		                                      "WHERE t1.constraintschemaid = ? " +
		                                      "AND t1.constrainttableid = ? AND t1.constraintid = ? AND " +
		                                      "t1.referenceSchemaId = t2.schemaid " +
		                                      "AND t1.referencetableid = t2.tableid AND " +
		                                      "t2.schemaid = t3.schemaid");

		// Reads the referenced columns through the key columns of the referenced index. Like
		// m_Ps_GetForeignConstrCols, it is ordered by ordinal position.
		m_Ps_GetForeignConstrRefCols = conn.prepareStatement(
		                                       //Given a constraint ID and a table id, what are the columns in the
		                                       //referenced table?
		                                       "SELECT t2.ordinalposition, t3.columnname " +
		                                       "FROM sysreferentialconstraints t1, sysindexkeys t2, syscolumns t3 WHERE " +
		                                       "t1.constraintschemaid = ? AND t1.constrainttableid = ? " +
		                                       "AND t1.constraintid = ? AND " +
		                                       "t2.tableid = t1.referencetableid AND " +
		                                       "t2.indexid = t1.referenceindexid AND " +
		                                       "t2.tableid = t3.tableid AND " +
		                                       "t2.columnid = t3.columnid " +
		                                       "ORDER BY t2.ordinalposition ");

		m_Ps_GetForeignConstrProperties = conn.prepareStatement(
		                                          //Get the constraint properties (delete/update rules)
		                                          "SELECT constraintindexid, updaterule, deleterule " +
		                                          "FROM SYSREFERENTIALCONSTRAINTS WHERE constraintschemaid = ? " +
		                                          "AND constrainttableid = ? AND constraintid = ? ");

		// getUsernameOrRolename tries this query first and falls back to m_Ps_GetRoleName, so user
		// and role ids share one resolution path.
		m_Ps_GetUserName = conn.prepareStatement(
		                           "SELECT username FROM SYSUSERS WHERE userid = ?");

		m_Ps_GetRoleName = conn.prepareStatement(
		                           "SELECT rolename FROM SYSROLES WHERE roleid = ?");

		// Used by unloadSchema only when m_Preserve is set.
		m_Ps_GetSchemaOwnerId = conn.prepareStatement(
		                                "SELECT schemaownerid FROM SYSSCHEMATA WHERE schemaname = ?");

	}

	/**
	 * UnloadDatabase
	 *
	 * @param conn Connection
	 * @param outFile File
	 */
	public int unloadDatabase(Connection conn, File outFile) throws SQLException
	{
		// Counts the tables written in the first sweep and is the return value; row counts only go
		// into status messages.
		int ret = 0;

		// Autocommit is switched off for the whole export and restored in the finally block, even
		// when an exception escapes.
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		PrintWriter out = null;
		try
		{
			// The target file is overwritten. An IOException from opening or writing it is turned
			// into an SQLException below.
			out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
			//prepare statements here
			setUpPreparedStatements(conn);

			//unload users
			unloadUsers(conn, out);
			//unload roles
			unloadRoles(conn, out);

			//get list of schemas
			ResultSet rsSchemas = conn.getMetaData().getSchemas();

			//iterate over list of schemas
			while (rsSchemas.next())
			{
				// The schema id is read before the system-schema check, so SYSSCHEMATA needs a row
				// for every schema the metadata lists, POINTBASE included; with no row, getInt
				// fails on the empty result.
				String schema = rsSchemas.getString(1);
				m_Ps_GetSchemaId.setString(1, schema);
				ResultSet rsSchemaID = m_Ps_GetSchemaId.executeQuery();
				rsSchemaID.next();
				int schemaid = rsSchemaID.getInt(1);
				rsSchemaID.close();

				//ignore system schemas
				if (schema.equals("POINTBASE"))
					continue;
				else if (schema.equals("PBPUBLIC"))
				{}
				else //create schmas unless they are the above ones.
				{
					// Only user schemas get CREATE SCHEMA. PBPUBLIC is not created, but its
					// tables, routines and triggers are still written; POINTBASE is skipped
					// entirely.
					unloadSchema(conn, out, schema);
					out.println("COMMIT;");
					out.println();
				}
				//get tables for a schema
				String[] tableTypes = new String[]
				{
				                      "TABLE"
				};

				// Only base tables are requested, so views are left for unloadViews at the end.
				ResultSet rsTables = conn.getMetaData().getTables(null, schema, "%", tableTypes);

				//iterate over the tables

				while (rsTables.next())
				{
					String table = rsTables.getString(3);
					rsTables.getString(4);

					// The catalog table id is the key that the constraint, index and page-size
					// queries use.
					m_Ps_GetTableId.setInt(1, schemaid);
					m_Ps_GetTableId.setString(2, table);
					ResultSet rsTableId = m_Ps_GetTableId.executeQuery();
					rsTableId.next();
					int tableID = rsTableId.getInt(1);
					rsTableId.close();

					// First pass: table, data, primary key and check constraints. Foreign keys
					// wait for the second sweep, so every referenced table already exists when the
					// script runs, whatever order the tables are listed in.
					int rows = unloadTable(conn, out, schema, schemaid, table, tableID, CONSTRAINT_PASS1, true);
					if (m_observer != null)
						m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Schema_Table_Unloaded", new Object[]
						{
								new Integer(rows).toString(), schema,table
						}));
					// ret counts tables, not rows.
					ret++;
				}
				rsTables.close();

				//should have functions/procedures after tables
				unloadRoutines(conn, out, schema, schemaid);

				//and triggers too
				unloadTriggers(conn, out, schema, schemaid);
			} //schema

			rsSchemas.close();

			// The second sweep needs a fresh schema result set because the first one was read to
			// the end and closed.
			rsSchemas = conn.getMetaData().getSchemas();

			//iterate over list of schemas
			while (rsSchemas.next())
			{
				String schema = rsSchemas.getString(1);
				m_Ps_GetSchemaId.setString(1, schema);
				ResultSet rsSchemaID = m_Ps_GetSchemaId.executeQuery();
				rsSchemaID.next();
				int schemaid = rsSchemaID.getInt(1);
				rsSchemaID.close();

				//ignore system schemas
				if (schema.equals("POINTBASE"))
					continue;

				//get tables for a schema
				String[] tableTypes = new String[]
				{
				                      "TABLE"
				};

				// PBPUBLIC is included here as in the first sweep, so its tables also get foreign
				// keys and indexes.
				ResultSet rsTables = conn.getMetaData().getTables(null, schema, "%", tableTypes);

				//iterate over the tables
				while (rsTables.next())
				{
					String table = rsTables.getString(3);


					m_Ps_GetTableId.setInt(1, schemaid);
					m_Ps_GetTableId.setString(2, table);
					ResultSet rsTableId = m_Ps_GetTableId.executeQuery();
					rsTableId.next();
					int tableID = rsTableId.getInt(1);
					rsTableId.close();

					//unload table constraints
					unloadTable(conn, out, schema, schemaid, table, tableID, CONSTRAINT_PASS2, true);
				}

				rsTables.close();
			}

			rsSchemas.close();

			//unload views
			unloadViews(conn, out);
			// Grants come last because they name tables, columns, routines and roles that earlier
			// statements create.
			unloadGrant(conn, out);
		}
		catch (IOException e)
		{
			// Only the IOException text goes into the message; the exception itself is not
			// attached as the cause.
			throw new SQLException(i18nManager.getString(m_Resource, "ERR_Unload_Database", new Object[]
			{
					e.toString()
			}));
		}
		finally
		{
			// Closing the PrintWriter flushes its buffer, which writes out any statements still
			// held in memory.
			if (out != null)
				out.close();
			// Restores the caller's autocommit setting whether or not the export succeeded.
			conn.setAutoCommit(autocommit);
		}

		return ret;
	}

	/**
	 * Writes CREATE SCHEMA with the name in double quotes. With m_Preserve, the owner id from
	 * SYSSCHEMATA is resolved to a user or role name for AUTHORIZATION, which needs the statements
	 * from setUpPreparedStatements.
	 */
	void unloadSchema( Connection conn, PrintWriter out, String schema ) throws SQLException
	{
		StringBuffer cb = new StringBuffer();
		cb.append("CREATE");
		cb.append(" SCHEMA ");
		cb.append("\"" + schema + "\"");
		if( m_Preserve )
			cb.append( " AUTHORIZATION " + getUsernameOrRolename( getSchemaOwnerId( schema ) ) );
		cb.append(";");

		out.println(cb);
		out.println();
	}

	/**
	 * Writes one CREATE USER per non-system user. The stored PASSWORD value goes in single quotes
	 * and is marked ENCRYPTED.
	 */
	void unloadUsers( Connection conn, PrintWriter out ) throws SQLException
	{
		ResultSet rsSource = null;
		boolean processed = false;

		//get user names and passwords
		Statement stmt = conn.createStatement();
		rsSource = stmt.executeQuery("Select USERNAME, PASSWORD FROM SYSUSERS");

		//loop
		while (rsSource.next())
		{
			// The four built-in accounts are skipped, compared case-insensitively; a null USERNAME
			// would throw a NullPointerException here.
			if( !rsSource.getString( 1 ).equalsIgnoreCase( "PUBLIC" ) && //filter out system users
			    !rsSource.getString( 1 ).equalsIgnoreCase( "PBPUBLIC" ) &&
			    !rsSource.getString( 1 ).equalsIgnoreCase( "INTERNAL_SYSTEM_ADMINISTRATOR" ) &&
			    !rsSource.getString( 1 ).equalsIgnoreCase( "PBSYSADMIN" ))
			{
				// processed becomes true once any user is written, so the trailing COMMIT and
				// blank lines appear only when at least one CREATE USER was emitted.
				if (!processed) processed = true;

				StringBuffer cmd = new StringBuffer( "CREATE USER " );
				cmd.append( rsSource.getString( 1 ));

				cmd.append( " PASSWORD ");

				cmd.append( "'" + rsSource.getString( 2 ) + "'" );

				cmd.append( " ENCRYPTED; " );

				out.println( cmd.toString()) ;
			}
		}
		stmt.close();

		if (processed)
		{
			out.println();
			out.println("COMMIT;");
			out.println();
		}
	}

	/**
	 * Writes CREATE ROLE for every role except PBDBA and READALL. With m_Preserve, the grantee of
	 * the role's sysroleprivileges row whose grantorid is 2 is named in WITH ADMIN. The role must
	 * have such a row, because the result of rsAdminCheck.next() is not checked.
	 */
	void unloadRoles( Connection conn, PrintWriter out ) throws SQLException
	{
		ResultSet rsSource = null;
		boolean processed = false;

		//master privilege of creating role
		PreparedStatement stmtHasAdminRole = conn.prepareStatement(
		                                             "SELECT granteeid FROM sysroleprivileges " +
		                                             "WHERE roleid = ? AND grantorid = 2");

		//get role names and ids
		Statement stmt = conn.createStatement();
		rsSource = stmt.executeQuery("Select ROLENAME, ROLEID FROM SYSROLES");

		//loop
		while (rsSource.next())
		{
			if( !rsSource.getString( 1 ).equalsIgnoreCase( "PBDBA" ) && //filter out system roles
			    !rsSource.getString( 1 ).equalsIgnoreCase( "READALL" ))
			{
				if (!processed) processed = true;
				StringBuffer cmd = new StringBuffer( "CREATE ROLE " );
				cmd.append( rsSource.getString( 1 ));
				if( m_Preserve )
				{
					// Column 2 is the role id used to find the admin grant row.
					stmtHasAdminRole.setInt( 1, rsSource.getInt( 2 ));
					ResultSet rsAdminCheck = stmtHasAdminRole.executeQuery();
					rsAdminCheck.next();
					int adminid = rsAdminCheck.getInt(1);
					cmd.append( " WITH ADMIN " + getUsernameOrRolename( adminid ) );
				}
				cmd.append( ";" );

				out.println( cmd.toString()) ;
			}
		}
		stmt.close();
		// The admin lookup statement is prepared even when m_Preserve is false, and it is closed
		// here.
		stmtHasAdminRole.close();

		if (processed)
		{
			out.println();
			out.println("COMMIT;");
			out.println();
		}
	}

	/**
	 * Writes a single table, named either as schema.table or as a bare name, to outFile. Pass 1
	 * and then pass 2 run, so the file holds the table, its data and all its constraints and
	 * indexes. The return value is the row count from pass 1.
	 */
	public int unloadTable(Connection conn, File outFile, String tableName) throws SQLException
	{
		int ret = 0;
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);


		PrintWriter out = null;
		try
		{
			try
			{
				String schemaName = null;
				out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
				// Splits on dots. "APP.ORDERS" gives schema APP and table ORDERS. A bare "ORDERS"
				// leaves schemaName null, so the current schema is used. A name with two dots,
				// such as "A.B.C", is passed whole as the table name.
				StringTokenizer st = new StringTokenizer(tableName, ".", false);
				if (st.countTokens() == 2)
				{
					schemaName = st.nextToken();
					tableName = st.nextToken();
				}
				// Each of the two calls resolves the schema and table ids again and prepares the
				// cached statements again.
				ret = unloadTable(conn, out, schemaName, tableName, CONSTRAINT_PASS1, true);
				unloadTable(conn, out, schemaName, tableName, CONSTRAINT_PASS2, true);
			}
			catch (IOException e)
			{
				// The IOException is wrapped as dbexcpException code 75000, so the catch below can
				// rethrow it in SQLException form.
				throw new dbexcpException(75000, new Object[]
				{
						e.toString()
				});
			}
		}
		catch (dbexcpException e)
		{
			throw e.getSQLException();
		}
		finally
		{
			if (out != null)
				out.close();
			conn.setAutoCommit(autocommit);
		}

		return ret;
	}


	/**
	 *
	 * @param conn Connection
	 * @param out PrintWriter
	 * @param schemaName String
	 * @param tableName String
	 * @param type int
	 * @param getData boolean 't' to get data and 'f' not to do it
	 */
	public int unloadTable(Connection conn,
	                       PrintWriter out,
	                       String schemaName,
	                       String tableName,
	                       int type, boolean getData) throws SQLException
	{
		// Autocommit is off during the id lookups and is restored before delegating; the private
		// overload saves and restores it again on its own.
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		// Needed because this public entry point may be the first call on conn, and the lookup
		// below uses m_Ps_GetTableId.
		setUpPreparedStatements(conn);
		String query;

		//get schema name
		if (schemaName == null)
		{
			// With no schema given, the query compares against CURRENT_SCHEMA, so the connection's
			// current schema is searched.
			query = "CURRENT_SCHEMA";
			query = "SELECT SCHEMAID, SCHEMANAME FROM SYSSCHEMATA WHERE SCHEMANAME = " + query;

		}
		else
		{
			// The name is trimmed before matching. For example, O'Neil ends up as the literal
			// 'O''Neil'.
			schemaName = schemaName.trim();
			//quotes inside the name are doubled so the literal stays closed
			query = "SELECT SCHEMAID, SCHEMANAME FROM SYSSCHEMATA WHERE SCHEMANAME = '" + schemaName.replace("'", "''") + "'";
		}

		// The table name is trimmed and then matched by equality against systables.tablename
		// through m_Ps_GetTableId.
		tableName = tableName.trim();

		int schemaID = 0, tableID = 0;

		ResultSet rs;

		boolean processed = false;

		{
			Statement st = conn.createStatement();

			// internalSQLRequest returns null when the statement yields no result set, which
			// leaves processed false.
			rs = internalSQLRequest(st, query);
			if (rs != null)
			{
				if (rs.next())
				{
					schemaID = rs.getInt(1);
					// The schema name is replaced by the catalog's own spelling, and that spelling
					// goes into the quoted identifiers of the script.
					schemaName = rs.getString(2);
					rs.close();
					m_Ps_GetTableId.setInt(1, schemaID);
					m_Ps_GetTableId.setString(2, tableName);

					ResultSet rsTableId = m_Ps_GetTableId.executeQuery();
					if (rsTableId != null)
					{
						if (rsTableId.next())
						{
							tableID = rsTableId.getInt(1);
							rsTableId.close();
							// processed becomes true only when both the schema row and the table
							// row were found.
							processed = true;
						}
					}
				}
			}
			st.close();
		}

		// A missing schema and a missing table both give the same error, which names only the
		// table.
		if (!processed)
			throw new SQLException(i18nManager.getString(m_Resource, "ERR_Unable_to_Unload", new Object[]
		{
				tableName
		}));

		conn.setAutoCommit(autocommit);

		return unloadTable(conn, out, schemaName, schemaID, tableName, tableID, type, getData);
	}

	/**
	 *
	 * @param conn Connection
	 * @param out PrintWriter
	 * @param schemaName String
	 * @param schemaid int
	 * @param tableName String
	 * @param tableID int
	 * @param type int
	 * @param getData boolean
	 */
	private int unloadTable(Connection conn,
	                        PrintWriter out,
	                        String schemaName,
	                        int schemaid,
	                        String tableName,
	                        int tableID,
	                        int type, boolean getData) throws SQLException
	{
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		ResultSet rs;
		int ret = 0;

		Statement st = conn.createStatement();

		// This SELECT * serves two purposes. Its metadata describes the columns for CREATE TABLE
		// and INSERT, and in pass 1 with getData its rows become the data block. Schema and table
		// are in double quotes so their exact spelling is kept.
		rs = internalSQLRequest(st, "SELECT * FROM \"" + schemaName + "\".\"" + tableName + "\"");

		if (rs != null)
		{
			// Pass 1 order matters: the table must be created before its data block. The primary
			// key and check constraints are added after the data has been loaded.
			if (type == CONSTRAINT_PASS1)
			{
				ResultSetMetaData md = rs.getMetaData();
				unloadTableCreate(conn, out, md, schemaid, tableID);
				if (getData)
				{
					// The data follows the INSERT header as a block in braces, one row per line.
					// For example, the row (1, 'abc', null) is written as 1,"abc",NULL between {
					// and };.
					unloadInsertStatement(conn, out, md);
					out.println("{");
					md.getColumnCount();
					// A progress interval of 0 turns off per-row messages here; unloadDatabase
					// reports the total per table instead.
					ret = unloadResultSet(rs, out, true, ',', 0);
					out.println("};");
					out.println();
					out.println("COMMIT;");
					out.println();
				}
				unloadPrimaryKeys(schemaName, schemaid, tableName, tableID, conn, out);
				unloadNamedConstraints(schemaName, schemaid, tableName, tableID, conn, out);
			}
			else if (type == CONSTRAINT_PASS2)
			{
				rs.getMetaData();
				//unload foreign keys and construct list of created indices
				Vector indexVec = unloadForeignKeys(schemaName, schemaid, tableName, tableID, conn, out);
				unloadIndexes(conn, out, schemaName, tableName, tableID, indexVec);
			}
			else if (type == CONSTRAINT_AND_TRIGGER_PASS)
			{
				// Foreign keys only; the index ids returned are discarded.
				unloadForeignKeys(schemaName, schemaid, tableName, tableID, conn, out);
			}
		}

		rs.close();
		st.close();

		conn.setAutoCommit(autocommit);
		// The result is non-zero only for pass 1 with getData; every other pass returns 0.
		return ret;
	}

	/**
	 * Writes CREATE VIEW for each row of sysviews joined to its schema, in viewid order. No schema
	 * is filtered out. The column list comes from syscolumns and the body is the stored definition
	 * text.
	 */
	public void unloadViews(Connection conn, PrintWriter out) throws SQLException
	{
		String query = "SELECT viewname, viewid, checkoption, viewDefinition, schemaname FROM sysviews, sysschemata " +
		               "WHERE sysviews.schemaid = sysschemata.schemaid ORDER BY viewid";
		Statement st = conn.createStatement();
		ResultSet rs = internalSQLRequest(st, query);
		Statement st2;
		ResultSet rs2;
		String name;
		String checkOption;
		String viewName;
		String viewDefinition;
		String schemaName;
		StringBuffer cb;
		int viewID;


		if (rs != null)
		{
			while (rs.next())
			{
				viewName = rs.getString(1);
				viewID = rs.getInt(2);
				checkOption = rs.getString(3);
				viewDefinition = rs.getString(4);
				schemaName = rs.getString(5);

				cb = new StringBuffer();
				//create view name along with column names
				cb.append("CREATE VIEW ");
				cb.append(schemaName);
				cb.append(".");
				cb.append(viewName);
				cb.append(" (\r\n");

				st2 = conn.createStatement();
				// A view's columns are stored in syscolumns with the view id as tableid, ordered
				// by position.
				query =
				"SELECT columnname, ordinalposition from syscolumns where tableid = " + viewID + " order by ordinalposition";
				// processed marks the first column, so the separator goes only between names. For
				// two columns A and B the list reads A ,\r\nB.
				boolean processed = true;
				rs2 = st2.executeQuery(query);
				if (rs2 != null)
				{
					while (rs2.next())
					{
						name = rs2.getString(1);
						if (processed) processed = false;
						else
							cb.append(" ,\r\n");
						cb.append(name);
					}
				}
				rs2.close();
				st2.close();
				cb.append(")\r\n");

				//add view definition
				cb.append(" AS ");
				// The stored definition is copied verbatim after AS.
				cb.append(viewDefinition);
				cb.append("\r\n");
				// Check option code N writes no clause, L writes WITH LOCAL CHECK OPTION, and any
				// other code writes WITH CASCADED CHECK OPTION.
				if (!checkOption.equals("N"))
				{
					cb.append(" WITH ");
					if (checkOption.equals("L"))
						cb.append("LOCAL ");
					else
						cb.append("CASCADED ");
					cb.append("CHECK OPTION ");
				}
				cb.append(";");
				out.println(cb);
				out.println();
				if (m_CommitFlag )
					out.println( "COMMIT;" );
				out.println();
			}
			rs.close();
		}
		st.close();
	}


	/**
	 * unloadResultSet
	 *
	 * @param rs ResultSet
	 * @param out PrintWriter
	 * @param quotedText boolean
	 * @param spacer char
	 * @param showProgressInterval int - every NN rows, show a progressive count. 0 to not show.
	 * @return int - number of rows written
	 */
	public int unloadResultSet(ResultSet rs,
	                           PrintWriter out,
	                           boolean quotedText,
	                           char spacer, int showProgressInterval) throws SQLException
	{
		// Writes each row as one line of column values separated by spacer and returns the number
		// of rows written. Null values print as NULL, text columns are double-quoted when
		// quotedText is set, non-null binary streams print as X'…', and non-null LONGVARCHAR
		// streams print quoted with each line encoded.
		ResultSetMetaData md = rs.getMetaData();
		int rows = 0;
		int rowcount = md.getColumnCount();

		while (rs.next())
		{
			int j = 0;
			// The column types are read again for every row into an array with one slot per
			// column.
			int[] types = new int[rowcount];

			//get types
			for (j = 1; j <= rowcount; j++)
				types[j - 1] = md.getColumnType(j);

			for (j = 1; j <= rowcount; j++)
			{
				boolean strval = false;
				boolean blobval = false;
				boolean clobval = false;

				// Only CHAR, VARCHAR and LONGVARCHAR are quoted; numbers, dates and other types
				// print bare.
				if (quotedText)
				{
					if (types[j - 1] == Types.CHAR ||
					    types[j - 1] == Types.LONGVARCHAR ||
					    types[j - 1] == Types.VARCHAR)
					{
						strval = true;
					}
				}

				if (types[j - 1] == Types.VARBINARY ||
				    types[j - 1] == Types.LONGVARBINARY)
				{
					// A binary column whose stream is null falls through to the string branch and
					// prints NULL.
					if( rs.getBinaryStream( j ) != null)
					blobval = true;
				}

				// LONGVARCHAR is both a quoted string type and a stream type. When its stream is
				// non-null, the stream branch below is used instead of getString.
				if (types[j - 1] == Types.LONGVARCHAR )
				{
					if( rs.getBinaryStream( j ) != null)
					clobval = true;
				}

				if( !blobval && !clobval )
				{
					// Example: the VARCHAR value he said "hi" becomes "he said \"hi\"", and a null
					// value becomes NULL with no quotes.
					String value = rs.getString(j);

					if (strval && value != null) out.print("\"");

					//quotes, backslashes and newlines are escaped with a backslash
					out.print(encodeData(value));

					if (strval && value != null) out.print("\"");
				}
				else
				{
					//else case is a binary or clob field
					if( blobval )
					{
						out.print("X'");
					}
					if( clobval )
					{
						out.print("\"");
					}
					
					// The reader comes from toolsCommander with Integer.MAX_VALUE as its limit.
					// For binary columns, its lines are printed as they are read, between X' and
					// the closing quote.
					BufferedReader br = toolsCommander.getBufferedReaderForLob( rs, j, Integer.MAX_VALUE );
					
					try
					{
						String line = null;
						while( ( line = br.readLine()) != null )
						{
							if( blobval )
								out.print( line );
							else
							{
								// readLine drops line terminators, so an empty line is written as
								// the two characters \n, and each other line goes through
								// encodeData.
								if( line.length() == 0 )
									out.print( "\\n" );
								else
									out.print( encodeData( line ));
							}
						}
					}
					catch (IOException ioe)
					{
						// A read failure is reported as an SQLException whose message includes the
						// IOException.
						throw new SQLException( i18nManager.getString(m_Resource, "ERR_Reading_Stream", new Object[]{ioe}));
					}
					if( blobval )
					{
						out.print( "'" );
					}
					if( clobval )
					{
						out.print( "\"" );
					}
				}
				// spacer goes between columns, never after the last one.
				if (j < rowcount)
					out.print(spacer);
			}

			out.println();

			rows++;
			// Example: with showProgressInterval 1000, the observer gets a message at rows 1000,
			// 2000 and so on; 0 or less turns this off.
			if (showProgressInterval > 0)
			{
				if (rows % showProgressInterval == 0)
				{
					if (m_observer != null)
						m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Exported", new Object[]
						{
								new Integer(rows).toString()
						}));

				}
			}
		}
		return rows;
	}

	/**
	 * unloadIndexes
	 *
	 * @param conn Connection
	 * @param out PrintWriter
	 * @param schemaName String
	 * @param tableName String
	 * @param tableID int
	 * @param indexIds Vector
	 */
	void unloadIndexes(Connection conn, PrintWriter out, String schemaName, String tableName, int tableID, Vector indexIds) throws SQLException
	{
		// Writes CREATE INDEX for each index that m_Ps_GetIndexes returns, except those whose id
		// is in indexIds. The vector holds Integer objects and indexOf compares with equals, so a
		// new Integer with the same value still matches.
		m_Ps_GetIndexes.setInt(1, tableID);

		ResultSet rsIndexes = m_Ps_GetIndexes.executeQuery();

		if (rsIndexes != null)
		{
			while (rsIndexes.next())
			{
				int indexid = rsIndexes.getInt(1);
				if (indexIds.indexOf(new Integer(indexid)) != -1)
					continue;
				else
				{
					//index type 2 is a unique index
					unloadIndexCreate(conn, out, schemaName, tableName, rsIndexes.getString(2), indexid, rsIndexes.getInt(3) == 2);
				}
			}
		}

		rsIndexes.close();
	}

	void unloadIndexCreate(Connection conn, PrintWriter out, String schemaName, String tableName, String indexName, int indexID, boolean unique) throws SQLException
	{
		// Builds CREATE [UNIQUE] INDEX "schema"."index" ON "schema"."table" ( columns ), with the
		// index placed in the table's schema. The column names in the list are written without
		// quotes.
		StringBuffer cb = new StringBuffer();

		cb.append("CREATE ");

		if (unique)
			cb.append("UNIQUE");

		//create index name along with table name
		cb.append(" INDEX ");
		cb.append("\"" + schemaName + "\"");
		cb.append(".");
		cb.append("\"" + indexName + "\"");
		cb.append(" ON ");
		cb.append("\"" + schemaName + "\"");
		cb.append(".");
		cb.append("\"" + tableName + "\"");
		cb.append(" (\r\n");

		Vector columnVector = new Vector();

		m_Ps_GetIndexCols.setInt(1, indexID);

		ResultSet rsIndexCols = m_Ps_GetIndexCols.executeQuery();

		if (rsIndexCols != null)
		{
			while (rsIndexCols.next())
			{
				columnVector.addElement(rsIndexCols.getString(1));
			}
		}

		rsIndexCols.close();

		for (int j = 0; j < columnVector.size(); j++)
		{
			cb.append(columnVector.elementAt(j));
			if (j < columnVector.size() - 1)
				cb.append(", ");
		}
		cb.append(" )");

		m_Ps_GetIndexPageSize.setInt(1, indexID);
		ResultSet rsIndexPSize = m_Ps_GetIndexPageSize.executeQuery();

		// A page size of 0, or no row at all, leaves out the INDEX PAGESIZE clause; if several
		// rows came back, the last one wins. A value of 8 yields INDEX PAGESIZE 8 k.
		int indexPageSize = 0;

		if (rsIndexPSize != null)
			while (rsIndexPSize.next())
			{
				//in K
				indexPageSize = rsIndexPSize.getInt(1);
			}
		rsIndexPSize.close();

		if (indexPageSize != 0)
		{
			cb.append(" INDEX PAGESIZE " + indexPageSize + " k");
		}

		cb.append(";");
		out.println(cb);
		out.println();

	}

	/**
	 * Writes CREATE TABLE from result-set metadata. The schema and table names are taken from
	 * column 1, so the table needs at least one column. Each column gets its type size, an inline
	 * UNIQUE, a default or identity clause and NOT NULL, and the table and LOB page sizes follow.
	 */
	void unloadTableCreate(Connection conn, PrintWriter out, ResultSetMetaData md, int schemaid, int tableid) throws SQLException
	{
		//create table
		StringBuffer cb = new StringBuffer();

		String name = "";

		// The table name is kept because the page-size lookup below needs it.
		String table = md.getTableName(1);

		//create table name along with column names
		cb.append("CREATE TABLE ");
		cb.append("\"" + md.getSchemaName(1) + "\"");
		cb.append(".");
		cb.append("\"" + table + "\"");
		cb.append(" (\r\n");

		int totRows = md.getColumnCount();

		for (int j = 1; j <= totRows; j++)
		{
			name = md.getColumnName(j);
			cb.append("   ");
			cb.append("\"" + name + "\"");
			cb.append(" ");
			cb.append(md.getColumnTypeName(j));

			// Examples: VARCHAR with precision 40 gives VARCHAR(40), DECIMAL with precision 10 and
			// scale 2 gives DECIMAL(10,2), and INTEGER gets no size.
			switch (md.getColumnType(j))
			{
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.LONGVARCHAR:
				case Types.CHAR:
				case Types.VARCHAR:
					cb.append("(");
					cb.append(md.getPrecision(j));
					cb.append(")");
					break;
				case Types.DECIMAL:
				case Types.NUMERIC:
					cb.append("(");
					cb.append(md.getPrecision(j));
					cb.append(",");
					cb.append(md.getScale(j));
					cb.append(")");
					break;
				case Types.FLOAT:
					cb.append("(");
					cb.append(md.getPrecision(j));
					cb.append(")");
					break;
			}

			//if unique, add unique
			m_Ps_GetIndexType.setInt(1, tableid);
			m_Ps_GetIndexType.setString(2, name);

			ResultSet rsIndexInfo = m_Ps_GetIndexType.executeQuery();
			while (rsIndexInfo.next())
			{
				// Only unique indexes (type 2) with system-generated constraint names become
				// inline UNIQUE. Named indexes are written later by unloadIndexes, whose query
				// excludes the system-named ones, so each index appears in only one of the two
				// places.
				if (rsIndexInfo.getInt(1) == 2 &&
				    rsIndexInfo.getString(2).indexOf("SYSTEMNAMEDCONSTRAINT") > -1)
				{
					{
						cb.append(" UNIQUE");
					}
				}
			}
			rsIndexInfo.close();

			//check for default null and default text
			m_Ps_GetColumn.setInt(1, tableid);
			m_Ps_GetColumn.setString(2, name);
			ResultSet rsColumn = m_Ps_GetColumn.executeQuery();

			if (rsColumn != null)
			{
				while (rsColumn.next())
				{
					String columnDef = rsColumn.getString(1);

					// A default of NULL adds nothing. An IDENTITY default is copied as it is, and
					// any other default is wrapped in single quotes, so 0 becomes DEFAULT '0'. A
					// null columndefault would throw a NullPointerException here.
					if (!columnDef.equalsIgnoreCase("NULL"))
					{
						if (columnDef.startsWith("IDENTITY"))
						{
							cb.append(" " + columnDef);
						}
						else
						{
							cb.append(" DEFAULT ");
							cb.append("'");
							cb.append(columnDef);
							cb.append("'");
						}
					}
				}
			}

			rsColumn.close();

			//columns that do not allow nulls
			if (md.isNullable(j) == ResultSetMetaData.columnNoNulls)
			{
				{
					cb.append(" NOT NULL");
				}
			}

			if (j < totRows)
				cb.append(",\r\n");
		}

		cb.append(" )");

		//add page size if exist
		int tablePageSize = 0;
		int lobPageSize = 0;

		// Page sizes come from SYSTABLES by schema id and table name, and each non-zero value adds
		// its clause in K. For example, 4 and 32 give TABLE PAGESIZE 4k  LOB PAGESIZE 32k.
		m_Ps_GetTablePageSize.setInt(1, schemaid);
		m_Ps_GetTablePageSize.setString(2, table);
		ResultSet rsPageSize = m_Ps_GetTablePageSize.executeQuery();

		if (rsPageSize != null)
			while (rsPageSize.next())
			{
				//in K
				tablePageSize = rsPageSize.getInt(1);
				lobPageSize = rsPageSize.getInt(2);
			}
		rsPageSize.close();

		if (tablePageSize != 0)
		{
			cb.append(" TABLE PAGESIZE " + tablePageSize + "k ");
		}

		if (lobPageSize != 0)
			cb.append(" LOB PAGESIZE " + lobPageSize + "k");

		cb.append(";");
		out.println(cb);
		out.println();
		if (m_CommitFlag )
					out.println( "COMMIT;" );
		out.println();
	}

	/**
	 * Writes the INSERT header with one placeholder per column; three columns give VALUES( ?, ?, ?
	 * ). No blank line follows, because unloadTable prints the brace-delimited rows straight after
	 * it.
	 */
	void unloadInsertStatement(Connection conn, PrintWriter out, ResultSetMetaData md) throws SQLException
	{
		//create insert statement
		StringBuffer cb = new StringBuffer();

		cb.append("INSERT INTO ");
		cb.append("\"" + md.getSchemaName(1) + "\"");
		cb.append(".");
		cb.append("\"" + md.getTableName(1) + "\"");

		cb.append(" (\r\n");

		//write column name
		int totRows = md.getColumnCount();

		for (int j = 1; j <= totRows; j++)
		{
			cb.append("\"" + md.getColumnName(j) + "\"");
			if (j < totRows)
				cb.append(", ");
		}

		//write values
		cb.append(" )\r\n");
		cb.append("VALUES( ");

		for (int j = 1; j <= totRows; j++)
		{
			cb.append("?");
			if (j < totRows)
				cb.append(", ");
		}

		cb.append(" );");
		out.println(cb);
	}

	/**
	 * Writes ALTER TABLE … ADD CONSTRAINT "name" PRIMARY KEY ( … ), taking the constraint name
	 * from the first row. For example, key columns ID and REGION under PK_T give ADD CONSTRAINT
	 * "PK_T" PRIMARY KEY ( "ID", "REGION" ).
	 */
	void unloadPrimaryKeys(String schemaName, int schemaid, String tableName, int tableID, Connection conn, PrintWriter out) throws SQLException
	{
		boolean createdConstraints = false;
		//write primary keys
		StringBuffer cb = new StringBuffer();

		//alter table name
		cb.append("ALTER TABLE ");
		cb.append("\"" + schemaName + "\"");
		cb.append(".");
		cb.append("\"" + tableName + "\"");
		cb.append(" ADD CONSTRAINT ");
		m_Ps_GetPkeyCols.setInt(1, schemaid);
		m_Ps_GetPkeyCols.setInt(2, tableID);

		ResultSet rsPKey = m_Ps_GetPkeyCols.executeQuery();

		if (rsPKey != null)
		{

			int k = 0;
			while (rsPKey.next())
			{
				if (k == 0)
				{
					cb.append("\"" + rsPKey.getString("CONSTRAINTNAME") + "\"");
					cb.append(" PRIMARY KEY ");
					cb.append("( ");
				}

				if (k > 0) cb.append(", ");

				cb.append("\"" + rsPKey.getString(1) + "\"");
				k++;
			}

			// The closing parenthesis is appended even when no key rows came back, but the buffer
			// is printed only when k > 0, so a table without a primary key produces no output.
			cb.append(" );");

			if (k > 0)
			{
				out.println(cb);
				out.println();
				if (createdConstraints == false) createdConstraints = true;
			}
		}

		if (createdConstraints)
		{
			if (m_CommitFlag )
					out.println( "COMMIT;" );
			out.println();
		}
		rsPKey.close();
	}

	/**
	 *
	 * @param schemaName String
	 * @param schemaid int
	 * @param tableName String
	 * @param tableID int
	 * @param conn Connection
	 * @param out PrintWriter
	 */
	Vector unloadForeignKeys(String schemaName,
	                         int schemaid,
	                         String tableName,
	                         int tableID,
	                         Connection conn,
	                         PrintWriter out) throws SQLException
	{
		// ForeignKeyConstraint receives the ids, the connection and this object. Each string from
		// its elements() is printed with blank lines around it, followed by a COMMIT when
		// m_CommitFlag is set.
		ForeignKeyConstraint fkc = new ForeignKeyConstraint(schemaName,
		                                                     schemaid,
		                                                     tableName,
		                                                     tableID, conn, this);

		Enumeration fEnum = fkc.elements();
		while (fEnum.hasMoreElements())
		{
			//add a CR
			out.println();

			out.println((String) fEnum.nextElement());

			//add a CR
			out.println();
			if (m_CommitFlag )
					out.println( "COMMIT;" );
		}

		// This vector goes to unloadIndexes as the set of index ids to skip.
		return fkc.getIndexIdVec();
	}

	void unloadNamedConstraints(String schemaName,
	                            int schemaid,
	                            String tableName,
	                            int tableID,
	                            Connection conn,
	                            PrintWriter out) throws SQLException
	{
		// Each check constraint becomes ALTER TABLE "schema"."table" ADD CONSTRAINT "name" CHECK
		// (clause), with the clause text copied from the catalog. One COMMIT follows the whole
		// group if any were written.
		String constStr = "ALTER TABLE \"" + schemaName + "\".\"" + tableName + "\"" + " ADD CONSTRAINT ";
		String constraintName = "";
		String checkClause = "";
		boolean createdConstraints = false;

		//write check constraints
		StringBuffer cb = null;

		m_Ps_GetCheckConstr.setInt(1, schemaid);
		m_Ps_GetCheckConstr.setInt(2, tableID);

		ResultSet rsCheckConstr = m_Ps_GetCheckConstr.executeQuery();

		while (rsCheckConstr != null & rsCheckConstr.next())
		{
			//reset
			cb = new StringBuffer(constStr);

			constraintName = rsCheckConstr.getString(1);
			checkClause = rsCheckConstr.getString(2);

			cb.append("\"" + constraintName + "\"");
			cb.append(" ");
			cb.append( "CHECK (" );
			cb.append(checkClause);
			cb.append(");");

			out.println(cb);
			out.println();
			if (createdConstraints == false) createdConstraints = true;
		}

		if (createdConstraints)
		{
			if (m_CommitFlag )
				out.println( "COMMIT;" );
			out.println("");
		}

		rsCheckConstr.close();
	}

	/******************
	  * Helper methods *
	  ******************/

	/**
	 * getTableID
	 *
	 * @param schemaName String
	 * @param tableName String
	 * @return String
	 */
	String getTableID(String schemaName, String tableName)
	{
		return "SELECT tableid schemaid FROM sysschemata WHERE schemaname = " + schemaName;
	}

	/**
	 * getTableName
	 *
	 * @param conn Connection
	 * @param tableID int
	 * @return String
	 */
	String getTableName(Connection conn, int tableID) throws SQLException
	{
		// Looks up a table name by id and reads the first row; the table must exist, since the
		// result of next() is not checked.
		String query =
		"SELECT tablename FROM systables WHERE tableid = " + tableID;
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		if (rs != null)
			rs.next();
		String tableName = rs.getString("TABLENAME");
		rs.close();
		stmt.close();
		return tableName;
	}

	/**
	 * getSchemaName
	 *
	 * @param conn Connection
	 * @param schemaID int
	 * @return String
	 */
	String getSchemaName(Connection conn, int schemaID) throws SQLException
	{
		// Looks up a schema name by id in the same way; the id must exist in sysschemata.
		String query =
		                "SELECT schemaname from sysschemata WHERE schemaid = " + schemaID;
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		if (rs != null)
			rs.next();
		String schemaName = rs.getString("SCHEMANAME");
		rs.close();
		stmt.close();
		return schemaName;
	}

	void unloadTriggers(Connection conn, PrintWriter out, String schemaName, int schemaID) throws SQLException
	{
		// The empty id array is never read, because ALL_TABLES skips the IN list.
		unloadTriggers(conn, out, ALL_TABLES, new int[0], schemaName, schemaID);
	}

	void unloadTriggers(Connection conn, PrintWriter out, int type, int[] tableIDs, String schemaName, int schemaID) throws SQLException
	{
		// Maps the one-letter codes stored in SYSTRIGGERS to keywords: B or A for TIME, I, D or U
		// for EVENT, R or S for GRANULARITY. The spaces in the values keep words apart, so B
		// followed by U gives " BEFORE UPDATE ".
		Hashtable h = new Hashtable();

		h.put(String.valueOf('I'), "INSERT ");
		h.put(String.valueOf('D'), "DELETE ");
		h.put(String.valueOf('U'), "UPDATE ");
		h.put(String.valueOf('R'), "ROW ");
		h.put(String.valueOf('S'), "STATEMENT ");
		h.put(String.valueOf('A'), " AFTER ");
		h.put(String.valueOf('B'), " BEFORE ");

		StringBuffer cb;
		boolean processed = false;

		String query = "SELECT triggerid, triggername FROM SYSTRIGGERS where TRIGGERSCHEMAID = " + schemaID;

		// Example: tableIDs {3, 7} add AND tableid IN(3, 7) through getAsString.
		if (type == SPECIFIC_TABLES)
		{
			StringBuffer sb = new StringBuffer(query);
			sb.append(" AND tableid IN(");
			sb.append(getAsString(tableIDs));
			sb.append(")");
			query = sb.toString();
		}

		Statement stmt = conn.createStatement();
		ResultSet rsTriggerIDS = stmt.executeQuery(query);

		while (rsTriggerIDS != null && rsTriggerIDS.next())
		{
			cb = new StringBuffer();

			String triggerName = rsTriggerIDS.getString("TRIGGERNAME");
			int triggerID = rsTriggerIDS.getInt("TRIGGERID");
			cb.append("CREATE TRIGGER ");
			cb.append("\"" + schemaName + "\"").append(".");
			cb.append("\"" + triggerName + "\"").append("\n");

			// The full trigger row is read by id through a separate statement. Running a new query
			// on stmt would close rsTriggerIDS while it is still being iterated.
			String query1 = "SELECT tableschemaid, tableid, time, event, granularity, "
				+ "iscolumnlistimplicit, isatomic, oldrowvalue, newrowvalue, oldtablevalue, newtablevalue, "
				+ "creation, searchcondition, triggerbody FROM SYSTRIGGERS WHERE TRIGGERID = " + triggerID;
			Statement stmt2 = conn.createStatement();

			ResultSet rs2 = stmt2.executeQuery(query1);
			if (rs2 != null)
				rs2.next();

			cb.append((String) h.get(rs2.getString("TIME")));
			cb.append((String) h.get(rs2.getString("EVENT")));

			// With an explicit column list, each quoted name is followed by a comma and setLength
			// removes the last character, so "A","B", becomes "A","B". If no columns come back,
			// the character removed is the space after OF.
			if (rs2.getBoolean("ISCOLUMNLISTIMPLICIT") == false)
			{
				cb.append("OF ");
				String query2 =
				"select columnname from syscolumns as sc, "
				+ "systriggercolumns as stc where sc.columnid = stc.columnid "
				+ "and sc.tableid = stc.tableid and stc.triggerid = " + triggerID;
				Statement stmt3 = conn.createStatement();
				ResultSet rs3 = stmt3.executeQuery(query2);
				while (rs3 != null && rs3.next())
				{
					cb.append("\"" + rs3.getString("COLUMNNAME") + "\"").append(",");
				}
				cb.setLength(cb.length() - 1);
				cb.append("\n");
				rs3.close();
				stmt3.close();
			}

			// The triggering table's schema and name are resolved from their own ids, since
			// TABLESCHEMAID is stored apart from the trigger's schema.
			cb.append("ON ").append("\"" + getSchemaName(conn, rs2.getInt("TABLESCHEMAID")) + "\"");
			cb.append(".");
			cb.append("\"" + getTableName(conn, rs2.getInt("TABLEID")) + "\"").append("\n");

			String oldRow = rs2.getString("OLDROWVALUE");
			String newRow = rs2.getString("NEWROWVALUE");
			String oldTable = rs2.getString("OLDTABLEVALUE");
			String newTable = rs2.getString("NEWTABLEVALUE");

			// REFERENCING is written when any of the four alias columns is non-empty, and each
			// non-empty alias adds its own clause. A null in any of them would throw a
			// NullPointerException.
			if (!oldRow.equalsIgnoreCase("")
			    || !newRow.equalsIgnoreCase("")
			    || !oldTable.equalsIgnoreCase("")
			    || !newTable.equalsIgnoreCase(""))
			{
				cb.append(" REFERENCING ");
				if (!oldRow.equalsIgnoreCase(""))
					cb.append(" OLD ROW ").append(oldRow);

				if (!newRow.equalsIgnoreCase(""))
					cb.append(" NEW ROW ").append(newRow);

				if (!oldTable.equalsIgnoreCase(""))
					cb.append(" OLD TABLE ").append(oldTable);

				if (!newTable.equalsIgnoreCase(""))
					cb.append(" NEW TABLE ").append(newTable);

			}

			// An empty granularity leaves out FOR EACH; otherwise the code is mapped to ROW or
			// STATEMENT through the table.
			if (!rs2.getString("GRANULARITY").equalsIgnoreCase(""))
				cb.append("\n").append(" FOR EACH ").append((String) h.get(rs2.getString("GRANULARITY")));

			if (!rs2.getString("SEARCHCONDITION").equalsIgnoreCase(""))
				cb.append("\n").append(" WHEN ( ").append(rs2.getString("SEARCHCONDITION")).append(" ) ");

			boolean atomic = rs2.getBoolean("ISATOMIC");

			if (!atomic)
				cb.append("\n").append(" BEGIN ATOMIC ");

			// The stored trigger body is copied verbatim.
			cb.append("\n").append(rs2.getString("TRIGGERBODY"));

			if (!atomic)
				cb.append("\n").append(" END ");

			cb.append(";");
			out.println(cb.toString());
			out.println();
			rs2.close();
			stmt2.close();
			processed = true;
		}

		// One COMMIT follows the whole group of triggers, not each trigger.
		if (processed && m_CommitFlag )
					out.println( "COMMIT;" );

		rsTriggerIDS.close();
		stmt.close();
	}

	/**
	 * For each routine in the schema, writes CREATE FUNCTION or PROCEDURE with parameters and
	 * return type from DatabaseMetaData.getProcedureColumns. Then come language, specific name,
	 * determinism and data access. The routine ends with either EXTERNAL NAME plus PARAMETER STYLE
	 * SQL, or an empty BEGIN ATOMIC / END body.
	 */
	void unloadRoutines(Connection conn, PrintWriter out, String schemaName, int schemaID) throws SQLException
	{
		StringBuffer cb;

		String query = "SELECT * FROM SYSROUTINES WHERE SCHEMAID = " + schemaID;

		//write the parameters if they are in the SQL procedure
		String query2 = "SELECT parametername, parametertype, ordinalposition, parametermode, parametercode, parameterlength, parameterscale FROM SYSPARAMETERS where routineid = ? ORDER BY ordinalposition";

		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(query);
		conn.prepareStatement(query2).close();

		while (rs != null && rs.next())
		{
			cb = new StringBuffer();

			String routineName = rs.getString("ROUTINENAME");
			rs.getInt("ROUTINEID");
			int type = rs.getInt("ROUTINETYPE");
			int language = rs.getInt("LANGUAGE");
			rs.getInt("SPECIFICSCHEMAID");
			String specName = rs.getString("SPECIFICNAME");

			boolean deterministic = rs.getBoolean("ISDETERMINISTIC");
			int dataAccess = rs.getInt("DATAACCESS");
			String externalName = rs.getString("EXTERNALNAME");
			rs.getInt("RETURNTYPE");

			cb.append("CREATE ");

			//routine type 86 is a function, 150 a procedure
			if (type == 86)
				cb.append("FUNCTION ");
			if (type == 150)
				cb.append("PROCEDURE ");

			cb.append("\"" + schemaName + "\"");
			cb.append(".");
			cb.append("\"" + routineName + "\"");
			cb.append(" ( ");

			DatabaseMetaData dbmd = conn.getMetaData();
			// Parameters are looked up by routine name only, with empty catalog and schema
			// arguments.
			ResultSet rs_db = dbmd.getProcedureColumns("", "", routineName, "");
			rs_db.getMetaData().getColumnCount();
			String returnTypeName = "";

			while (rs_db != null && rs_db.next())
			{


				// Each IN, OUT or INOUT parameter is written as mode, quoted name and type, with a
				// size for the listed types, and ends with a comma.
				if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnOut ||
				    rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn ||
				    rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnInOut)
				{
					if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnOut)
						cb.append(" OUT ");

					if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn)
						cb.append(" IN ");

					if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnInOut)
						cb.append(" INOUT ");

					cb.append("\"" + rs_db.getString("COLUMN_NAME") + "\" " + rs_db.getString("TYPE_NAME"));

					String typeName = rs_db.getString("TYPE_NAME");

					// Examples: VARCHAR with precision 20 gives VARCHAR( 20 ), and DECIMAL with
					// precision 10 and scale 2 gives DECIMAL( 10, 2 ).
					if (typeName.equalsIgnoreCase("CHARACTER") || typeName.equalsIgnoreCase("CHAR") ||
					    typeName.equalsIgnoreCase("VARCHAR") ||
					    typeName.equalsIgnoreCase("DECIMAL") || typeName.equalsIgnoreCase("DEC") ||
					    typeName.equalsIgnoreCase("NUMERIC") ||
					    typeName.equalsIgnoreCase("FLOAT") ||
					    typeName.equalsIgnoreCase("BLOB") ||
					    typeName.equalsIgnoreCase("CLOB"))
					{
						cb.append("( ");
						cb.append(rs_db.getString("PRECISION"));

						if (typeName.equalsIgnoreCase("DECIMAL") ||
						    typeName.equalsIgnoreCase("DEC") ||
						    typeName.equalsIgnoreCase("NUMERIC"))
							cb.append(", " + rs_db.getString("SCALE"));

						cb.append(" )");
					}

					cb.append(",");
				}

				// The return column supplies the RETURNS clause instead of a parameter.
				if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnReturn)
				{
					returnTypeName = "   RETURNS " + rs_db.getString("TYPE_NAME");
				}
			}

			rs_db.close();
			// Replaces the last character with a space. That is the trailing comma after the final
			// parameter, or the space of "( " when there are no parameters. For example, ( IN "X"
			// INTEGER, becomes ( IN "X" INTEGER followed by a space.
			cb.setCharAt(cb.length() - 1, ' ');
			cb.append(") \n");

			if (!returnTypeName.equalsIgnoreCase(""))
				cb.append(returnTypeName + "\n");

			//language 246 is Java
			if (language == 246)
			{
				cb.append("   LANGUAGE JAVA\n");
			}
			else
			{
				cb.append("   LANGUAGE SQL\n");
			}

			if (!specName.equalsIgnoreCase(""))
				cb.append("   SPECIFIC " + specName + "\n");

			if (deterministic)
				cb.append("   DETERMINISTIC\n");
			else
				cb.append("   NOT DETERMINISTIC\n");

			// Data access codes 240, 125, 239 and 238 map to the clauses below; any other value
			// writes no data access clause.
			switch (dataAccess)
			{
				case 240:
					cb.append("   MODIFIES SQL DATA\n");
					break;
				case 125:
					cb.append("   NO SQL\n");
					break;
				case 239:
					cb.append("   READS SQL DATA\n");
					break;
				case 238:
					cb.append("   CONTAINS SQL\n");
					break;
				default:
					break;
			}

			// Only the external name is carried into the script. A routine without one gets an
			// empty BEGIN ATOMIC / END body.
			if (!externalName.equalsIgnoreCase(""))
			{
				cb.append("   EXTERNAL NAME \"" + externalName + "\"\n");
				cb.append("   PARAMETER STYLE SQL");
			}
			else
			{
				cb.append("   BEGIN ATOMIC\n");
				cb.append("   END");
			}

			out.print(cb.toString() + ";\n");
			if (m_CommitFlag )
					out.println( "COMMIT;" );
			out.println();
		}

		rs.close();
		stmt.close();
	}


	/*******************
	* Grant methods    *
	********************/

	void unloadGrant( Connection conn, PrintWriter out ) throws SQLException
	{
		// The order is table privileges, column privileges, routine privileges, then role
		// memberships.
		unloadGrantTables( conn, out );
		unloadGrantColumns( conn, out );
		unloadGrantFunctions( conn, out );
		unloadGrantRoles( conn, out );
	}

	void unloadGrantTables( Connection conn, PrintWriter out ) throws SQLException
	{
		// Each SYSTABLEPRIVILEGES row whose grantor id is not 2 becomes one GRANT statement.
		// Schema and table names are looked up by id and quoted, and a failed lookup leaves ??? in
		// the statement. The grantee id is resolved against users and then roles.
		String query = "SELECT SCHEMAID,TABLEID, PRIVILEGETYPE, GRANTEEID, GRANTORID, ISGRANTABLE FROM SYSTABLEPRIVILEGES";
		String query2 = "SELECT SCHEMANAME from SYSSCHEMATA where SCHEMAID = ?";
		String query3 = "SELECT TABLENAME from SYSTABLES where TABLEID = ?";

		Statement stat1 = conn.createStatement();
		ResultSet results = stat1.executeQuery(query);
		PreparedStatement stat2 = conn.prepareStatement(query2);
		PreparedStatement stat3 = conn.prepareStatement(query3);
		StringBuffer buffer = new StringBuffer();

		while (results.next())
		{
			// do not unload privileges granted by the system
			if (results.getInt(5) == 2 ) continue;

			// get schema name
			stat2.setInt(1, results.getInt(1));
			ResultSet schemaNameResults = stat2.executeQuery();
			String schemaName = "???";
			if (schemaNameResults.next())
				schemaName = "\"" + schemaNameResults.getString(1) + "\"";

			// get table name
			stat3.setInt(1, results.getInt(2));
			ResultSet tableNameResults = stat3.executeQuery();
			String tableName = "???";
			if (tableNameResults.next())
				tableName = "\"" + tableNameResults.getString(1) + "\"";

			// resolve Grantee name
			String user = getUsernameOrRolename( results.getInt( 4 ));

			buffer.setLength(0);
			buffer.append("GRANT ");

			// The first letter of the privilege type picks the keyword. An unknown letter adds
			// nothing, which leaves GRANT ON TABLE ….
			switch (results.getString(3).charAt(0))
			{
				case 'D':
					buffer.append("DELETE ");
					break;
				case 'I':
					buffer.append("INSERT ");
					break;
				case 'R':
					buffer.append("REFERENCES ");
					break;
				case 'S':
					buffer.append("SELECT ");
					break;
				case 'T':
					buffer.append("TRIGGER ");
					break;
				case 'U':
					buffer.append("UPDATE ");
					break;
			}
			buffer.append("ON TABLE ").append(schemaName).append(".").append(tableName);
			buffer.append(" TO ").append(user);
			// ISGRANTABLE adds WITH GRANT OPTION, and GRANTED BY uses the grantor id from column
			// 5.
			if (results.getBoolean(6))
				buffer.append(" WITH GRANT OPTION");
			if( m_Preserve )
			{
				buffer.append( " GRANTED BY " + getUsernameOrRolename( results.getInt( 5 )));
			}
			buffer.append(";");

			out.println(buffer);
			out.println();
		}
		stat1.close();
		stat2.close();
		stat3.close();
	}

	void unloadGrantColumns( Connection conn, PrintWriter out ) throws SQLException
	{
		// Same shape as unloadGrantTables, with the column name added in parentheses, e.g. GRANT
		// UPDATE ("PRICE") ON TABLE "S"."T" TO U;. Here every row of SYSCOLUMNPRIVILEGES is
		// written, whatever its grantor.
		String query = "SELECT SCHEMAID,TABLEID, PRIVILEGETYPE,GRANTEEID,ISGRANTABLE, COLUMNID, GRANTORID FROM SYSCOLUMNPRIVILEGES";
		String query2 = "SELECT SCHEMANAME from SYSSCHEMATA where SCHEMAID = ?";
		String query3 = "SELECT TABLENAME from SYSTABLES where TABLEID = ?";
		String query4 = "SELECT COLUMNNAME from SYSCOLUMNS where TABLEID = ? AND COLUMNID = ?";

		Statement stat1 = conn.createStatement();
		ResultSet results = stat1.executeQuery(query);
		PreparedStatement stat2 = conn.prepareStatement(query2);
		PreparedStatement stat3 = conn.prepareStatement(query3);
		PreparedStatement stat4 = conn.prepareStatement(query4);
		StringBuffer buffer = new StringBuffer();

		while (results.next())
		{
			// get schema name
			stat2.setInt(1, results.getInt(1));
			ResultSet schemaNameResults = stat2.executeQuery();
			String schemaName = "???";
			if (schemaNameResults.next())
				schemaName = "\"" + schemaNameResults.getString(1) + "\"";

			// get table name
			stat3.setInt(1, results.getInt(2));
			ResultSet tableNameResults = stat3.executeQuery();
			String tableName = "???";
			if (tableNameResults.next())
				tableName = "\"" + tableNameResults.getString(1) + "\"";

			// resolve Grantee name
			String user = getUsernameOrRolename( results.getInt( 4 ));

			// get column name
			stat4.setInt(1, results.getInt(2));
			// The column is found by table id and column id together, because column ids are
			// stored per table.
			stat4.setInt(2, results.getInt(6));

			ResultSet columnNameResults = stat4.executeQuery();
			String columnName = "???";
			if (columnNameResults.next())
				columnName = "\"" + columnNameResults.getString(1) + "\"";


			buffer.setLength(0);
			buffer.append("GRANT ");

			switch (results.getString(3).charAt(0))
			{
				case 'D':
					buffer.append("DELETE ");
					break;
				case 'I':
					buffer.append("INSERT ");
					break;
				case 'R':
					buffer.append("REFERENCES ");
					break;
				case 'S':
					buffer.append("SELECT ");
					break;
				case 'T':
					buffer.append("TRIGGER ");
					break;
				case 'U':
					buffer.append("UPDATE ");
					break;
			}
			buffer.append("(").append(columnName).append(") ");
			buffer.append("ON TABLE ").append(schemaName).append(".").append(tableName);
			buffer.append(" TO ").append(user);
			if (results.getBoolean(5))
				buffer.append(" WITH GRANT OPTION");
			if( m_Preserve )
			{
				buffer.append( " GRANTED BY " + getUsernameOrRolename( results.getInt( 7 )));
			}
			buffer.append(";");

			out.println(buffer);
			out.println();
		}
		stat1.close();
		stat2.close();
		stat3.close();
		stat4.close();
	}

	void unloadGrantFunctions( Connection conn, PrintWriter out ) throws SQLException
	{
		// Each routine privilege becomes GRANT EXECUTE ON FUNCTION or PROCEDURE, with the IN and
		// INOUT parameter types in parentheses, e.g. "S"."F"(INTEGER,VARCHAR). The routine name
		// and its type come from SYSROUTINES by schema id and routine id.
		String query = "SELECT GRANTEEID,SCHEMAID,ROUTINEID,PRIVILEGETYPE,ISGRANTABLE, GRANTORID FROM SYSROUTINEPRIVILEGES";
		String query2 = "SELECT SCHEMANAME from SYSSCHEMATA WHERE SCHEMAID = ?";
		String query3 = "SELECT ROUTINENAME,ROUTINETYPE FROM SYSROUTINES WHERE SCHEMAID = ? AND ROUTINEID = ?";

		Statement stat1 = conn.createStatement();
		ResultSet results = stat1.executeQuery(query);
		PreparedStatement stat2 = conn.prepareStatement(query2);
		PreparedStatement stat3 = conn.prepareStatement(query3);
		StringBuffer buffer = new StringBuffer();
		StringBuffer params = new StringBuffer();

		while (results.next())
		{
			// get schema name
			stat2.setInt(1, results.getInt(2));
			ResultSet schemaNameResults = stat2.executeQuery();
			String schemaName = "???";
			if (schemaNameResults.next())
				schemaName = "\"" + schemaNameResults.getString(1) + "\"";

			// get routine name
			stat3.setInt(1, results.getInt(2));
			stat3.setInt(2, results.getInt(3));
			ResultSet columnNameResults = stat3.executeQuery();
			String columnName = "???";
			if (columnNameResults.next())
				columnName = "\"" + columnNameResults.getString(1) + "\"";

			// resolve Grantee name
			String user = getUsernameOrRolename( results.getInt( 1 ));

			DatabaseMetaData dbmd = conn.getMetaData();
			ResultSet rs_db = dbmd.getProcedureColumns("", schemaName, columnName, "");
			// params is cleared for each routine, and only IN and INOUT types are listed,
			// separated by commas with no spaces.
			params.setLength(0);
			while (rs_db != null && rs_db.next())
			{
				if (rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn ||
				    rs_db.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnInOut)
				{
					if (params.length() == 0)
						params.append(rs_db.getString("TYPE_NAME"));
					else
						params.append(",").append(rs_db.getString("TYPE_NAME"));
				}

			}

			buffer.setLength(0);
			buffer.append("GRANT EXECUTE ON ");

			//routine type 86 is a function
			if (columnNameResults.getInt(2) == 86)
				buffer.append("FUNCTION ");
			else
				buffer.append("PROCEDURE ");

			buffer.append(schemaName).append(".").append(columnName);
			buffer.append("(").append(params).append(") ");
			buffer.append("TO ").append(user).append(" ");

			// The space after the user name separates it from WITH GRANT OPTION.
			if (results.getBoolean(5))
				buffer.append("WITH GRANT OPTION");

			if( m_Preserve )
			{
				buffer.append( " GRANTED BY " + getUsernameOrRolename( results.getInt( 6 )));
			}
			buffer.append(";");

			out.println(buffer);
			out.println();
		}
		stat1.close();
		stat2.close();
		stat3.close();
	}

	void unloadGrantRoles( Connection conn, PrintWriter out ) throws SQLException
	{
		// Each role membership whose grantor id is not 2 becomes GRANT role TO grantee, with WITH
		// ADMIN OPTION when the admin flag is set. The role name is written without quotes.
		String query = "SELECT GRANTEEID,ROLEID,GRANTORID,HASADMINOPTION FROM SYSROLEPRIVILEGES";
		String query2 = "SELECT ROLENAME FROM SYSROLES WHERE ROLEID = ? ";

		Statement stat1 = conn.createStatement();
		ResultSet results = stat1.executeQuery(query);
		PreparedStatement stat2 = conn.prepareStatement(query2);
		StringBuffer buffer = new StringBuffer();

		while (results.next())
		{
			// do not unload roles granted by system
			if (results.getInt(3) == 2 ) continue;

			// get role name
			stat2.setInt(1, results.getInt(2));
			ResultSet roleNameResults = stat2.executeQuery();
			String roleName = "???";
			if (roleNameResults.next())
				roleName = roleNameResults.getString(1);

			// get grantee name
			String user = getUsernameOrRolename( results.getInt( 1 ));

			buffer.setLength(0);
			buffer.append("GRANT ");

			buffer.append(roleName);

			buffer.append(" TO ").append(user).append(" ");
			if (results.getBoolean(4))
				buffer.append(" WITH ADMIN OPTION");

			if( m_Preserve )
			{
				buffer.append( " GRANTED BY " + getUsernameOrRolename( results.getInt( 3 )));
			}
			buffer.append(";");

			out.println(buffer);
			out.println();
		}
		stat1.close();
		stat2.close();
	}

	//cache statements
	private PreparedStatement m_Ps_GetSchemaId, m_Ps_GetTableId, m_Ps_GetIndexes,
	m_Ps_GetIndexCols, m_Ps_GetIndexPageSize, m_Ps_GetIndexType, m_Ps_GetColumn,
	m_Ps_GetTablePageSize, m_Ps_GetPkeyCols, m_Ps_GetCheckConstr, m_Ps_GetUserName,
	m_Ps_GetRoleName,  m_Ps_GetSchemaOwnerId;

	/**
	 * Resolves an id to a user name, or else to a role name, and returns null when neither table
	 * has it. Both lookups use statements from setUpPreparedStatements.
	 */
	private String getUsernameOrRolename( int id ) throws SQLException
	{
		m_Ps_GetUserName.setInt( 1, id );
		ResultSet userRs = m_Ps_GetUserName.executeQuery();
		String user = null;
		if( userRs.next())
			user = userRs.getString( 1 );
		else
		{
			m_Ps_GetRoleName.setInt( 1, id );
			ResultSet roleRs = m_Ps_GetRoleName.executeQuery();
			if( roleRs.next())
				user = roleRs.getString( 1 );
		}
		return user;
	}

	/**
	 * Returns the owner id of the named schema. The schema must exist, since the result of next()
	 * is not checked.
	 */
	private int getSchemaOwnerId( String schema ) throws SQLException
	{
		m_Ps_GetSchemaOwnerId.setString( 1, schema );
		ResultSet rs = m_Ps_GetSchemaOwnerId.executeQuery();
		rs.next();
		return rs.getInt( 1 );
	}

	/**
	 * Runs any SQL text and returns its result set, or null when the statement yields an update
	 * count instead.
	 */
	ResultSet internalSQLRequest(Statement st, String query) throws SQLException
	{
		ResultSet rs = null;

		if (st.execute(query))
		{
			rs = st.getResultSet();
		}

		return rs;
	}

	static final char[] HEX =
	{
	'0', '1', '2','3','4','5','6','7','8','9','A','B','C','D','E','F'
	};

	/**
	 * encode data
	 *
	 * @param inStr
	 * 	  SQL string literal
	 * @return java.lang.String
	 * 	  with newlines encoded
	 */
	public static String encodeData( String inStr )
	{
		char tc;
		StringBuffer str = new StringBuffer();


		if( inStr != null )
		{
			for( int i=0; i<inStr.length(); i++ )
			{
				tc = inStr.charAt( i );
				if( tc > 127 )
				{
					str.append( "\\u" );
					str.append( HEX[tc>>12] );
					str.append( HEX[tc>>8&0xf] );
					str.append( HEX[tc>>4&0xf] );
					str.append( HEX[tc&0xf] );
				}
				else
				{
					switch( tc )
					{
						case '\n':
							str.append( '\\' );
							str.append( 'n' );
							break;
						case '\r':
							str.append( '\\' );
							str.append( 'r' );
							break;
						case '\\':
							str.append( '\\' );
							str.append( '\\' );
							break;
						case '"':
							str.append( '\\' );
							str.append( tc );
							break;
						case '\'':
							str.append( '\\' );
							str.append( tc );
							break;
						default:
							str.append( tc );
					}
				}
			}
		}
		else
		{
			str.append( "NULL" );
		}
		return str.toString();
	}

	/**
	 * decode data
	 *
	 * @param inStr
	 * 	  with newlines encoded
	 * @return java.lang.String
	 * 	  real newlines in place of encoded
	 */
	public static String decodeData( String inStr )
	{
		char tc;
		boolean escape = false;

		// A null input gives an empty string, where encodeData writes NULL.
		if( inStr == null )
			return "";
		StringBuffer str = new StringBuffer();


		for( int i=0; i<inStr.length(); i++ )
		{
			tc = inStr.charAt( i );
			switch( tc )
			{
				case 'n':
					if( escape )
					{
						str.append( '\n' );
						escape = false;
					}
					else
						str.append( tc );
					break;
				case 'r':
					if( escape )
					{
						str.append( '\r' );
						escape = false;
					}
					else
						str.append( tc );
					break;
				case '\\':
					str.append( tc );
					escape = true;
					break;
				default:
					str.append( tc );
					escape = false;
			}
		}

		return str.toString();
	}

	/**
	 *
	 * @param conn Connection
	 * @param ddl String
	 * @param dbURL String
	 * @param dbDriver String
	 * @param dbUsername String
	 * @param dbPassword String
	 * @param srcQuery String
	 * @param showProgressInterval int
	 * @param dataLog boolean
	 * @return int
	 */
	public int loadDataFromSQLURL(Connection conn, String ddl, String dbURL, String dbDriver, String dbUsername, String dbPassword, String srcQuery, int showProgressInterval, boolean dataLog) throws SQLException
	{
		// Copies the rows of a query on a second JDBC connection into conn through the ddl INSERT,
		// reading and binding every source column as a string by position. Returns the number of
		// rows inserted. conn is committed in the finally block, whether or not the copy
		// succeeded.
		PreparedStatement pstmtInsert = null;
		Statement stmtSrc = null;
		Connection connSrc = null;
		int rows = 0;


		try
		{
			// With dataLog set, pending work is committed and SET DATALOG OFF is issued for the
			// target table before loading.
			if (dataLog)
			{
				conn.commit();
				// The table name is the third token when splitting on spaces and "(". For INSERT
				// INTO APP.T (A,B) VALUES (?,?) that is APP.T, and dropping the schema prefix
				// leaves T.
				StringTokenizer stk = new StringTokenizer(ddl, " (", false);

				stk.nextToken(); //insert
				stk.nextToken(); //into
				String tableName = stk.nextToken().trim();

				//strip tabletitle to get tableName for SET DATALOG cmd
				if (tableName.indexOf('.') > 0)
				{
					tableName = tableName.substring(tableName.indexOf('.') + 1);
				}

				Statement st = conn.createStatement();
				st.execute("SET DATALOG OFF FOR TABLE " + tableName);
				st.close();
			}

			//type casting data may do some data loss
			pstmtInsert = conn.prepareStatement(ddl);

			try
			{
				// The driver class is loaded by name so that it can register with DriverManager.
				// Any failure becomes an SQLException with state ZG000 and vendor code 25000.
				Class.forName( dbDriver).newInstance();
			} catch(Exception e)
			{
				throw new SQLException(i18nManager.getString(m_Resource, "ERR_Class_Instantiation",
					new Object[]{e.toString()}), "ZG000", 25000);
			}

			// The URL is trimmed; the source connection is closed in the finally block.
			connSrc = DriverManager.getConnection(dbURL.trim(), dbUsername, dbPassword);

			stmtSrc = connSrc.createStatement();

			ResultSet rsSrcData = stmtSrc.executeQuery(srcQuery);

			int totRows = rsSrcData.getMetaData().getColumnCount();

			while (rsSrcData.next())
			{
				// Binding is positional: source column 1 fills placeholder 1 and so on, so ddl
				// needs a placeholder for every source column.
				for (int j = 0; j < totRows; j++)
					pstmtInsert.setString(j + 1, rsSrcData.getString(j + 1));

				pstmtInsert.executeUpdate();

				rows++;
				// Every showProgressInterval rows the observer gets a status message and a display
				// refresh; 0 turns this off.
				if (showProgressInterval > 0)
				{
					if (rows % showProgressInterval == 0)
					{
						if (m_observer != null)
						{
							m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported", new Object[]
							{
									new Integer(rows).toString()
							}));

							m_observer.updateDisplay();
						}
					}
				}
			}  //while

			rsSrcData.close();

		}
		catch (SQLException se)
		{
			throw se;
		}
		finally
		{
			if (pstmtInsert != null)
				pstmtInsert.close();
			if (stmtSrc != null)
				stmtSrc.close();
			// The target is committed even after a failure, so rows inserted before an error are
			// kept.
			conn.commit();
			if (connSrc != null)
				connSrc.close();
		}

		return rows;
	}  //loadData

	/**
	 *
	 * @param conn Connection
	 * @param ddl String
	 * @param sourceFile String
	 * @param delimiter char
	 * @return int
	 */
	public int loadDataFromURL(Connection conn, String ddl, String sourceFile, char delimiter, int showProgressInterval, boolean dataLog) throws SQLException
	{
		// Reads lines from a URL, splits each with toolsCommander.parseIntoTokens on delimiter,
		// and binds the tokens as strings to the ddl INSERT, running it once per line. Returns the
		// row count, or -1 after an IOException or NoSuchElementException. SQLExceptions are
		// rethrown, and conn is committed in the finally block.
		String sTableSchemaName = null;

		ResultSet rsType = null;

		int rows = 0;
		PreparedStatement pstmtInsert = null;
		BufferedReader in = null;
		try
		{
			URL url = new URL(sourceFile);
			DatabaseMetaData md = conn.getMetaData();
			//get table name
			StringTokenizer stk = new StringTokenizer(ddl, " (", false);

			// A ddl with fewer than three tokens throws NoSuchElementException here, which is
			// reported to the observer and gives -1.
			stk.nextToken(); //insert
			stk.nextToken(); //into
			String tableName = stk.nextToken().trim();

			//split off the schema name
			if (tableName.indexOf('.') > 0)
			{
				// Example: APP.T splits into schema APP and table T for the column lookup. A name
				// without a dot leaves the schema null, which getColumns takes as not narrowing by
				// schema.
				sTableSchemaName = tableName.substring(0, tableName.indexOf('.'));
				tableName = tableName.substring(tableName.indexOf('.') + 1);
			}

			rsType = md.getColumns( null, sTableSchemaName, tableName, null );

			//get column names
			Vector colNameVec = new Vector();

			while( rsType.next() )
			{
				colNameVec.addElement( rsType.getString(5));
			}

			//prepare statements
			pstmtInsert = conn.prepareStatement(ddl);
			//read url
			URLConnection con = url.openConnection();

			in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line = null;

			long time1 = System.currentTimeMillis();

			while ((line = in.readLine()) != null)
			{
				// Tokens fill placeholders from 1 upward, so a line with more tokens than
				// placeholders fails in setString.
				Enumeration tokens = toolsCommander.parseIntoTokens(line, delimiter);

				int column = 1;

				while (tokens.hasMoreElements())
				{
					String sTemp = (String) tokens.nextElement();
					pstmtInsert.setString(column++, sTemp);
				}

				pstmtInsert.executeUpdate();

				rows++;

				if (showProgressInterval > 0)
				{
					if (rows % showProgressInterval == 0)
					{
						long time2 = System.currentTimeMillis();
						// The rate needs elapsed time; when no milliseconds have passed yet, only
						// the row count is reported.
						if (time2 == time1)
						{
							if (m_observer != null)
							{
								m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported", new Object[]
								{
										new Integer(rows).toString()
								}));
								m_observer.updateDisplay();
							}
							continue;
						}

						// Rows per second, rounded to a whole number: 5000 rows after 2000 ms
						// gives 2500.5, truncated to 2500.
						double rowsPerSec = (int) (0.5 + (((float) rows) / (time2 - time1)) * 1000.0);

						if (m_observer != null)
						{
							m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported_Per_Second", new Object[]
							{
									new Double(rows).toString(), new Double(rowsPerSec).toString()
							}));

							m_observer.updateDisplay();
						}
					}
				}
			}
			if (m_observer != null)
				m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Done_Rows_Imported", new Object[]
			{
					new Integer(rows).toString()
			}));

		} //try outer block
		catch (IOException ioe)
		{
			if(m_observer != null)
				m_observer.setStatusMessage(ioe.toString());
			// -1 tells the caller the load stopped on a read or parse error; rows inserted before
			// it are still committed below.
			rows = -1;
		} catch( NoSuchElementException e )
		{
			if(m_observer != null)
				m_observer.setStatusMessage(e.toString());
			rows = -1;
		}
		catch (SQLException se)
		{
			throw se;
		}
		finally
		{
			try
			{
				if (rsType != null)
					rsType.close();
			}
			catch (SQLException se) {}

			try
			{
				if (in != null)
					in.close();
			}
			catch (IOException ioe) {}

			if (pstmtInsert != null)
			{
				pstmtInsert.clearParameters();
				pstmtInsert.close();
				pstmtInsert = null;
			}

			// Commits whatever was inserted, on success and on every caught failure alike.
			conn.commit();
		}

		return rows;
	}  //loadData

	//helper method
	private String getAsString(int[] tableIDs)
	{
		// Joins ids with ", " for an SQL IN list, so {3, 7} gives 3, 7; an empty array gives an
		// empty string.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < tableIDs.length; i++)
		{
			if (i > 0)
				sb.append(", ");
			sb.append(tableIDs[i]);
		}

		return sb.toString();
	}

}
