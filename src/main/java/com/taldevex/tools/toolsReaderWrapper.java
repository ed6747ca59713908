package com.taldevex.tools;

import java.io.IOException;
import java.io.Reader;

/**
 * An input of toolsCommander, which remembers whether it reads a file or the console.
 */
public class toolsReaderWrapper extends Reader
{
	private Reader m_in;

	private boolean m_fromFile;

	public toolsReaderWrapper(Reader in, boolean fromFile)
	{
		m_in = in;
		m_fromFile = fromFile;
	}

	/**
	 * True when the input is a file, whose statements ECHO prints.
	 */
	public boolean fromFile()
	{
		return m_fromFile;
	}

	public int read(char[] cbuf, int off, int len) throws IOException
	{
		// Reads pass through unchanged; the wrapper only adds the file-or-console flag.
		return m_in.read(cbuf, off, len);
	}

	public void close() throws IOException
	{
		// Closing the wrapper closes the input it wraps.
		m_in.close();
	}
}
