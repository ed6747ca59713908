/*
 * A read-only, word-wrapped text area for dialog messages that sizes itself from the message
 * length and takes the owner's background color.
 */
package com.taldevex.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * This class encapsulates the behavior for the text box message.
 */
public class toolsMessageTextArea extends JTextArea
{
	private static Font defaultFont =  toolsConsole.m_fMenuFont;

	public toolsMessageTextArea(Frame owner, String message)
	{
		super(message);

		// A 90-character message gives 3 rows by 30 columns and a 200-character one gives 5 by 50;
		// messages of up to 60 characters stay on 2 rows as wide as the message.
		if(message.length() <= 60)
		{
			setRows(2);
			setColumns(message.length());
		}
		else if(message.length() > 60 && message.length() <= 120)
		{
			setRows(message.length() / 30);
			setColumns(message.length() / 3);
		}
		else if(message.length() > 120)
		{
			setRows(message.length() / 40);
			setColumns(message.length() / 4);
		}

		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(new EmptyBorder(5, 10, 5, 10));
		setFont(defaultFont);
		setEditable(false);
		setBackground(owner.getBackground());
	    setForeground(Color.black);
		validate();
	}
}
