package com.taldevex.tools;

import java.util.StringTokenizer;

/**
 * Text helpers of the console's dialogs.
 */
class toolsUtilities
{
	/**
	 * Breaks the text into lines of at most width characters, keeping its own line breaks.
	 *
	 * @param words     break at the last space that fits, not in the middle of a word
	 * @param longWords also break a word longer than a line; when false it keeps a line of its own
	 */
	static String wrapString(String text, int width, boolean words, boolean longWords)
	{
		StringBuffer out = new StringBuffer();
		// Returning the delimiters keeps each "\n" as its own token, which is appended unchanged.
		StringTokenizer lines = new StringTokenizer(text, "\n", true);
		while (lines.hasMoreTokens())
		{
			String line = lines.nextToken();
			while (line.length() > width)
			{
				// lastIndexOf from width finds a space at or before width. For example, "ab cd ef"
				// with width 5 cuts at the space at index 5, giving "ab cd" and then "ef".
				int cut = words ? line.lastIndexOf(' ', width) : width;
				if (cut <= 0)
					cut = longWords ? width : line.indexOf(' ', width);
				if (cut <= 0)
					break;
				out.append(line.substring(0, cut)).append('\n');
				// Trimming drops the space at the cut and any spaces that start the rest.
				line = line.substring(cut).trim();
			}
			out.append(line);
		}
		return out.toString();
	}
}
