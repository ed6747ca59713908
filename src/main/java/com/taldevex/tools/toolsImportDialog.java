/*
 * Builds a modal dialog that lets the user pick a user table from the console's connection,
 * generates a parameterized INSERT for all of its columns, and imports rows into it from a
 * delimited file or URL, or from another database when the SQL delimiter is chosen. The
 * constructor reads schema metadata, asks for a table, lays out the form and then shows itself, so
 * it returns only after the dialog is hidden. OKPressed hands the edited INSERT text, the source
 * and the options to toolsSQLUnloader and reports the row count through the console's observer,
 * while Cancel and window closing only hide the dialog.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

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
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
* This class implements the import dialog
*/
class toolsImportDialog extends JDialog implements WindowListener
{
	/** The import resource. */
    private String	m_Resource = "com.taldevex.resource.resourceImportDialog";

	/** The following strings are used to denote delimiters. */
 	String   	delims[] = { toolsConstants.COMMA, toolsConstants.SPACE, toolsConstants.TAB, toolsConstants.BAR, toolsConstants.SQL };

	/** This string indicates the default file from which to import the data */
	String		m_setFile = System.getProperty("user.dir")+File.separator+"default.dat";

	/** This text area contains the Insert statement that will be used for importing data. */
	JTextArea  	m_ins = new JTextArea("", 5, 60);

	/** This check box selects bulk mode. */
	JCheckBox 	m_bulk = new JCheckBox(i18nManager.getString(m_Resource, "CheckBox_BulkMode"), false);

	/** This check box denotes quoted string data. */
	JCheckBox 	m_quote = new JCheckBox(i18nManager.getString(m_Resource, "CheckBox_QuotedStringData"), true);


	/** Delim is used for picking the delimiter that will be used to import the data */
	JComboBox 	m_delim = new JComboBox(delims);


	/**
	 * Header above the INSERT text; the delimiter listener switches its text between the file
	 * title and the database title.
	 */
	toolsTitleBar m_TitleBar;

	/** A file chooser for picking the data file */
	private JFileChooser m_fileChooser;

	/** A reference to the directory to be used */
	private File	m_currentDir = new File(".");

	/** The text component which hold the name of the file to load */
	JTextComponent 	m_file = new JTextField(m_setFile, 40);

	/** This is a reference to the main console */
	toolsConsole m_vb = null;

	/** The interface to connect to the observer */
	toolsIObserver 	m_observer = null;

	/**
	* This class implements the focus.
	*/
	public class Focus implements FocusListener
	{
		/**
		 * Attached only to m_file; on focus it selects the whole path by putting the caret at 0
		 * and extending the selection to the end, so typing replaces the path.
		 */
		public void focusGained(FocusEvent e)
		{
			if (e.getSource() == m_file)
			{
				m_file.setCaretPosition(0);
				m_file.moveCaretPosition(m_file.getText().length());
			}
		}
		public void focusLost(FocusEvent e)
		{

		}
	}


   	public toolsImportDialog(toolsConsole vb)
	{
		super(vb, true);
		setModal( true );
		// vb is used both as the console and, through the cast below, as the observer for status
		// messages, so it must implement toolsIObserver or construction fails with
		// ClassCastException.
		m_vb = vb;

		// Set the observer to be the object that called this import dialog
		m_observer = (toolsIObserver)vb;

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setTitle(i18nManager.getString(m_Resource, "Main_Title"));

		try
		{
        	// collect the user tables of every schema
        	Vector tableList = new Vector();
        	DatabaseMetaData dmd = m_vb.getConnection().getMetaData();
 			ResultSet	rsSchema = dmd.getSchemas();

			// Column 1 of getSchemas is the schema name; each schema's tables are listed and
			// turned into "schema.table" entries for the pick list.
			while (rsSchema.next())
			{
 				String schema = rsSchema.getString(1);
 				ResultSet	rsTable = dmd.getTables(null,schema,null,null);
				while (rsTable.next())
				{
 					String tableSchema = rsTable.getString(2);
 					String tableName = rsTable.getString(3);
 					// The test is case-insensitive, so names such as "sysusers" or "SYSTABLES" are
 					// left out of the pick list.
 					if (tableName.toUpperCase().startsWith("SYS"))
						continue;
 					tableList.addElement(tableSchema + "." + tableName);
     			}
				rsTable.close();
			}
			rsSchema.close();

			String temp[] = new String[tableList.size()];
			tableList.copyInto(temp);

			// put up the pick dialog
			Object userTables = m_vb.presentPickDialog(i18nManager.getString(m_Resource, "Dialog_Header_Title"),
				i18nManager.getString(m_Resource, "Dialog_labelPickTable"), temp);

			// When the pick dialog returns UNINITIALIZED_VALUE no table was chosen, so the dialog
			// is disposed before any layout is built and is never shown.
			if (userTables == JOptionPane.UNINITIALIZED_VALUE)
			{
  				setVisible(false);
	  			dispose();
    			return;
			}

			// set up the insert statement based on the table the user picks
			Vector columnList = new Vector();
            // Splits the picked entry at its first dot, e.g. "APP.ORDERS" gives schema "APP" and
            // table pattern "ORDERS"; column 4 of getColumns is COLUMN_NAME, taken in the order
            // the driver returns the columns.
            ResultSet rsColumns = dmd.getColumns(null, ((String)userTables).substring(0,((String)userTables).indexOf('.')),
				((String)userTables).substring(((String)userTables).indexOf('.') + 1), "%");

            while (rsColumns.next())
				columnList.addElement(rsColumns.getString(4));
			rsColumns.close();

			// Writes one "?" per column in the same order as the column list, e.g. columns ID and
			// NAME give "INSERT INTO APP.T ( ID, NAME ) VALUES ( ?, ? )" over three lines; the
			// user may edit this text, and OKPressed uses whatever it holds at that point.
			m_ins.append("INSERT INTO " + (String)userTables + "\n\t( ");
            for (int i = 0; i < columnList.size(); i++)
			{
				m_ins.append((String)columnList.elementAt(i));
				if (i < columnList.size() - 1)
					m_ins.append(", ");
			}
			m_ins.append(" )\n\tVALUES ( ");
            for (int i = 0; i < columnList.size(); i++)
			{
				m_ins.append("?");
				if (i < columnList.size() - 1)
					m_ins.append(", ");
			}
			m_ins.append(" )");

			JPanel masterPanel = new JPanel();
			masterPanel.setLayout(new BorderLayout());

			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

			JButton cancelbutton = new JButton(i18nManager.getString(m_Resource,"Button_Cancel"));
			cancelbutton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						CancelPressed();
					}
				}
			);
			JButton okbutton = new JButton(i18nManager.getString(m_Resource,"Button_Ok"));
			okbutton.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						OKPressed();
					}
				}
			);

			buttonPanel.add(okbutton);
			buttonPanel.add(cancelbutton);

			JPanel southPanel = new JPanel(new BorderLayout());
			JPanel centerPanel = new JPanel(new GridLayout(3,1));

			JPanel topPanel = new JPanel(new BorderLayout());

			m_TitleBar = new toolsTitleBar (i18nManager.getString(m_Resource,"Main_Title_Header"), null);
			topPanel.add(m_TitleBar, BorderLayout.NORTH);

			topPanel.add(new JScrollPane(m_ins), BorderLayout.CENTER);

			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			p1.add(m_quote);
			p1.add(m_bulk);

			JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			p2.add(new JLabel(i18nManager.getString(m_Resource,"Label_Delimiter")));
			p2.add(m_delim);

			JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			p3.add(new JLabel(i18nManager.getString(m_Resource,"Label_SourceURL")));
			p3.add(m_file);

			m_file.addFocusListener(new Focus());

			JButton browseButton = new JButton(i18nManager.getString(m_Resource,"Button_Browse"));
			browseButton.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
				{
					// A new chooser is built on each click and starts in the last remembered
					// directory.
					m_fileChooser = new JFileChooser();
					m_fileChooser.setCurrentDirectory(m_currentDir);
					SQLFilter filter = new SQLFilter(toolsImportDialog.this, "dat",
						i18nManager.getString(m_Resource, "JFileChooser_Filter_DataFiles"));
					m_fileChooser.addChoosableFileFilter(filter);
					m_fileChooser.setMultiSelectionEnabled(false);

					if (m_fileChooser.showOpenDialog(m_vb) == JFileChooser.APPROVE_OPTION)
					{
						// The directory is remembered even when the chosen file does not exist;
						// only an existing file updates m_setFile and the text field.
						m_currentDir = m_fileChooser.getCurrentDirectory();
						File temp = m_fileChooser.getSelectedFile();
						if (temp.exists())
						{
							m_currentDir = m_fileChooser.getCurrentDirectory();
							try
							{
								// If the canonical path cannot be resolved, m_setFile keeps its
								// previous value, and that old value is written back into the
								// field.
								m_setFile = temp.getCanonicalPath();
							}
							catch (IOException ioe)
							{
							}
							m_file.setText(m_setFile);
						}
					}
				}
				}
			);
			p3.add(browseButton);

			m_delim.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent e)
				{
					// Choosing SQL replaces the source with a JDBC URL and disables browsing; any
					// other delimiter restores m_setFile, the last browsed path, so text typed
					// into the field is discarded.
					String str = (String)m_delim.getSelectedItem();
					if (str.equalsIgnoreCase(toolsConstants.SQL))
					{
						// disable the browse
						m_file.setText("jdbc:pointbase:server://localhost/sample");
						m_TitleBar.setText(i18nManager.getString(m_Resource, "Title_Import_from_Database"));
						browseButton.setEnabled(false);
					}
					else
					{
						m_file.setText(m_setFile);
						m_TitleBar.setText(i18nManager.getString(m_Resource, "Main_Title_Header"));
						browseButton.setEnabled(true);
					}
				}
				}
			);

			centerPanel.add(p1);
			centerPanel.add(p2);
			centerPanel.add(p3);

			southPanel.add(topPanel, BorderLayout.NORTH);
			southPanel.add(centerPanel, BorderLayout.CENTER);

			masterPanel.add(southPanel, BorderLayout.CENTER);
			masterPanel.add(buttonPanel, BorderLayout.SOUTH);

			southPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),new EmptyBorder(4,4,4,4)));
			buttonPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),new EmptyBorder(4,4,4,4)));
			this.addWindowListener(this);
			getContentPane().add(masterPanel);

			// setVisible(true) on a modal dialog blocks until the dialog is hidden, so this call
			// must come last, and the constructor returns only after OK or Cancel hides the
			// dialog.
			pack();
			setLocationRelativeTo(m_vb);
			setResizable(false);
			setVisible(true);
			return;
		}
		catch (SQLException e)
		{
			// Reached on any metadata failure; the dialog is then never shown, and the message
			// title combines the vendor error code with the SQLState.
			JOptionPane.showMessageDialog(this, e.getMessage().trim(), Integer.toString(e.getErrorCode()) + " - " + e.getSQLState(), JOptionPane.ERROR_MESSAGE);
		}
	}

	public void windowClosing(WindowEvent we)
	{
    	// Hides the dialog; the DISPOSE_ON_CLOSE setting then disposes it as part of the same
    	// close.
    	CancelPressed();
	}
	public void windowClosed(WindowEvent we)
	{
	}
	public void windowActivated(WindowEvent we)
	{
	}
	public void windowDeactivated(WindowEvent we)
	{
	}
	public void windowDeiconified(WindowEvent we)
	{
	}
	public void windowIconified(WindowEvent we)
	{
	}
	public void windowOpened(WindowEvent we)
	{
	}

	public void CancelPressed()
	{
		setVisible(false);
	}

	public void OKPressed()
	{
		// The start time is taken only in timing mode, and the elapsed seconds are (now - start) /
		// 1000.0, so 2500 ms is reported as 2.5.
		long currentTimeMillis = 0;
		int rowsloaded = 0;

		try
		{
			toolsSQLUnloader u = new toolsSQLUnloader(m_vb);
			if (((String)m_delim.getSelectedItem()).equals(toolsConstants.SQL))
			{
				// its safe to display dialog now
				toolsSQLInput d = new toolsSQLInput(this, i18nManager.getString(m_Resource, "Dialog_Title"));
				// toolsSQLInput collects the driver, user, password and query for the source
				// database; if it is not confirmed, nothing is loaded and the import dialog stays
				// open.
				if (!d.getOk())
					return;

				if (m_vb.m_mTimingMode.isSelected())
					currentTimeMillis =System.currentTimeMillis();

				rowsloaded = u.loadDataFromSQLURL(m_vb.getConnection(), m_ins.getText(), m_file.getText(), d.m_driver.getText(),
					d.m_user.getText(), new String(d.m_password.getPassword()), d.m_sql.getText(), 100, m_bulk.isSelected());

				// A result of -1 leaves the dialog open with no message; any other count is shown
				// in the status bar and in a message box, clears the console's uncommitted-work
				// flag and hides the dialog.
				if (rowsloaded != -1)
				{
					if (m_vb.m_mTimingMode.isSelected())
					{
						m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported_TimingOn", new Object[] { new Integer(rowsloaded).toString(), new Float(
								(System.currentTimeMillis() - currentTimeMillis) / 1000.0).toString() }));
						}
					else
					{
						m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported_TimingOff", new Object[] { new Integer(rowsloaded).toString() }));
					}
					JOptionPane.showMessageDialog(this, i18nManager.getString(m_Resource, "MSG_Rows_Imported_JOptionPane", new Object[] { new Integer(rowsloaded).toString() }),
							i18nManager.getString(m_Resource, "JOptionTitle_Import"), JOptionPane.INFORMATION_MESSAGE);
					m_vb.m_bWorkUncommited = false;
					setVisible(false);
				}
			}
			else
			{
				// Maps the selected label to its delimiter character and falls back to a comma.
				int delim= ',';
				if (((String)m_delim.getSelectedItem()).equals(toolsConstants.COMMA))
					delim= ',';
				else if (((String)m_delim.getSelectedItem()).equals(toolsConstants.TAB))
					delim= '\t';
				else if ( ( (String) m_delim.getSelectedItem()).equals(toolsConstants.BAR))
					delim = '|';
				else if ( ( (String) m_delim.getSelectedItem()).equals(toolsConstants.SPACE)) delim = ' ';

				String file = m_file.getText();

				// URLs are kept as they are; anything else is a local file that gets the "file:" prefix
				if (!file.toUpperCase().startsWith("HTTP:") && !file.toUpperCase().startsWith("FILE:"))
				{
					// Only plain paths reach this point, because the prefix test is
					// case-insensitive; a missing file shows an error and stops the import,
					// otherwise a path such as "data.dat" becomes "file:data.dat".
					File f = new File(file);
					if (!f.exists())
					{
						JOptionPane.showMessageDialog(this,
							i18nManager.getString(m_Resource, "MSG_File_Not_Exists", new Object[] { file }),
							i18nManager.getString(m_Resource, "JOptionTitle_Error"), JOptionPane.ERROR_MESSAGE);
						return;
					}

					file = "FILE".toLowerCase() + ":" + file;
				}

				if (m_vb.m_mTimingMode.isSelected())
					currentTimeMillis =System.currentTimeMillis();

				rowsloaded = u.loadDataFromURL(m_vb.getConnection(), m_ins.getText(), file, (char)delim, 100, m_bulk.isSelected());
				if (rowsloaded != -1)
				{
					if (m_vb.m_mTimingMode.isSelected())
					{
						m_observer.setStatusMessage(i18nManager.getString(m_Resource,"MSG_Rows_Imported_TimingOn", new Object[] { new Integer(rowsloaded).toString(), new Float((System.currentTimeMillis() - currentTimeMillis) / 1000.0).toString() }));
					}
					else
						m_observer.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rows_Imported_TimingOff", new Object[] { new Integer(rowsloaded).toString() }));

					JOptionPane.showMessageDialog(this,
						i18nManager.getString(m_Resource, "MSG_Rows_Imported_JOptionPane", new Object[] { new Integer(rowsloaded).toString() }),
						i18nManager.getString(m_Resource, "JOptionTitle_Import"), JOptionPane.INFORMATION_MESSAGE);
					m_vb.m_bWorkUncommited = false;
					setVisible(false);
				}
			}
	   	 }
		catch (SQLException e)
	    {
			 // SQL failures show the driver's message; any other exception is shown by its
			 // toString under the general error title.
			 JOptionPane.showMessageDialog(this, e.getMessage(), i18nManager.getString(m_Resource, "JOptionTitle_SQLError"),
				JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(this, e.toString(), i18nManager.getString(m_Resource, "JOptionTitle_Error"),
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * File chooser filter that shows directories, so the user can navigate, and files whose names
	 * end in the given extension, compared case-insensitively.
	 */
	static class SQLFilter extends FileFilter
	{
		private String m_description = null;
		private String m_extension = null;
		private final toolsImportDialog m_dialog;

		public SQLFilter (toolsImportDialog dialog, String ext, String desc)
		{
			m_dialog = dialog;
			m_description = desc;
			// The extension is stored lowercased with a leading dot, so "dat" becomes ".dat" and
			// "DATA.DAT" matches while "update" does not.
			m_extension = "." +  ext.toLowerCase();
		}

		public String getDescription()
		{
			return m_description;
		}

		public boolean accept( File f )
		{
			if ( f == null )
				return false;
			if ( f.isDirectory() )
				return true;
			return f.getName().toLowerCase().endsWith(m_extension);
	   }
	}
}
