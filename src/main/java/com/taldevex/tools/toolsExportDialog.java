/*
 * Builds a modal dialog from a query area, a quote box, a delimiter list and a file field, then
 * acts on its three buttons: Browse refills the file field, OK runs OKPressed, and Cancel, the
 * only other source registered, disposes. OKPressed reads those fields at that moment, runs the
 * query on the console's current connection, and passes the rows, the quote flag and the delimiter
 * as a char to toolsSQLUnloader. It then reports the count through the console and a message box.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class implements the export dialog: it runs a query and writes its rows to a file, a line a
 * row, delimited as picked, strings quoted or not. The caller shows it.
 */
class toolsExportDialog extends JDialog implements ActionListener
{
	/** The export resource. */
	private String m_Resource = "com.taldevex.resource.resourceExportDialog";

	/** The delimiters that can be picked. */
	String delims[] = { toolsConstants.COMMA, toolsConstants.SPACE, toolsConstants.TAB, toolsConstants.BAR };

	/** The query whose rows are exported. */
	JTextArea m_query = new JTextArea("", 5, 60);

	/**
	 * These initialisers run in textual order and read m_Resource, so it must stay declared above
	 * them; the box starts checked, so strings are quoted unless it is cleared.
	 */
	JCheckBox m_quote = new JCheckBox(i18nManager.getString(m_Resource, "CheckBox_QuoteStringData"), true);

	/**
	 * Lists the delims in order with the first, COMMA, selected, so a comma is used unless another
	 * is picked.
	 */
	JComboBox m_delim = new JComboBox(delims);

	/** The file the rows are written to. */
	JTextField m_file = new JTextField(System.getProperty("user.dir") + File.separator + "default.dat", 40);

	private JButton m_browse = new JButton(i18nManager.getString(m_Resource, "Button_Browse"));
	private JButton m_okButton = new JButton(i18nManager.getString(m_Resource, "Button_Ok"));
	private JButton m_cancelButton = new JButton(i18nManager.getString(m_Resource, "Button_Cancel"));

	/** This is a reference to the main console */
	toolsConsole m_vb;

	public toolsExportDialog(toolsConsole vb)
	{
		// Modal and owned by the console: showing it blocks the caller until OK, Cancel or the
		// close box disposes it.
		super(vb, true);
		m_vb = vb;
		setTitle(i18nManager.getString(m_Resource, "Main_Title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel top = new JPanel(new BorderLayout());
		top.add(new toolsTitleBar(i18nManager.getString(m_Resource, "MSG_Title_Export"), null), BorderLayout.NORTH);
		top.add(new JScrollPane(m_query), BorderLayout.CENTER);

		JPanel options = new JPanel(new GridLayout(3, 1));
		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p1.add(m_quote);
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p2.add(new JLabel(i18nManager.getString(m_Resource, "ComboLabel_Delimiter")));
		p2.add(m_delim);
		JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p3.add(new JLabel(i18nManager.getString(m_Resource, "OutputFile_Label")));
		p3.add(m_file);
		p3.add(m_browse);
		options.add(p1);
		options.add(p2);
		options.add(p3);

		JPanel center = new JPanel(new BorderLayout());
		center.add(top, BorderLayout.NORTH);
		center.add(options, BorderLayout.CENTER);
		center.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(4, 4, 4, 4)));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okButton);
		buttons.add(m_cancelButton);
		buttons.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EmptyBorder(4, 4, 4, 4)));

		m_browse.addActionListener(this);
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);

		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack sizes the dialog first, because setLocationRelativeTo centres it by that size.
		pack();
		setLocationRelativeTo(vb);
		setResizable(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_browse)
		{
			// The chooser opens in the current path's folder; for a bare name getParentFile gives
			// null and the chooser starts in its default folder.
			JFileChooser chooser = new JFileChooser(new File(m_file.getText()).getParentFile());
			chooser.setFileFilter(new toolsImportDialog.SQLFilter(null, "dat", i18nManager.getString(m_Resource, "JFileChooser_Filter")));
			// Only an approved choice replaces the path; cancelling keeps what was typed.
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				m_file.setText(chooser.getSelectedFile().getPath());
		}
		else if (e.getSource() == m_okButton)
			OKPressed();
		else
			dispose();
	}

	/**
	 * Writes the rows and reports their number on the console's status line and in a message; an
	 * error is shown and the dialog stays open.
	 */
	public void OKPressed()
	{
		String delim = (String) m_delim.getSelectedItem();
		// TAB gives a tab, BAR '|', SPACE a blank, and any other, COMMA among them, ','.
		char spacer = delim.equals(toolsConstants.TAB) ? '\t' : delim.equals(toolsConstants.BAR) ? '|'
			: delim.equals(toolsConstants.SPACE) ? ' ' : ',';
		// Taken before the query runs, so the time covers executing, unloading and writing.
		long startTime = System.currentTimeMillis();
		try
		{
			Statement st = m_vb.getConnection().createStatement();
			ResultSet rs = st.executeQuery(m_query.getText());
			// Opened only after executeQuery succeeds, so a failing query leaves an existing file
			// untouched; otherwise FileWriter replaces its contents.
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(m_file.getText())));
			int rows = new toolsSQLUnloader(m_vb).unloadResultSet(rs, out, m_quote.isSelected(), spacer, 100);
			out.close();
			rs.close();
			st.close();
			// Passed as text, so MessageFormat shows 1234 rows as 1234 rather than a
			// locale-grouped 1,234.
			String count = new Integer(rows).toString();
			// Elapsed milliseconds over 1000.0: 2500 ms shows as 2.5.
			if (m_vb.m_mTimingMode.isSelected())
				m_vb.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Exported_TimingOn", new Object[] { count,
					new Float((System.currentTimeMillis() - startTime) / 1000.0).toString() }));
			else
				m_vb.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Exported_TimingOff", new Object[] { count }));
			JOptionPane.showMessageDialog(this, i18nManager.getString(m_Resource, "MSG_Rows_Exported_JOptionPane", new Object[] { count }),
				i18nManager.getString(m_Resource, "JOptionTitle_Export"), JOptionPane.INFORMATION_MESSAGE);
			// Reached only after the modal message box is dismissed.
			dispose();
		}
		catch (SQLException ex)
		{
			JOptionPane.showMessageDialog(this, ex.getMessage(), i18nManager.getString(m_Resource, "JOptionTitle_Error"),
				JOptionPane.ERROR_MESSAGE);
		}
		catch (IOException ex)
		{
			// toString puts the exception class before its message, such as a
			// FileNotFoundException naming the path, where an SQL failure above shows only
			// getMessage.
			JOptionPane.showMessageDialog(this, ex.toString(), i18nManager.getString(m_Resource, "JOptionTitle_Error"),
				JOptionPane.ERROR_MESSAGE);
		}
	}
}
