package com.taldevex.tools;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of a result set, read in full when the model is made, as text: SQL NULL reads NULL and
 * a LOB its placeholder, as the interpreter shows them.
 */
class toolsResultSetDataModel extends AbstractTableModel
{
	private String[] m_columns;

	private Vector m_rows = new Vector();

	toolsResultSetDataModel(ResultSet rs) throws SQLException
	{
		ResultSetMetaData md = rs.getMetaData();
		m_columns = new String[md.getColumnCount()];
		for (int i = 0; i < m_columns.length; i++)
			m_columns[i] = md.getColumnLabel(i + 1);
		// All rows are read here and the result set is not kept, so the table does not need it to
		// stay open.
		while (rs.next())
		{
			String[] row = new String[m_columns.length];
			for (int i = 0; i < row.length; i++)
			{
				row[i] = toolsCommander.getColumnDisplayString(rs, i + 1);
				// Every cell is left non-null, which setTable relies on when it takes lengths.
				if (row[i] == null)
					row[i] = "NULL";
			}
			m_rows.addElement(row);
		}
	}

	/**
	 * Sizes the table's columns to their headings and values.
	 */
	void setTable(JTable table)
	{
		for (int col = 0; col < m_columns.length; col++)
		{
			int chars = m_columns[col].length();
			for (int row = 0; row < m_rows.size(); row++)
				chars = Math.max(chars, ((String[]) m_rows.elementAt(row))[col].length());
			// Width is in M's. For example, a heading of 5 characters and a longest value of 12
			// give 13 M's; no column gets more than 40.
			table.getColumnModel().getColumn(col).setPreferredWidth(
				table.getFontMetrics(table.getFont()).charWidth('M') * Math.min(chars + 1, 40));
		}
	}

	public int getRowCount()
	{
		return m_rows.size();
	}

	public int getColumnCount()
	{
		return m_columns.length;
	}

	public String getColumnName(int column)
	{
		return m_columns[column];
	}

	public Object getValueAt(int row, int column)
	{
		return ((String[]) m_rows.elementAt(row))[column];
	}
}
