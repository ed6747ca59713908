package com.taldevex.tools;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The heading of a dialog or frame: its text in bold on a darker band, with an optional icon.
 */
public class toolsTitleBar extends JLabel
{
	public toolsTitleBar(String text, Icon icon)
	{
		// The icon may be null, as the dialogs pass it.
		super(text, icon, JLabel.LEFT);
		setFont(getFont().deriveFont(Font.BOLD, 12f));
		setOpaque(true);
		setBackground(Color.gray);
		setForeground(Color.white);
		// An etched edge outside, with 4 pixels of padding above and below and 6 at the sides.
		setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(4, 6, 4, 6)));
	}
}
