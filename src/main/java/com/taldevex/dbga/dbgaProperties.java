package com.taldevex.dbga;

import com.taldevex.i18n.i18nManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The database settings, each with its dotted name, its value (a String, Integer or Boolean) and
 * the key of its description in resource/resourcedbgaProperties.java; they are kept in a
 * settings file of name=value lines.
 */
public class dbgaProperties
{
	private static final String m_Resource = "com.taldevex.resource.resourcedbgaProperties";

	/** The size limit of the restricted edition, in bytes; no setting changes it. */
	private static final long MAX_DATABASE_SIZE = 5L * 1024 * 1024;

	/** The value of "no encryption" for the crypto algorithms. */
	private static final String NO_CRYPTO = "none";

	/** Each setting: name, description key, default value. */
	private static final Object[][] m_settings = {
		{ "database.home", "cacheDatabaseHomeKey", "." },
		{ "documentation.home", "docsHomeKey", docsHome() },
		{ "database.pagesize", "cacheDatabasePageSizeKey", new Integer(4096) },
		{ "cache.size", "cacheSizeKey", new Integer(512) },
		{ "stream.checkLength", "streamCheckEnable", Boolean.FALSE },
		{ "cache.checkpointInterval", "cacheCheckPtIntervalKey", new Integer(30) },
		{ "sort.size", "sortMemorySizeKey", new Integer(300) },
		{ "crypto.databaseKey", "cryptoKeyDatabaseKey", "" },
		{ "crypto.databaseAlgorithm", "cryptoDBCryptoAlgorithm", NO_CRYPTO },
		{ "crypto.communicationKey", "cryptoKeyCommunicationKey", "" },
		{ "crypto.communicationAlgorithm", "cryptoCommCryptoAlgorithm", "blowfish" },
		{ "crypto.communicationEncryption", "cryptoCommCryptoAlgorithmEnabled", Boolean.TRUE },
		{ "fetch.blockSize", "fetchBlockSizeKey", new Integer(100) },
		{ "flags.replication", "flagsReplicationEnabledKey", Boolean.FALSE },
		{ "api.maxConnections", "apiMaxConnectionCountKey", new Integer(5) },
		{ "server.port", "netPortNumberKey", new Integer(9092) },
		{ "bulk.bufferSize", "bulkModeBufferSizeKey", new Integer(10) },
		{ "lock.maxCount", "lockMaxCountKey", new Integer(5000) },
		{ "lock.timeout", "lockTimeoutKey", new Integer(60) },
		{ "locale.language", "localeLanguageKey", Locale.getDefault().getLanguage() },
		{ "locale.country", "localeCountryKey", Locale.getDefault().getCountry() },
		{ "replication.log", "replicationLog", Boolean.FALSE },
		{ "transaction.isolationLevel", "transactionIsolationLevelKey", "TRANSACTION_READ_COMMITTED" },
		{ "log.forceWrite", "logForceWrite", Boolean.TRUE },
		{ "catalog.external", "externalCatalog", Boolean.FALSE },
		{ "sql.caching", "sqlCachingEnable", Boolean.TRUE },
		{ "sql.cachingSize", "sqlCachingSize", new Integer(100) },
		{ "table.pageReserve", "tablePageReserve", new Integer(10) },
		{ "debug.log", "debugLogKey", Boolean.FALSE },
		{ "debug.logSize", "debugLogSize", new Integer(1000000) },
		{ "recovery.ignoreError", "recoveryIgnoreError", Boolean.FALSE },
	};

	/** The current values, in the order of m_settings. */
	private static final Object[] m_values = new Object[m_settings.length];

	/**
	 * Every setting starts at its default. setProperty writes only m_values and never m_settings,
	 * so the defaults stay intact.
	 */
	static
	{
		for (int i = 0; i < m_settings.length; i++)
			m_values[i] = m_settings[i][2];
	}

	/** The folder the build puts the documentation in, beside the classes. */
	private static String docsHome()
	{
		try
		{
			// getResource returns null when no /docs folder is on the class path, and a folder
			// inside a jar has no file URI. Either failure falls back to the relative "docs".
			return new File(dbgaProperties.class.getResource("/docs").toURI()).getPath();
		}
		catch (Exception notAFolder)
		{
			return "docs";
		}
	}

	private static int indexOf(String name)
	{
		// This is a linear search where the first match wins, so every name in m_settings must be
		// unique.
		for (int i = 0; i < m_settings.length; i++)
			if (m_settings[i][0].equals(name))
				return i;
		return -1;
	}

	/**
	 * The restricted edition's limit on the database size; 0 would mean no limit.
	 */
	public static long getMaxDatabaseSize()
	{
		// The limit is fixed at 5 * 1024 * 1024 = 5242880 bytes.
		return MAX_DATABASE_SIZE;
	}

	/**
	 * The number of database pages held in memory.
	 */
	public static int getPropertiesCacheSize()
	{
		// The cast holds because setProperty only ever stores an Integer into a setting whose
		// default is an Integer.
		return ((Integer) getProperty("cache.size")).intValue();
	}

	/**
	 * The folder that holds the documentation, help/pbconsole.html among it.
	 */
	public static String getPropertiesDocsHome()
	{
		return (String) getProperty("documentation.home");
	}

	/**
	 * Every setting, each as an array whose element 0 is its name.
	 */
	public static Object[] getPropertyList()
	{
		// This returns the table itself, not a copy, so writing into it changes the names, keys
		// and defaults for every caller.
		return m_settings;
	}

	/**
	 * The value of the setting, or null for an unknown name.
	 */
	public static Object getProperty(String name)
	{
		int i = indexOf(name);
		return (i < 0) ? null : m_values[i];
	}

	/**
	 * Sets the setting from text, as the type of its value: a number that does not parse, or a
	 * boolean other than true or false, leaves it as it was.
	 *
	 * @param report whether such a value is reported on the error stream
	 */
	public static void setProperty(String name, String value, boolean report)
	{
		int i = indexOf(name);
		// An unknown name or a null value changes nothing. loadProperties relies on this for names
		// the file does not hold.
		if (i < 0 || value == null)
			return;
		// Surrounding spaces are dropped before parsing, so " 42 " sets 42.
		value = value.trim();
		// The type of the current value, fixed by the default, decides how the text is read. A
		// String setting takes any text, even an empty one.
		Object old = m_values[i];
		if (old instanceof Integer)
		{
			try
			{
				// A sign is accepted but a decimal point is not: "-5" sets -5, while "5.0" leaves
				// the value as it was.
				m_values[i] = new Integer(value);
			}
			catch (NumberFormatException e)
			{
				if (report)
					System.err.println(e);
			}
		}
		else if (old instanceof Boolean)
		{
			// Boolean.valueOf would turn any other text into false, so only these two words, in
			// any case, are accepted.
			if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
				m_values[i] = Boolean.valueOf(value);
			else if (report)
				System.err.println(i18nManager.getString(m_Resource, "MSG_ERR_BooleanValue_NotDetermine", new Object[] { name }));
		}
		else
			m_values[i] = value;
	}

	/**
	 * The description of the setting with its default; for an unknown name, the message that says
	 * so.
	 */
	public static String getPropertyDescription(String name)
	{
		int i = indexOf(name);
		if (i < 0)
			return i18nManager.getString(m_Resource, "MSG_ERR_KEYNotFound", new Object[] { name });
		String key = (String) m_settings[i][1];
		// def is the default as text, e.g. "4096".
		String def = m_settings[i][2].toString();
		// the descriptions of the algorithms name the value for no encryption first
		return i18nManager.getString(m_Resource, key, new Object[] { key.endsWith("CryptoAlgorithm") ? NO_CRYPTO : def, def });
	}

	/**
	 * Reads the settings the file holds; a file that can not be read leaves them as they are.
	 */
	public static void loadProperties(File file)
	{
		Properties props = new Properties();
		try
		{
			InputStream in = new FileInputStream(file);
			props.load(in);
			in.close();
		}
		catch (IOException e)
		{
			return;
		}
		// Only the known names are read, so other keys in the file are ignored. A known name
		// missing from the file keeps its current value.
		for (int i = 0; i < m_settings.length; i++)
			setProperty((String) m_settings[i][0], props.getProperty((String) m_settings[i][0]), true);
	}

	/**
	 * Writes every setting to the file.
	 */
	public static void saveProperties(File file) throws IOException
	{
		Properties props = new Properties();
		// Each value is written with toString, so it reads back through setProperty as the same
		// type.
		for (int i = 0; i < m_settings.length; i++)
			props.put(m_settings[i][0], m_values[i].toString());
		OutputStream out = new FileOutputStream(file);
		try
		{
			// Properties.store still writes a timestamp comment line before the settings, even
			// with a null comment.
			props.store(out, null);
		}
		finally
		{
			out.close();
		}
	}
}
