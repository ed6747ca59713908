/*
 * Stand-in for the database engine's transaction manager, which is not part of these tools: it
 * lists the open transactions of the H2 databases open in this JVM.
 */
package com.taldevex.transxn;

import com.taldevex.jdbc.jdbcConnection;

public class transxnManager
{
	private static final transxnManager m_manager = new transxnManager();

	public static transxnManager getTxnManager()
	{
		return m_manager;
	}

	/**
	 * The manager of the transactions; here the same object.
	 */
	public transxnManager getXAManager()
	{
		return this;
	}

	/**
	 * One line a session with uncommitted work: its id, user, isolation level and start.
	 */
	public String toString()
	{
		return jdbcConnection.list("TRANSACTIONS", "SELECT SESSION_ID, USER_NAME, ISOLATION_LEVEL, SESSION_START "
			+ "FROM INFORMATION_SCHEMA.SESSIONS WHERE CONTAINS_UNCOMMITTED ORDER BY 1");
	}
}
