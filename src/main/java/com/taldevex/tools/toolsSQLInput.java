/*
 * Collects, in a modal dialog, the driver, user, password and query of the source database for an
 * import. The constructor builds the layout, packs it and shows it, and because the dialog is
 * modal, setVisible does not return until OK, Cancel or the window's close box disposes it. The
 * caller then reads the package-private fields and getOk.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Asks for the source of an import from another database: its driver, user, password and the
 * query whose rows are imported. Modal; shown by the constructor.
 */
class toolsSQLInput extends JDialog implements ActionListener
{
	/**
	 * Bundle name passed with every key to i18nManager; field initialisers run in declaration
	 * order, so it must stay above the buttons that use it.
	 */
	private String m_Resource = "com.taldevex.resource.resourceSQLInput";

	/**
	 * Read by the caller after the dialog closes; the fields start with these values.
	 */
	JTextField m_driver = new JTextField(toolsConstants.DEFAULT_DRIVER, 40);
	JTextField m_user = new JTextField("PBPUBLIC", 40);
	JPasswordField m_password = new JPasswordField("PBPUBLIC", 40);
	JTextArea m_sql = new JTextArea("", 5, 40);

	private JButton m_okButton = new JButton(i18nManager.getString(m_Resource, "Button_Ok"));
	private JButton m_cancelButton = new JButton(i18nManager.getString(m_Resource, "Button_Cancel"));

	/**
	 * Stays false when the dialog is closed from its title bar, since that path never reaches
	 * actionPerformed.
	 */
	private boolean m_ok = false;

	toolsSQLInput(Dialog owner, String title)
	{
		super(owner, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel fields = new JPanel(new GridLayout(3, 1));
		fields.add(titled(m_driver, "Border_Title_Source_Database_Driver"));
		fields.add(titled(m_user, "Border_Title_Source_Database_User"));
		fields.add(titled(m_password, "Border_Title_Source_Database_Password"));

		JPanel center = new JPanel(new BorderLayout());
		// In NORTH the three fields keep their preferred height, and the query area in CENTER
		// takes any extra space when the dialog is resized.
		center.add(fields, BorderLayout.NORTH);
		center.add(titled(new JScrollPane(m_sql), "Border_Title_Query"), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_okButton);
		buttons.add(m_cancelButton);
		m_okButton.addActionListener(this);
		m_cancelButton.addActionListener(this);

		getContentPane().add(new toolsTitleBar(i18nManager.getString(m_Resource, "Main_Title_Header"), null), BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// The dialog must be packed before it is centred so its size is known, and shown last
		// because the modal show blocks.
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	private JComponent titled(JComponent field, String key)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new TitledBorder(i18nManager.getString(m_Resource, key)));
		panel.add(field);
		return panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Both buttons land here; only a click on OK leaves m_ok true before disposal.
		m_ok = (e.getSource() == m_okButton);
		dispose();
	}

	/**
	 * True when the dialog was closed with OK.
	 */
	boolean getOk()
	{
		return m_ok;
	}
}
