package com.taldevex.util;

/**
 * Chooses the parameter class for an argument given as a token.
 */
public class utilFindClass
{
	/**
	 * The class of the parameter that the token fits: its own class, or null for a null token,
	 * which fits any parameter of an object type.
	 */
	public static Class findArgumentClass(Object token)
	{
		// A token of a subclass gives its own class; utilReflection then matches it against wider
		// parameter types.
		return (token == null) ? null : token.getClass();
	}
}
