package com.taldevex.tools;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A frame that shows an HTML page, such as the console's help; closing it only hides it.
 */
class toolsHtmlFrame extends JFrame
{
	/**
	 * @throws IOException when the page can not be loaded
	 */
	toolsHtmlFrame(toolsConsole console, String url, String title) throws IOException
	{
		super(title);
		// The page loads at once, so a bad URL throws here, before the frame is shown.
		JEditorPane page = new JEditorPane(url);
		page.setEditable(false);
		getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
		// Hidden, not disposed, so the same frame can be shown again without reloading.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setSize(640, 480);
		setLocationRelativeTo(console);
	}
}
