package com.taldevex.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Looks up the texts of the ListResourceBundle classes in com.taldevex.resource.
 */
public class i18nManager
{
	/**
	 * The text of a key in the named bundle class.
	 */
	public static String getString(String bundleClass, String key)
	{
		// getBundle or getString throws MissingResourceException for an unknown bundle class or
		// key.
		return ResourceBundle.getBundle(bundleClass).getString(key);
	}

	/**
	 * The text of a key in the named bundle class, {n} filled with args[n]; trailing nulls of
	 * args are left unused.
	 */
	public static String getString(String bundleClass, String key, Object[] args)
	{
		// MessageFormat treats a single quote as an escape, so a text given args must double any
		// apostrophe it shows.
		return MessageFormat.format(getString(bundleClass, key), args);
	}
}
