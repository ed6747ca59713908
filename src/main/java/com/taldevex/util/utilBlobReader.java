package com.taldevex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads a binary stream as text: two hex digits a byte, broken into lines of at most width
 * characters.
 */
public class utilBlobReader extends Reader
{
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private InputStream m_in;
	private int m_width;
	private int m_column = 0;
	/**
	 * Holds the low digit of a byte whose high digit filled the buffer; it is written first on the
	 * next call. -1 when there is none.
	 */
	private int m_pending = -1;

	public utilBlobReader(InputStream in, int width)
	{
		m_in = in;
		// a line holds whole bytes, so at least two characters
		m_width = Math.max(2, width - width % 2);
	}

	public int read(char[] cbuf, int off, int len) throws IOException
	{
		int n = 0;
		while (n < len)
		{
			if (m_pending >= 0)
			{
				cbuf[off + n++] = (char) m_pending;
				m_pending = -1;
				continue;
			}
			// The break is written once a line is full, before the next byte is read. A stream
			// that exactly fills its last line therefore ends with a break; e.g. width 4 and bytes
			// 0x0A, 0xFF give "0AFF\n".
			if (m_column == m_width)
			{
				cbuf[off + n++] = '\n';
				m_column = 0;
				continue;
			}
			int b = m_in.read();
			if (b < 0)
				break;
			// High nibble first, e.g. byte 0xA7 gives 'A' then '7'.
			cbuf[off + n++] = HEX[b >> 4];
			m_pending = HEX[b & 0xf];
			m_column += 2;
		}
		// -1 only when nothing was produced; otherwise the count, which may be short at the end of
		// the stream.
		return (n == 0) ? -1 : n;
	}

	public void close() throws IOException
	{
		m_in.close();
	}
}
