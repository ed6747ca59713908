package com.taldevex.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the components of a dialog as label and field pairs, in the order added: labels in the
 * left column, fields in the right, a pair a row, each at its preferred size.
 */
public class toolsDialogLayout implements LayoutManager
{
	private int m_hgap;
	private int m_vgap;

	public toolsDialogLayout(int hgap, int vgap)
	{
		m_hgap = hgap;
		m_vgap = vgap;
	}

	/**
	 * Components are placed by their index, so names and constraints are ignored.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	/** The widest label, the widest field and the row heights. */
	private int[] measure(Container parent)
	{
		int count = parent.getComponentCount();
		// sizes[0] is the widest label, sizes[1] the widest field, then one height per row. Five
		// components give 2 + 3 = 5 entries, with a lone label in the last row.
		int[] sizes = new int[2 + (count + 1) / 2];
		for (int i = 0; i < count; i++)
		{
			Dimension d = parent.getComponent(i).getPreferredSize();
			sizes[i % 2] = Math.max(sizes[i % 2], d.width);
			sizes[2 + i / 2] = Math.max(sizes[2 + i / 2], d.height);
		}
		return sizes;
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		int[] sizes = measure(parent);
		Insets insets = parent.getInsets();
		int height = 0;
		for (int row = 2; row < sizes.length; row++)
			height += sizes[row] + ((row > 2) ? m_vgap : 0);
		return new Dimension(insets.left + sizes[0] + m_hgap + sizes[1] + insets.right,
			insets.top + height + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		// The minimum equals the preferred size, so the layout never asks to shrink.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		int[] sizes = measure(parent);
		Insets insets = parent.getInsets();
		int y = insets.top;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component c = parent.getComponent(i);
			Dimension d = c.getPreferredSize();
			int row = 2 + i / 2;
			int x = insets.left + ((i % 2 == 0) ? 0 : sizes[0] + m_hgap);
			// Each component is centred vertically in its row. It keeps its preferred size even
			// when the container is smaller.
			c.setBounds(x, y + (sizes[row] - d.height) / 2, d.width, d.height);
			if (i % 2 == 1)
				y += sizes[row] + m_vgap;
		}
	}
}
