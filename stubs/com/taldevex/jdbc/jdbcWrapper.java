/*
 * Part of the stand-in for the database engine's JDBC driver: wraps the H2 statements, result
 * sets and metadata that a jdbcConnection hands out, so that they answer as the engine's do and
 * take its dialect.
 */
package com.taldevex.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

class jdbcWrapper implements InvocationHandler
{
	/** The widest column the engine has; H2 reports about 10^9 for text of no declared length. */
	static final int MAX_DISPLAY_SIZE = 32767;

	/** The display size given for a column wider than MAX_DISPLAY_SIZE. */
	static final int LONG_DISPLAY_SIZE = 128;

	private static final Class[] WRAPPED = { PreparedStatement.class, Statement.class, ResultSet.class,
		ResultSetMetaData.class, DatabaseMetaData.class };

	private Object m_target;

	private jdbcConnection m_con;

	private jdbcWrapper(Object target, jdbcConnection con)
	{
		m_target = target;
		m_con = con;
	}

	/**
	 * The object wrapped in the first JDBC interface of WRAPPED that it implements; other
	 * objects as they are.
	 */
	static Object wrap(Object target, jdbcConnection con)
	{
		for (int i = 0; target != null && i < WRAPPED.length; i++)
			if (WRAPPED[i].isInstance(target))
				return Proxy.newProxyInstance(jdbcWrapper.class.getClassLoader(), new Class[] { WRAPPED[i] },
					new jdbcWrapper(target, con));
		return target;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		String name = method.getName();
		if (name.equals("getConnection"))
			return m_con;
		if (m_target instanceof DatabaseMetaData)
		{
			// an empty pattern matches everything, as the engine takes it
			for (int i = 0; args != null && i < args.length; i++)
				if ("".equals(args[i]))
					args[i] = null;
			if (name.equals("getURL"))
				return m_con.getURL();
			if (name.equals("getSchemas"))
				return m_con.getSchemas((args == null) ? null : (String) args[1]);
		}
		else if (m_target instanceof Statement && !(m_target instanceof PreparedStatement) && args != null
			&& args.length > 0 && args[0] instanceof String && name.startsWith("execute"))
		{
			args[0] = m_con.dialect((String) args[0]);
			if (args[0] == null)
			{
				// the stand-in did the statement: no rows, no count
				Class type = method.getReturnType();
				if (type == boolean.class)
					return Boolean.FALSE;
				return (type == int.class) ? (Object) new Integer(0) : null;
			}
		}
		Object result;
		try
		{
			result = method.invoke(m_target, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getTargetException();
		}
		if (name.equals("getColumnDisplaySize") && ((Integer) result).intValue() > MAX_DISPLAY_SIZE)
			return new Integer(LONG_DISPLAY_SIZE);
		return wrap(result, m_con);
	}
}
