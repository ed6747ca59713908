package com.taldevex.dbga;

/**
 * The database settings.
 */
public class dbgaProperties
{
	/** The size limit of the restricted edition, in bytes; no setting changes it. */
	private static final long MAX_DATABASE_SIZE = 5L * 1024 * 1024;

	/** The number of database pages held in memory. */
	private static int m_cacheSize = 512;

	/**
	 * The restricted edition's limit on the database size; 0 would mean no limit.
	 */
	public static long getMaxDatabaseSize()
	{
		return MAX_DATABASE_SIZE;
	}

	/**
	 * The number of database pages held in memory.
	 */
	public static int getPropertiesCacheSize()
	{
		return m_cacheSize;
	}
}
