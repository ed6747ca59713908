/*
 * Stand-in for the database engine's connection information interface, which is not part of
 * these tools. The connections of jdbcUniversalDriver implement it.
 */
package com.taldevex.jdbc;

public interface jdbcInfoConnection
{
	/** The URL the connection was opened with. */
	public String getURL();

	/** The user the connection belongs to. */
	public String getUser();
}
