package com.taldevex.dbexcp;

import com.taldevex.i18n.i18nManager;

import java.sql.SQLException;

/**
 * An error of the tools, known by its code; its text is the code's message in
 * resource/resourcedbexcp.java.
 */
public class dbexcpException extends Exception
{
	private static final String m_Resource = "com.taldevex.resource.resourcedbexcp";

	private int m_code;

	public dbexcpException(int code, Object[] args)
	{
		// The message is looked up once, here, with the code's decimal text as the key, e.g.
		// 75000.
		super(i18nManager.getString(m_Resource, Integer.toString(code), args));
		m_code = code;
	}

	/**
	 * The same error as an SQLException carrying the code.
	 */
	public SQLException getSQLException()
	{
		// The code becomes the vendor code; the SQLState is left null.
		return new SQLException(getMessage(), null, m_code);
	}
}
