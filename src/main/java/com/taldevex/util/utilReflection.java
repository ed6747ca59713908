package com.taldevex.util;

import java.lang.reflect.Method;

/**
 * Finds methods by name and argument classes.
 */
public class utilReflection
{
	/**
	 * The public method of the target's class or interfaces with that name whose parameters take
	 * arguments of the given classes; a null class stands for a null argument.
	 *
	 * @param from the first parameter compared
	 */
	public static Method findMethod(Object target, String name, int from, Class[] types)
		throws NoSuchMethodException
	{
		// getMethods returns public methods only, inherited ones included.
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
		{
			Class[] params = methods[i].getParameterTypes();
			// The count must match all parameters, even those before from.
			if (!methods[i].getName().equals(name) || params.length != types.length)
				continue;
			boolean fits = true;
			// Parameters before from are not compared and accept anything.
			for (int j = from; j < params.length && fits; j++)
				fits = (types[j] == null) ? !params[j].isPrimitive() : params[j].isAssignableFrom(types[j]);
			if (fits)
				return methods[i];
		}
		throw new NoSuchMethodException(name);
	}
}
