/*
 * Runs a modal four-page wizard that builds and runs a CREATE TABLE statement on the connection
 * taken from the parent console. Page 1 collects schema and table names, page 2 collects column
 * rows in a JTable, and page 3 shows the generated SQL text. The pages are added in the order
 * welcome, names, columns and SQL, so they get indices 0 to 3. The listeners use those indices to
 * decide whether Next is enabled and when to build the SQL. Finish runs whatever text the SQL page
 * holds and, if a catalog viewer is showing tables, adds the new table to it. selectedTableRow is
 * the state shared between the row-selection listener and the Delete handler.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.PlainDocument;

public class toolsCreateTable extends JDialog
implements ActionListener, DocumentListener, ListSelectionListener, MouseListener {

    /**
     * Bundle name passed to every i18nManager lookup in this dialog, so every caption and message
     * key below is resolved in this bundle.
     */
    String m_Resource = "com.taldevex.resource.resourceCreateTable";

    // buttons for the each Tab Panel
    private JButton m_firstNext;
    private JButton m_cancelButton;
    private JButton m_finishButton;
    /**
     * Wizard container holding the four pages; its selected index (0 to 3) drives the Next and
     * SQL-building logic in the listeners.
     */
    private toolsWizard   m_toolsWizard;

    // Summary Panel
    private JPanel              m_panel1;

    // Schema and table name panel
    private JPanel              m_table2;
    /**
     * Schema (owner) name; it is written before the dot in the generated SQL and is the first
     * message argument on success.
     */
    private JTextField          table2_NameField;
    /**
     * Table name; it is written after the dot in the generated SQL.
     */
    private JTextField          table2_ExNameField;

    // Add/Delete Table info to the database
    private JPanel              m_table3;
    private JButton             table3_tableAdd;
    private JButton             table3_tableDelete;
    /**
     * Column grid with five columns in fixed positions: 0 name, 1 SQL type, 2 length, 3 scale, 4
     * not-null flag; the SQL builder reads cells by these indices.
     */
    private JTable              table3_Table;            // column definitions
    private JTextArea           table3_Status;           // Messages

    // Panel that contains the SQL
    private JPanel              m_table4;
    /**
     * Holds the generated CREATE TABLE text; Finish executes this text as is, so any edits typed
     * here are what runs.
     */
    private JTextArea           table4_TextArea;

    private toolsConsole vb;
    /**
     * Connection obtained once from the parent; it is used both to list SQL types while building
     * the column editor and to execute the statement on Finish.
     */
    private Connection poolConn;
    /**
     * Index of the selected column row, or -1 when none is selected; it is set by valueChanged and
     * read and reset by the Add and Delete handlers.
     */
    private int selectedTableRow = -1;

    private ImageIcon m_WizardImage = toolsImageResource.ICON_PB_WIZARD_LOGO;


    public toolsCreateTable(toolsConsole parent, String tableOwner)  {
        // Modal dialog: the setVisible(true) at the end of this constructor blocks until the
        // dialog is disposed.
        super(parent, true);

        this.setTitle(i18nManager.getString(m_Resource, "Main_Title_Wizard"));
        vb = parent;
        // The connection must be set before setUpSQLTypeColumn runs further down, because that
        // method queries through it.
        poolConn = vb.getConnection();

        getContentPane().setLayout(new BorderLayout());
        m_toolsWizard = new toolsWizard();
        try {
            m_toolsWizard.setHelpButtonVisible(false);
        } catch (PropertyVetoException e) {
            System.err.println("Exception occurred : " + e);
        }

        m_toolsWizard.setIgnoreDesignTime(false);
        m_cancelButton = m_toolsWizard.getCancelButton();
        m_finishButton = m_toolsWizard.getFinishButton();

        // Cancel is handled twice, by actionPerformed and by mouseClicked, and both paths just
        // dispose the dialog.
        m_cancelButton.addActionListener(this);
        m_cancelButton.addMouseListener(this);
        m_finishButton.addActionListener(this);
        this.getContentPane().add(m_toolsWizard, BorderLayout.CENTER);

        // Fixed 600x400 size that the absolute setBounds positions on every page are laid out
        // against; addNotify later grows it by the window insets.
        setSize(600, 400);

        // Welcome Panel
        m_panel1 = new JPanel();
        // A null layout means each child is placed only by its setBounds rectangle.
        m_panel1.setLayout(null);

        JPanel imagePanel = new JPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new JLabel(m_WizardImage));
        imagePanel.setBounds(20, 20, 160, 360);

        String uneditableText = i18nManager.getString(m_Resource, "R_Message");

        JTextArea uneditable = new JTextArea(uneditableText);
        uneditable.setBorder(new EmptyBorder(5, 10, 5, 10));
        uneditable.setEditable(false);
        uneditable.setBackground(this.getBackground());
        uneditable.setBounds(190, 60, 350, 360);
        m_panel1.add(imagePanel);
        m_panel1.add(uneditable);

        // First page added, so it has index 0, the welcome text.
        m_toolsWizard.add(m_panel1, BorderLayout.CENTER);

        // the 2nd tab (0 based), pick the schema name and table name
        m_table2 = new JPanel();
        m_table2.setLayout(null);

        imagePanel = new JPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new JLabel(m_WizardImage));
        imagePanel.setBounds(20, 20, 160, 360);

        uneditableText = i18nManager.getString(m_Resource, "Table2_Message");
        uneditable = new JTextArea(uneditableText);
        uneditable.setBorder(new EmptyBorder(5, 10, 5, 10));
        uneditable.setEditable(false);
        uneditable.setBackground(this.getBackground());
        uneditable.setBounds(190, 40, 400, 100);
        m_table2.add(uneditable);


        JPanel pLabelPanel;
        JPanel pNamePanel;
        JLabel pLabel;

        pLabelPanel = new JPanel();
        pLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        pLabel = new JLabel(i18nManager.getString(m_Resource, "TABLE_SchemaName"));

        // The schema field starts with the owner passed by the caller, so usually only the table
        // name has to be typed before Next is allowed.
        table2_NameField = new JTextField(new PlainDocument(), tableOwner, 30 );
        // Make name ta high as other text fields
        table2_NameField.setPreferredSize(new Dimension(30,22));

        // Both name fields share this dialog as document listener; insertUpdate and removeUpdate
        // re-check the pair each time either one changes.
        table2_NameField.getDocument().addDocumentListener(this);
        pLabelPanel.add(table2_NameField);
        pLabelPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(), i18nManager.getString(m_Resource,"TABLE_SchemaName")),
            new EmptyBorder(new Insets(2,2,2,2))));
        pLabelPanel.setBounds(190, 150, 350, 80);


        pNamePanel = new JPanel();
        pNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        pLabel = new JLabel(i18nManager.getString(m_Resource, "Label_Table_Name"));
        table2_ExNameField = new JTextField(new PlainDocument(), null, 30 );
        // Make name ta high as other text fields
        table2_ExNameField.setPreferredSize(new Dimension(30,22));

        table2_ExNameField.getDocument().addDocumentListener(this);
        pNamePanel.add(table2_ExNameField);
        pNamePanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(), i18nManager.getString(m_Resource,"Label_Table_Name")),
            new EmptyBorder(new Insets(2,2,2,2))));
        pNamePanel.setBounds(190, 240, 350, 80);


        m_table2.add(imagePanel);
        m_table2.add(pLabelPanel);
        m_table2.add(pNamePanel);

        // Index 1: the name page that the document listeners and the first actionPerformed branch
        // check.
        m_toolsWizard.add(m_table2, BorderLayout.CENTER);
        // Listen to the "next" button
        m_firstNext = m_toolsWizard.getNextButton();
        // Next is handled in actionPerformed for every page, not only this one; the branches there
        // tell the pages apart by the wizard's selected index.
        m_firstNext.addActionListener(this);


        // the 3rd tab (0 based), define the table columns
        m_table3 = new JPanel();
        m_table3.setLayout(null);

        imagePanel = new JPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new JLabel(m_WizardImage));
        imagePanel.setBounds(20, 20, 160, 360);

        uneditableText = i18nManager.getString(m_Resource, "Table3_Message");
        uneditable = new JTextArea(uneditableText);
        uneditable.setBorder(new EmptyBorder(5, 10, 5, 10));
        uneditable.setEditable(false);
        uneditable.setBackground(this.getBackground());
        uneditable.setBounds(190, 40, 400, 70);

        // Table Panel
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBorder(new TitledBorder(i18nManager.getString(m_Resource,"SP_Parameters_Columns_Title")));

        JPanel tableInnerPanel = new JPanel();
        tableInnerPanel.setLayout(new BorderLayout());

        String columnNames[] = {i18nManager.getString(m_Resource,"TableColNames_Name"), i18nManager.getString(m_Resource,"TableColNames_SQLType"),
            i18nManager.getString(m_Resource,"TableColNames_Length"), i18nManager.getString(m_Resource,"TableColNames_Scale"),
            i18nManager.getString(m_Resource,"TableColNames_Null")};

        // The model starts with zero rows; rows are added only by the Add button, each filled with
        // empty strings.
        DefaultTableModel dtm = new DefaultTableModel(columnNames, 0);
        table3_Table = new JTable(dtm);

        // Single selection keeps selectedTableRow meaningful, since only one row index is tracked
        // for Delete.
        table3_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table3_Table.getSelectionModel().addListSelectionListener(this);

        // Column 1 gets a combo editor of SQL type names; this needs poolConn to be set already.
        setUpSQLTypeColumn(table3_Table.getColumnModel().getColumn(1));
        // Column 4 gets a TRUE/FALSE combo; the SQL builder adds NOT NULL when this value equals
        // "True" ignoring case.
        setUpNotNullColumn(table3_Table.getColumnModel().getColumn(4));

        table3_Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        JScrollPane tableScrollPane = new JScrollPane(table3_Table);
        tableInnerPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));

        tableInnerPanel.add(tableScrollPane, BorderLayout.CENTER);
        tablePanel.add(tableInnerPanel, BorderLayout.CENTER);

        // FlowLayout(int align, int hgap, int vgap)
        Container tableButtonPanel = new JPanel();
        tableButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

        table3_tableAdd = new JButton(i18nManager.getString(m_Resource,"TableButton_Add"));
        table3_tableAdd.addActionListener(this);

        table3_tableDelete = new JButton(i18nManager.getString(m_Resource,"TableButton_Delete"));
        // Delete starts disabled and is enabled by valueChanged once the selection changes.
        table3_tableDelete.setEnabled(false);
        table3_tableDelete.addActionListener(this);

        tableButtonPanel.add(table3_tableAdd);
        tableButtonPanel.add(table3_tableDelete);

        tablePanel.add(tableButtonPanel, BorderLayout.SOUTH);
        tablePanel.setBounds(190, 120, 400, 200);

        JPanel msgLabelPanel = new JPanel();
        msgLabelPanel.setLayout(new BorderLayout());
        msgLabelPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));

        table3_Status = new JTextArea();
        table3_Status.setPreferredSize(new Dimension(400, 20));
        table3_Status.setBorder(new EmptyBorder(5, 10, 5, 10));
        table3_Status.setEditable(false);
        table3_Status.setBackground(this.getBackground());
        msgLabelPanel.add(table3_Status, BorderLayout.CENTER);
        msgLabelPanel.setBounds(190, 330, 400, 30);

        m_table3.add(imagePanel);
        m_table3.add(uneditable);
        m_table3.add(tablePanel);
        m_table3.add(msgLabelPanel);
        // Index 2: the columns page; Next is refused here while the grid has no rows.
        m_toolsWizard.add(m_table3);

        // the 4th tab (0 based), display the SQL
        m_table4 = new JPanel();
        m_table4.setLayout(null);

        imagePanel = new JPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new JLabel(m_WizardImage));
        imagePanel.setBounds(20, 20, 160, 360);

        uneditableText = i18nManager.getString(m_Resource, "Table4_Message");
        uneditable = new JTextArea(uneditableText);
        uneditable.setBorder(new EmptyBorder(5, 10, 5, 10));
        uneditable.setEditable(false);
        uneditable.setBackground(this.getBackground());
        uneditable.setBounds(190, 40, 400, 70);
        m_table4.add(uneditable);

        JPanel tableGenerated = new JPanel();
        tableGenerated.setLayout(new BorderLayout());
        table4_TextArea = new JTextArea();
        tableGenerated.add(new JScrollPane(table4_TextArea));

        tableGenerated.setBorder(new CompoundBorder(
            new TitledBorder(i18nManager.getString(m_Resource,"Table_GeneratedTable_Title")),
            new EtchedBorder(EtchedBorder.LOWERED)));

        tableGenerated.setBounds(190, 120, 400, 220);

        m_table4.add(imagePanel);
        m_table4.add(tableGenerated);

        // Index 3: the SQL page; a Next event seen with this index selected fills table4_TextArea.
        m_toolsWizard.add(m_table4);

        // Set up the compoent locations
        setLocationRelativeTo(parent);

        this.setResizable(false);
        // Because the dialog is modal, this call does not return until dispose is called from
        // Cancel, a successful Finish, or the mouse listener.
        this.setVisible(true);
    }

    /**
     * Registered only on the Cancel button, so any click on it closes the dialog, in addition to
     * the action path.
     */
    public void mouseClicked(MouseEvent e)
    {
        this.dispose();
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Table selection listener
     */
    public void valueChanged(ListSelectionEvent e) {

        // The source is the table's selection model, the only model this listener is registered
        // on.
        ListSelectionModel lsm =
        (ListSelectionModel)e.getSource();

        // With an empty selection the row is recorded as -1, which the Delete handler treats as
        // "nothing selected".
        if (lsm.isSelectionEmpty()) {
            selectedTableRow = -1;
            //no rows are selected
        } else {
            // Under single selection the minimum index is the one selected row.
            selectedTableRow = lsm.getMinSelectionIndex();
        }

        table3_tableDelete.setEnabled(true);
    }

    // DocumentListener method.
    // Listen for text changes in the table name text fields
    public void removeUpdate(DocumentEvent event) {
        // A document's end position offset is its length plus one, so an offset of 1 means the
        // field just became empty. Next is then disabled, but only while the name page (index 1)
        // is showing.
        if (( event.
        getDocument().getEndPosition().getOffset() == 1 ) &&
        m_toolsWizard.getSelectedIndex() == 1) {
            // Either field being empty is enough to block Next, since both names are needed for
            // the qualified table name.
            if (table2_ExNameField.getText().length() == 0 ||
                            table2_NameField.getText().length() == 0) {
               m_toolsWizard.setNextEnabled(false);
            } // Text field has no length
        } // if the text position is 1
    }

    // DocuementListener method
    // Listen for text changes in the table name text fields
    public void insertUpdate(DocumentEvent event) {
        // An offset above 1 means the field holds at least one character after the insert.
        if ((event.
        getDocument().getEndPosition().getOffset() > 1) &&
        m_toolsWizard.getSelectedIndex() == 1) {
            // Next is re-enabled only when both fields hold text; for example, typing into the
            // table name while the schema is blank leaves Next unchanged.
            if (table2_ExNameField.getText().length() > 0 &&
                            table2_NameField.getText().length() > 0) {
                m_toolsWizard.setNextEnabled(true);
            } // Text field has length
        } // if the text position is greater than 1
    }

    // DocuementListener method
    // Listen for text changes in the table name text fields
    public void changedUpdate(DocumentEvent event) {}

    /**
     * Sets a gray-background renderer on the given column, which then draws every cell of that
     * column gray.
     */
    private void seUpIndexColor(TableColumn column) {
        DefaultTableCellRenderer renderer = new  DefaultTableCellRenderer();
        renderer.setBackground(Color.gray);
        column.setCellRenderer(renderer);
     }

    /**
     * Builds the type editor for column 1 from the database's type list, falling back to a fixed
     * list of standard SQL types when the query fails.
     */
    private void setUpSQLTypeColumn(TableColumn column)
    {
        // Set up the combox for SQl types
        JComboBox comboBox = new JComboBox();

        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = poolConn.createStatement();
            // Read the syssqldatatypes table
            rs = stmt.executeQuery("select name from syssqldatatypes");
            while (rs.next())
            {
                comboBox.addItem(rs.getString("name"));
            }
            stmt.close();
            rs.close();
        }
        catch (SQLException E)
        {
            // A new combo replaces the one being filled, so entries read before the failure are
            // dropped and only the fixed list remains.
            comboBox = new JComboBox();
            // Several of these fixed names match the type names that the SQL builder checks to
            // decide whether a length and a scale are written.
            comboBox.addItem("CHARACTER");
            comboBox.addItem("NUMERIC");
            comboBox.addItem("DECIMAL");
            comboBox.addItem("INTEGER");
            comboBox.addItem("VARCHAR");
            comboBox.addItem("SMALLINT");
            comboBox.addItem("BIGINT");
            comboBox.addItem("FLOAT");
            comboBox.addItem("REAL");
            comboBox.addItem("DOUBLE PRECISION");
            comboBox.addItem("DATE");
            comboBox.addItem("TIME");
            comboBox.addItem("TIMESTAMP");
            comboBox.addItem("BOOLEAN");
            comboBox.addItem("BLOB");
            comboBox.addItem("CLOB");
        }
        finally
        {
            try
            {
                // The statement and result set are closed here on both the success and the failure
                // path; close errors are ignored so that the column setup still completes.
                if (stmt != null)
                  stmt.close();
            }
            catch (SQLException e)
            {
            }
            try
            {
                if (rs != null)
                  rs.close();
            }
            catch (SQLException e)
            {
            }
        }
        // Clicking a type cell opens this combo, so the stored cell value is one of the listed
        // names (or "" if never edited).
        column.setCellEditor(new DefaultCellEditor(comboBox));

        //Set up tool tips for the SQL type cells.
        DefaultTableCellRenderer renderer =
        new DefaultTableCellRenderer();

        renderer.setToolTipText(i18nManager.getString(m_Resource, "TableSQLType_Combo_ToolTip"));
        column.setCellRenderer(renderer);

        //Set up tool tip for the SQL type column header.
        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        // The header tooltip is set only when the column carries its own DefaultTableCellRenderer
        // header renderer; otherwise this step does nothing.
        if (headerRenderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(
            i18nManager.getString(m_Resource, "TableSQLType_Header_ToolTip"));
        }
     }

    /**
     * Set up the drop down colum for the NOT NULL column table
     */
    private void setUpNotNullColumn(TableColumn column)
    {
        // The values are stored as the strings "TRUE" and "FALSE", not as booleans; the SQL
        // builder compares them as text.
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("TRUE");
        comboBox.addItem("FALSE");
        column.setCellEditor(new DefaultCellEditor(comboBox));
    }

    /**
    Action Listener implementation
    */
    public void actionPerformed(ActionEvent e) {

        // A single handler serves Next, Add, Delete, Cancel and Finish; the branches are tested in
        // order and the first match wins.
        Object source = e.getSource();
        // Next on the name page is disabled while the schema or table name is empty.
        if ( (source == m_firstNext &&
        m_toolsWizard.getSelectedIndex() == 1 && (table2_NameField.getText().length() == 0 ||
                table2_ExNameField.getText().length() == 0))
        ) {
            // Disabling Next here keeps the user on the name page until both fields have text.
            m_toolsWizard.setNextEnabled(false);
        }
        else if (source == m_firstNext &&
                m_toolsWizard.getSelectedIndex() == 2 && table3_Table.getRowCount() == 0 )
        {
            // A column page with no rows cannot produce a column list, so Next is refused until
            // Add has been used.
            m_toolsWizard.setNextEnabled(false);
        }
        else if (source == m_firstNext && m_toolsWizard.getSelectedIndex() == 3)
        {
            // Need to tell the Jtable to stop editing the cells, otherwise
            // the cells will be empty, due to not getting the cell values because
            // they are still in the editing cells of the table.
            table3_Table.editCellAt(0, 0);
            table3_Table.removeEditor();

            // For example, with schema S and table T the header becomes "CREATE TABLE S.T ( \n"
            // before the column rows are appended.
            int rowCount = table3_Table.getRowCount();
            table4_TextArea.setText("CREATE TABLE " + this.table2_NameField.getText() +
                                "." + this.table2_ExNameField.getText() + " ( \n");

            // Rows whose name or type is still empty are skipped entirely rather than written as
            // incomplete definitions.
            for (int i = 0; i < rowCount; i++)
            {
                // There should be no empty values in fields 0 and 1 of the table, or else
                // an internal SQL error will occur
                if (! ((String)table3_Table.getValueAt(i, 0)).equals("") &&
                    ! ((String)table3_Table.getValueAt(i, 1)).equals("") )
                {
                    // The separator is written before every column but the first one written.
                    if (!table4_TextArea.getText().endsWith("( \n"))
                    {
                        table4_TextArea.append(", ");
                    }
                    // For example, rows (ID, INTEGER, 10, "", FALSE) and (PRICE, DECIMAL, 8, 2,
                    // TRUE) yield "ID INTEGER" then ", PRICE DECIMAL (8 ,2)  NOT NULL". INTEGER's
                    // length is dropped because INTEGER is in the no-length list.
                    table4_TextArea.append((String)table3_Table.getValueAt(i, 0));

                    String sqlType = (String)table3_Table.getValueAt(i, 1);
                    table4_TextArea.append(" " + (String)table3_Table.getValueAt(i, 1));

                    // Add the column length only for types that take one
                    if (! ((String)table3_Table.getValueAt(i, 2)).equals("") &&
                        ! sqlType.equalsIgnoreCase("INTEGER") &&
                        ! sqlType.equalsIgnoreCase("SMALLINT") &&
                        ! sqlType.equalsIgnoreCase("BIGINT") &&
                        ! sqlType.equalsIgnoreCase("DOUBLE PRECISION") &&
                        ! sqlType.equalsIgnoreCase("DATE") &&
                        ! sqlType.equalsIgnoreCase("TIME") &&
                        ! sqlType.equalsIgnoreCase("TIMESTAMP") &&
                        ! sqlType.equalsIgnoreCase("BOOLEAN")
                        )
                    {
                        // A length is written for any type not in the list above, including names
                        // that came from the database and match neither list.
                        table4_TextArea.append(" (" + (String)table3_Table.getValueAt(i, 2));

                        // if NOT CHARACTER, VARCHAR, FLOAT, REAL, BLOB OR CLOB
                        if (!sqlType.equalsIgnoreCase("CHARACTER") &&
                            !sqlType.equalsIgnoreCase("VARCHAR") &&
                            !sqlType.equalsIgnoreCase("FLOAT") &&
                            !sqlType.equalsIgnoreCase("REAL") &&
                            !sqlType.equalsIgnoreCase("BLOB") &&
                            !sqlType.equalsIgnoreCase("CLOB"))
                        {
                            // Add the scale only if it is not the empty string
                            if (!((String)table3_Table.getValueAt(i, 3)).equals(""))
                            {
                                // Only types outside the length-only list (such as DECIMAL or
                                // NUMERIC) get a scale, written as " ,scale"; for VARCHAR with
                                // length 20 and scale 2 the result is just " (20) ".
                                table4_TextArea.append(" ," + (String)table3_Table.getValueAt(i, 3));
                            } // if the is scale
                        }

                        // Closes the length (and optional scale) group; the trailing space makes
                        // the following " NOT NULL" appear after two spaces.
                        table4_TextArea.append(") ");
                    } // column len

                    // Add the not null if == TRUE
                    if (! ((String)table3_Table.getValueAt(i, 4)).equals("") &&
                    ( (String)table3_Table.getValueAt(i, 4)).equalsIgnoreCase("True"))
                        table4_TextArea.append(" NOT NULL");


                } // Neither name or sql type are empty
            } // for each column


            // Closes the column list; if every row was skipped, the text is just the header
            // followed by " )".
            table4_TextArea.append( " )");
        }
        else if (source == this.table3_tableAdd)
        {
            // New rows hold five empty strings; the SQL builder treats an empty string as an unset
            // cell.
            DefaultTableModel dtm = (DefaultTableModel) table3_Table.getModel();
            dtm.addRow(new Object[] { "", "", "", "", ""});
            // Once at least one row exists, moving on from the columns page is allowed.
            m_toolsWizard.setNextEnabled(true);

            table3_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table3_Table.getSelectionModel().addListSelectionListener(this);
            // The selection index is reset after adding, so Delete reports "select a row" until
            // the user picks a row again.
            this.selectedTableRow = -1;
        }
        else if (source == this.m_cancelButton)
        {
            this.dispose();
        }
        else if (source == this.m_finishButton)
        {
            // The statement run is the SQL page's current text, not a fresh rebuild from the grid.
            String sql = table4_TextArea.getText();

            Statement stmt = null;

            try
            {
                stmt = poolConn.createStatement();
                // On success the message shows schema and table as entered; the dialog is closed
                // only after the catalog step below.
                stmt.executeUpdate(sql);

                JOptionPane.showMessageDialog(this,
                                              i18nManager.getString(m_Resource,
                                                                    "MSG_TABLE_Created_OK",
                                                                    new Object[] {
                                                                    this.table2_NameField.getText(),
                                                                    this.table2_ExNameField.getText()}),
                                              i18nManager.getString(m_Resource,
                                                                    "MSG_HEADER_CREATE_TABLE"),
                                              JOptionPane.INFORMATION_MESSAGE);

                // Add the new table to the catalog viewer if it is showing
                toolsCatalogViewer cv = vb.getCatalogViewer();
                // The catalog viewer is updated only if it exists, is visible, and is currently
                // showing table and procedure nodes.
                if (cv != null && cv.isVisible() &&
                        cv.m_tableProcedureNodeVisible)
                {
                    String tableOwner = this.table2_NameField.getText();
                    String tableName = this.table2_ExNameField.getText();

                    String finalTableOwner = null;
                    String finalTableName = null;

                    // A name wrapped in double quotes has its quotes replaced by spaces and
                    // trimmed, keeping its case: "\"myTab\"" becomes myTab.
                    if (tableOwner.startsWith("\"") && tableOwner.endsWith("\""))
                    {
                        finalTableOwner = tableOwner.replace('"', ' ').trim();
                    }
                    else
                    {
                        // An unquoted name is upper-cased, so abc is added to the catalog as ABC.
                        finalTableOwner = tableOwner.toUpperCase();
                    }

                    if (tableName.startsWith("\"") && tableName.endsWith("\""))
                    {
                        finalTableName = tableName.replace('"', ' ').trim();
                    }
                    else
                    {
                        finalTableName = tableName.toUpperCase();
                    }

                    // The catalog entry is owner and table joined by a dot, for example ABC.MYTAB.
                    cv.addTable(finalTableOwner + "." + finalTableName);
                }
                this.dispose();

            }
            catch (SQLException E)
            {
                // On failure the dialog stays open with the driver's message, titled with the
                // vendor error code and SQLState, so the SQL can be edited and Finish tried again.
                JOptionPane.showMessageDialog(
                this,
                E.getMessage().trim(),
                Integer.toString(E.getErrorCode()) + " - " + E.getSQLState(),
                JOptionPane.ERROR_MESSAGE);
            }


        }
        else if (source == this.table3_tableDelete)
        {

            // Deletion needs both a non-empty grid and a recorded selection; the else branches
            // report which one is missing.
            if (table3_Table.getRowCount() > 0 && selectedTableRow != -1)
            {
                // Need to tell the Jtable to stop editing the cells, otherwise
                // the cells will be empty, due to not getting the cell values because
                // they are still in the editing cells of the table.
                table3_Table.editCellAt(0, 0);
                table3_Table.removeEditor();

                DefaultTableModel dtm = (DefaultTableModel) table3_Table.getModel();
                // The recorded index is used directly, so it must still match the row the user
                // selected.
                dtm.removeRow(selectedTableRow);
                table3_Status.setText(i18nManager.getString(m_Resource, "MSG_Deleted_Sucessful"));
                // After the removal the old index no longer identifies a row, so it is cleared and
                // Delete is disabled until the next selection.
                selectedTableRow = -1;
                table3_tableDelete.setEnabled(false);
                if (table3_Table.getRowCount() == 0)
                {
                    // Removing the last row blocks Next again, the same rule the Next handler
                    // applies on the columns page.
                    m_toolsWizard.setNextEnabled(false);
                }
            }
            else if (table3_Table.getRowCount() == 0)
            {
                table3_Status.setText(i18nManager.getString(m_Resource, "MSG_No_Rows_To_Delete"));
                m_toolsWizard.setNextEnabled(false);
            }
            else if (selectedTableRow == -1)
            {
                table3_Status.setText(i18nManager.getString(m_Resource, "MSG_Please_Select_A_Row"));
            }
        }


    }

    /**
     * Guards addNotify so the size is grown by the insets only the first time the window gets a
     * native peer.
     */
    boolean frameSizeAdjusted = false;
        /**
        * Lets get the insets
        */
        public void addNotify() {
            // Record the size of the window prior to calling parents addNotify.
            Dimension size = getSize();

            // Reading the size before super.addNotify captures the client size that was intended
            // before the insets were known.
            super.addNotify();

            if (frameSizeAdjusted)
                return;
                // Set before the resize so that a later addNotify call (after the peer is
                // recreated) returns early and does not grow the window again.
                frameSizeAdjusted = true;

            // Adjust size of frame according to the insets and menu bar
            Insets insets = getInsets();

            // For example, 600x400 with insets of 30 at the top and 4 on each other side becomes
            // 608x434, leaving the content area at its intended size.
            setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height);
        }

}
