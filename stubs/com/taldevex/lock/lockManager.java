/*
 * Stand-in for the database engine's lock manager, which is not part of these tools: it lists the
 * locks that H2 holds in the databases open in this JVM.
 */
package com.taldevex.lock;

import com.taldevex.jdbc.jdbcConnection;

public class lockManager
{
	private static final lockManager m_manager = new lockManager();

	public static lockManager getLockManager()
	{
		return m_manager;
	}

	/**
	 * One line a lock: the table, the session that holds it and the kind of lock.
	 */
	public String toString()
	{
		return jdbcConnection.list("LOCKS", "SELECT TABLE_SCHEMA || '.' || TABLE_NAME, SESSION_ID, LOCK_TYPE "
			+ "FROM INFORMATION_SCHEMA.LOCKS ORDER BY 1, 2");
	}
}
