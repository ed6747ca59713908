package com.taldevex.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another in sorted order; a click on a column header sorts
 * by that column, a second click on it reverses the order. Numbers sort by value, other text as
 * text.
 */
class toolsTableSorter extends AbstractTableModel implements TableModelListener
{
	private TableModel m_model;

	/** The rows of the model in the order shown. */
	private int[] m_order = new int[0];

	private int m_sortColumn = -1;

	private boolean m_ascending = true;

	void setModel(TableModel model)
	{
		m_model = model;
		model.addTableModelListener(this);
		// Starts in model order, with no sort column.
		tableChanged(null);
	}

	public void tableChanged(TableModelEvent e)
	{
		// Any model change, even to one cell, resets to model order and drops the sort, since rows
		// may have been added or removed.
		m_order = new int[m_model.getRowCount()];
		for (int i = 0; i < m_order.length; i++)
			m_order[i] = i;
		m_sortColumn = -1;
		// Reported as a structure change, so a JTable rebuilds its columns from this model.
		fireTableStructureChanged();
	}

	void sortByColumn(final int column, final boolean ascending)
	{
		// Sorts a copy of the current order. Arrays.sort on objects is stable, so rows that
		// compare equal keep their previous relative order.
		Integer[] order = new Integer[m_order.length];
		for (int i = 0; i < order.length; i++)
			order[i] = new Integer(m_order[i]);
		Arrays.sort(order, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int c = compareValues(m_model.getValueAt(((Integer) a).intValue(), column),
					m_model.getValueAt(((Integer) b).intValue(), column));
				// Descending just negates the comparison.
				return ascending ? c : -c;
			}
		});
		for (int i = 0; i < order.length; i++)
			m_order[i] = order[i].intValue();
		m_sortColumn = column;
		m_ascending = ascending;
		fireTableDataChanged();
	}

	private static int compareValues(Object a, Object b)
	{
		try
		{
			// Numeric when both values parse, so "10" sorts after "9", where as text it would come
			// first. A number next to a non-number compares as text.
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		catch (NumberFormatException text)
		{
			return a.toString().compareTo(b.toString());
		}
	}

	/**
	 * A click on a header of the table sorts by the model column under it.
	 */
	void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// A click beyond the last column hits no column.
				int view = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (view < 0)
					return;
				// The view index differs from the model index once columns have been dragged.
				int column = table.convertColumnIndexToModel(view);
				// A new column, or the same column after a descending sort, sorts ascending;
				// clicking the column sorted ascending again reverses it.
				sortByColumn(column, column != m_sortColumn || !m_ascending);
			}
		});
	}

	public int getRowCount()
	{
		return m_order.length;
	}

	public int getColumnCount()
	{
		return m_model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return m_model.getColumnName(column);
	}

	public Object getValueAt(int row, int column)
	{
		return m_model.getValueAt(m_order[row], column);
	}
}
