/*
 * Runs a modal wizard dialog that collects the definition of a Java-backed SQL stored procedure or
 * function, turns it into CREATE PROCEDURE or CREATE FUNCTION text, and executes that text on the
 * console's database connection. The constructor builds every page up front and adds each one to a
 * toolsWizard. The first page's radio buttons then set StoredProcedureSelected and put either the
 * procedure pages or the function pages at wizard indexes 1 onward. One instance listens to the
 * buttons, the name-field documents and both parameter tables. Each handler branches on the event
 * source, StoredProcedureSelected and the wizard's selected index, and turns Next on only when the
 * current page holds what the next step needs. Finish runs the generated text, reports the outcome
 * and closes the dialog on success.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Pages are added in this order: the choice page, three procedure pages, then four function pages.
 * The radio handlers later use setComponentAt to decide which set fills indexes 1 onward, and
 * every index check in the listeners assumes that placement.
 */
public class toolsCreateRoutine extends JDialog 
    implements ActionListener,DocumentListener,ListSelectionListener {

    /**
     * Bundle name passed to every i18nManager.getString call, so titles, labels, tooltips and
     * messages all come from this one resource.
     */
    String 	 m_Resource = "com.taldevex.resource.resourceCreateRoutine";
    /**
     * False until the procedure radio button is picked, so the function branches are the default.
     * The shared listeners read it to tell which routine's widgets are in play.
     */
    boolean	 StoredProcedureSelected = false;

    /**
     * The wizard's own Next button. This dialog also listens to it, to switch Next off on
     * incomplete pages and to generate the SQL text.
     */
    JButton       	 	m_firstNext;
    JButton       	 	m_cancelButton;
    /**
     * Stays disabled until one of the two generation branches in actionPerformed turns it on, so
     * Finish runs only after a preview text area has been filled.
     */
    JButton       	 	m_finishButton;
    /**
     * Holds every page. Its selected index (0 for the choice page, 1 and up for the chosen
     * routine) drives the validation and generation checks.
     */
    toolsWizard        	m_toolsWizard;
    
    //first pane 
    JRadioButton   		m_spRButton;
    JRadioButton   		m_funcRButton;

    JPanel 	     		m_panel1;
    
    //stored procedure
    JPanel        	 	m_sp2;
    JTextField         	sp2_NameField;
    JTextField         	sp2_ExNameField;
    
    JPanel	     		m_sp3;
    JButton	     		sp3_tableAdd;
    JButton	     		sp3_tableDelete;
    /**
     * Columns are 0 name, 1 SQL type, 2 parameter mode, 3 length, 4 scale. The generation loop
     * reads them by these indexes and casts each value to String.
     */
    JTable	     		sp3_Table;
    /**
     * Shows the result of the last Delete press on the procedure parameter page.
     */
    JTextArea    		sp3_Status;
    
    JPanel	     		m_sp4;
    /**
     * Receives the generated CREATE PROCEDURE text. It stays editable, and Finish executes
     * whatever it contains at that moment.
     */
    JTextArea    		sp4_TextArea;
    
    //simple function
    JPanel	     		m_func2;
    JTextField	     	func2_NameField;
    JTextField	     	func2_ExNameField;
    
    JPanel	     		m_func3;
    /**
     * Offers the same fourteen type names as the SQL type column editor in the parameter tables.
     */
    JComboBox    		func3_RetTypeCombo;
    /**
     * Optional. When it is not empty, its text is wrapped in parentheses after the RETURNS type.
     */
    JTextField	     	func3_RetSizeField;
    
    JPanel	     		m_func4;
    JTextArea    		func4_TextArea;
    /**
     * Uses the same five columns as sp3_Table, but only column 1 gets a combo editor. New rows
     * start with IN in column 2.
     */
    JTable	     		func4_Table;
    JButton	     		func4_tableAdd;
    JButton	     		func4_tableDelete;
    JTextArea     		func4_Status;
    
    JPanel	     		m_func5;
    /**
     * Receives the generated CREATE FUNCTION text, which Finish executes as it stands.
     */
    JTextArea    		func5_TextArea;
    
    /**
     * Owner of the dialog. It supplies the connection at construction and the catalog viewer after
     * a routine is created.
     */
    toolsConsole  		m_vb;
    /**
     * Taken once from the console when the dialog is built. It is used only by the Finish branches
     * to run the statement.
     */
    Connection	 		m_conn;

    /**
     * Last selected row of whichever parameter table fired; -1 means none. Both tables share this
     * field, and the add and delete branches reset it to -1.
     */
    int	 		        selectedTableRow = -1;
    private ImageIcon   m_WizardImage = toolsImageResource.ICON_PB_WIZARD_LOGO;

    /**
     * Makes addNotify enlarge the dialog by its insets only the first time.
     */
    boolean		frameSizeAdjusted = false;
    
    /**
     * Builds the choice page and all seven routine pages before anything is shown, then shows the
     * dialog. Because the dialog is modal, the final setVisible call blocks, so this constructor
     * returns only after the dialog is disposed.
     */
    public toolsCreateRoutine(toolsConsole vb) {
        // The true argument makes the dialog modal over the console window.
        super(vb, true);
		setTitle(i18nManager.getString(m_Resource
						,"Main_Title_Wizard"));

        m_vb = vb;
		// The connection is read here only. Later changes to the console's connection are not seen
		// by this dialog.
		m_conn = m_vb.getConnection();
	getContentPane().setLayout(new BorderLayout());

        // Instantiate the toolsWizard and add it to the
        // content pane.
        m_toolsWizard = new toolsWizard();
		// A veto from hiding the help button is swallowed, and construction continues.
		try {
            m_toolsWizard.setHelpButtonVisible(false);
		} catch (PropertyVetoException pve) {
		}
        m_toolsWizard.setIgnoreDesignTime(false);
	// The cancel and finish buttons belong to the wizard. Registering this dialog routes their
	// clicks to actionPerformed, which tells them apart by event source.
	m_cancelButton = m_toolsWizard.getCancelButton();
	m_finishButton = m_toolsWizard.getFinishButton();
	m_cancelButton.addActionListener(this);
	m_finishButton.addActionListener(this);
        getContentPane().add(m_toolsWizard, BorderLayout.CENTER);

        // Size the dialog.
        setSize(600, 400);
        
        //first panel        
        m_panel1 = new JPanel();
        // Null layout: every child is placed by setBounds. The image sits at x 20, 160 wide, and
        // the content starts at x 190. Every page reuses this grid.
        m_panel1.setLayout(null);

		JPanel	imagePanel = new JPanel();             
		imagePanel.setLayout( new BorderLayout() );    
		imagePanel.add(new JLabel( m_WizardImage ));
		imagePanel.setBounds(20, 20, 160, 360);  
				 
		String routinePanelMessage = i18nManager.getString(m_Resource
				,"R_Message");
                
        JTextArea routineMessage = new JTextArea(routinePanelMessage);
	routineMessage.setBorder(new EmptyBorder(5, 10, 5, 10));
        routineMessage.setEditable(false);
        routineMessage.setBackground(getBackground());
        routineMessage.setBounds(190 , 40 , 350 , 60);

        JPanel	ChkBtnPanel = new JPanel();
        ChkBtnPanel.setLayout(new GridLayout(2,1,10,0));        
                    
    	// Grouping makes the two choices exclusive. Next stays off until one of them fires
    	// actionPerformed.
    	ButtonGroup 		m_ButtonGroup = new ButtonGroup();                  	        
        m_spRButton = new JRadioButton(i18nManager.getString(m_Resource
						,"RadioButton_Procedures"));
        m_spRButton.addActionListener(this);
        m_funcRButton = new JRadioButton(i18nManager.getString(m_Resource
						,"RadioButton_Functions"));
        m_funcRButton.addActionListener(this);        
        m_ButtonGroup.add(m_spRButton);   
        m_ButtonGroup.add(m_funcRButton);   
	ChkBtnPanel.setBorder(new TitledBorder(i18nManager.getString(m_Resource
						,"BorderTitle_SQLRoutines")));                
		ChkBtnPanel.add(m_spRButton);
		ChkBtnPanel.add(m_funcRButton);
        ChkBtnPanel.setBounds(190 , 120 , 350 , 150);
                                
        m_panel1.add(imagePanel);
        m_panel1.add(routineMessage);
        m_panel1.add(ChkBtnPanel);
        
        //add panel
        m_toolsWizard.add(m_panel1, BorderLayout.CENTER);
		// The Next button is fetched only after the first page is added. Listening to it lets
		// actionPerformed switch Next off on pages that are still empty.
		m_firstNext = m_toolsWizard.getNextButton();
        m_firstNext.addActionListener(this);
		// Finish stays off while the user is still on the input pages.
		m_toolsWizard.setFinishEnabled(false);


        //second panel     for SP2
        //----------------
        m_sp2 = new JPanel();
        m_sp2.setLayout(null);
                
		JPanel	imagePanelSP2 = new JPanel();             
		imagePanelSP2.setLayout( new BorderLayout() );    
		imagePanelSP2.add(new JLabel( m_WizardImage ));
		imagePanelSP2.setBounds(20, 20, 160, 360);  
				 
	
		String spPanelMessage = i18nManager.getString(m_Resource
				      ,"SP2_Message");
        JTextArea spMessage = new JTextArea(spPanelMessage);
        spMessage.setBorder(new EmptyBorder(5, 10, 5, 10));
        spMessage.setEditable(false);
        spMessage.setBackground(getBackground());
        spMessage.setBounds(190 , 40 , 400 , 100);       
        
        m_sp2.add(spMessage);

        JPanel	spNamePanel = new JPanel();
		spNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
        JLabel spNameLabel = new JLabel(
							i18nManager.getString(m_Resource
                                                  ,"SP_ProcedureName"));                 
        // Both procedure name fields report edits to insertUpdate and removeUpdate, which switch
        // Next on the name page.
        sp2_NameField = new JTextField(new PlainDocument(), null, 30);
		sp2_NameField.setPreferredSize(new Dimension(30,22));
		sp2_NameField.getDocument().addDocumentListener(this);
		spNamePanel.add(spNameLabel);
		spNamePanel.add(sp2_NameField);
		spNamePanel.setBorder(new TitledBorder(i18nManager.getString(
									m_Resource
									,"SP_ProcedureName_Title")));
        spNamePanel.setBounds(190,150,350,80);        
        
        JPanel	spExNamePanel = new JPanel();
		spExNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
		
        JLabel spExNameLabel = new JLabel(i18nManager.getString(m_Resource
                                              ,"SP_ExternalName"));                 
        sp2_ExNameField = new JTextField(new PlainDocument(), null, 30);
		sp2_ExNameField.setPreferredSize(new Dimension(30, 22));

		sp2_ExNameField.getDocument().addDocumentListener(this);
        spExNamePanel.add(spExNameLabel);
        spExNamePanel.add(sp2_ExNameField);
	    spExNamePanel.setBorder(new TitledBorder(i18nManager.getString(
	    								m_Resource,
									"SP_ExternalName_Title")));
        spExNamePanel.setBounds(190,240,350,80);        
        
        m_sp2.add(imagePanelSP2);        
        m_sp2.add(spNamePanel);
        m_sp2.add(spExNamePanel);

        //add panel
        m_toolsWizard.add(m_sp2, BorderLayout.CENTER);

        //third panel for SP 3
        //--------------------
        m_sp3 = new JPanel();
        m_sp3.setLayout(null);
        
		JPanel	imagePanelSP3 = new JPanel();             
		imagePanelSP3.setLayout( new BorderLayout());    
		imagePanelSP3.add(new JLabel( m_WizardImage ));
		imagePanelSP3.setBounds(20,20,160,360);  
				 
        
        String sp3PanelMessage = i18nManager.getString(m_Resource		
				   	,"SP3_Message");
        JTextArea sp3Message = new JTextArea(sp3PanelMessage);
		sp3Message.setBorder(new EmptyBorder(5, 10, 5, 10));
        sp3Message.setEditable(false);
        sp3Message.setBackground(getBackground());
        sp3Message.setBounds(190 ,40, 400, 70);

        JPanel table_panel = new JPanel();
	table_panel.setLayout(new BorderLayout());
	table_panel.setBorder(
			new TitledBorder(
				i18nManager.getString(
					m_Resource
					,"SP_Parameters_Columns_Title")));			

	JPanel table = new JPanel();
	table.setLayout(new BorderLayout());

	String[] columnNames = 
		{
		 i18nManager.getString(m_Resource
				      ,"TableColNames_Name"),
		 i18nManager.getString(m_Resource
				      ,"TableColNames_SQLType"),
		 i18nManager.getString(m_Resource
					,"TableColNames_Type"),
		 i18nManager.getString(m_Resource
				      ,"TableColNames_Length"),
		 i18nManager.getString(m_Resource
				      ,"TableColNames_Scale")
		};
	    
	// Starts with zero rows. The Add button appends rows, each filled with empty strings.
	sp3_Table = new JTable(new DefaultTableModel(columnNames,0));
	// Single selection makes getMinSelectionIndex in valueChanged return the one selected row.
	sp3_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	sp3_Table.getSelectionModel().addListSelectionListener(this);	   	   

	// Column 1 edits through the SQL type combo, and column 2 through the IN/OUT/INOUT combo.
	setUpSQLTypeColumn(sp3_Table.getColumnModel()
		.getColumn(1));

	setUpTypeColumn(sp3_Table.getColumnModel()
		.getColumn(2));

	// With auto-resize off, columns keep their own widths and the scroll pane scrolls sideways
	// when they overflow.
	sp3_Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
	JScrollPane scrollPane = new JScrollPane(sp3_Table);
	table.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));
	table.add(scrollPane, "Center");    
	table_panel.add(table, "Center");

	JPanel ctrlPanel = new JPanel();
	ctrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5,5));
	sp3_tableAdd = new JButton(i18nManager.getString(m_Resource
				,"TableButton_Add"));
	sp3_tableAdd.addActionListener(this);	
	
	sp3_tableDelete = new JButton(i18nManager.getString(m_Resource
				  ,"TableButton_Delete"));
	// Delete starts disabled. valueChanged enables it once a row is selected.
	sp3_tableDelete.setEnabled(false);
	sp3_tableDelete.addActionListener(this);	
	
	ctrlPanel.add(sp3_tableAdd);
	ctrlPanel.add(sp3_tableDelete);
	table_panel.add(ctrlPanel, "South");	
        table_panel.setBounds(190, 120, 400, 200);                

	JPanel	statusPanel = new JPanel();
	statusPanel.setLayout(new BorderLayout());
	statusPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));                        
	sp3_Status = new JTextArea();
	sp3_Status.setPreferredSize(new Dimension(400,20));
	sp3_Status.setBorder(new EmptyBorder(5, 10, 5, 10));
	sp3_Status.setEditable(false);
	sp3_Status.setBackground(getBackground());
	statusPanel.add(sp3_Status, "Center");                
	statusPanel.setBounds(190, 330, 400 , 30);                                        
                
        m_sp3.add(imagePanelSP3);
        m_sp3.add(sp3Message);
	m_sp3.add(table_panel);
	m_sp3.add(statusPanel);
        m_toolsWizard.add(m_sp3);
		
        //fourth panel for SP 4
        //----------------        
        m_sp4 = new JPanel();
        m_sp4.setLayout(null);
        
		JPanel	imagePanelSP4 = new JPanel();             
		imagePanelSP4.setLayout( new BorderLayout() );    
		imagePanelSP4.add(new JLabel( m_WizardImage ));
		imagePanelSP4.setBounds(20,20,160,360);  
				 
		
		String sp4PanelMessage = i18nManager.getString(m_Resource
									,"SP4_Message");
        JTextArea sp4Message = new JTextArea(sp4PanelMessage);
        sp4Message.setBorder(new EmptyBorder(5, 10, 5, 10));        
		sp4Message.setEditable(false);
        sp4Message.setBackground(getBackground());
        sp4Message.setBounds(190,40,400,70);
        m_sp4.add(sp4Message);

		JPanel	spPanel = new JPanel();
		spPanel.setLayout(new BorderLayout());
		sp4_TextArea = new JTextArea();
		spPanel.add(new JScrollPane(sp4_TextArea));
		spPanel.setBorder(new CompoundBorder(new TitledBorder(
												i18nManager.getString(
				                                m_Resource, 
												"SP_GeneratedStoredProcedure_Title")), new EtchedBorder()));
		spPanel.setBounds(190,120, 400, 220);        
        	        
        m_sp4.add(imagePanelSP4);
        m_sp4.add(spPanel);
        m_toolsWizard.add(m_sp4);
                
        //fifth panel for Func2
        //--------------------
        m_func2 = new JPanel();
        m_func2.setLayout(null);
        
      
		JPanel	imagePanelF2 = new JPanel();             
		imagePanelF2.setLayout( new BorderLayout() );    
		imagePanelF2.add(new JLabel( m_WizardImage ));
		imagePanelF2.setBounds(20,20,160,360);  
				 
		String f2PanelMessage = i18nManager.getString(m_Resource			
				      ,"F2_Message");
                
        JTextArea f2Message = new JTextArea(f2PanelMessage);
        f2Message.setBorder(new EmptyBorder(5, 10, 5, 10));
        f2Message.setEditable(false);
        f2Message.setBackground(getBackground());
        f2Message.setBounds(190,40,400,100);
        m_func2.add(f2Message);

        JPanel	f2NamePanel = new JPanel();
		f2NamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));        
		JLabel f2NameLabel = new JLabel(i18nManager.getString(m_Resource
                                            ,"F_FunctionName"));                 
        func2_NameField = new JTextField(new PlainDocument(), null, 30);
        func2_NameField.setPreferredSize(new Dimension(20, 22));
		func2_NameField.getDocument().addDocumentListener(this);
        f2NamePanel.add(f2NameLabel);
        f2NamePanel.add(func2_NameField);
	    f2NamePanel.setBorder(new TitledBorder(
	    									i18nManager.getString(
	    									m_Resource,
											"F_FunctionName_Title")));
                                        
        f2NamePanel.setBounds(190 ,150 ,350 ,80);        
        
        JPanel	f2ExNamePanel = new JPanel();
		f2ExNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
		
        JLabel f2ExNameLabel = new JLabel(i18nManager.getString(m_Resource
                                         ,"F_Externalname"));                 
        func2_ExNameField = new JTextField(new PlainDocument(), null, 30);
        func2_ExNameField.setPreferredSize(new Dimension(20,22));
	    func2_ExNameField.getDocument().addDocumentListener(this);
	    
        f2ExNamePanel.add(f2ExNameLabel);
        f2ExNamePanel.add(func2_ExNameField);
	    f2ExNamePanel.setBorder(new TitledBorder(
	    									i18nManager.getString(
	    									m_Resource,
											"F_ExternalBody_Title")));
                                        
        f2ExNamePanel.setBounds(190 ,240 ,350 ,80);        
        
        m_func2.add(imagePanelF2);
        m_func2.add(f2NamePanel);
        m_func2.add(f2ExNamePanel);

        //add panel
        m_toolsWizard.add(m_func2, BorderLayout.CENTER);
                                
        //sixth panel for Func3
        //----------------- 
        m_func3 = new JPanel();
        m_func3.setLayout(null);
          
		JPanel	imagePanelF3 = new JPanel();             
		imagePanelF3.setLayout( new BorderLayout() );    
		imagePanelF3.add(new JLabel( m_WizardImage ));
		imagePanelF3.setBounds(20,20,160,360);  
				 
                        
		String f3PanelMessage = i18nManager.getString(m_Resource
					,"F3_Message");
        JTextArea f3Message = new JTextArea(f3PanelMessage);
        f3Message.setBorder(new EmptyBorder(5, 10, 5, 10));
        f3Message.setEditable(false);
        f3Message.setBackground(getBackground());
        f3Message.setBounds(190,40,400,70);

        JPanel	f3RetTypePanel = new JPanel();
		f3RetTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));
		
        JLabel f3RetTypeLabel = new JLabel(i18nManager.getString(m_Resource
										,"MSG_Label_Return_Type"));                 
        // Return type choices match the parameter type list in setUpSQLTypeColumn.
        func3_RetTypeCombo = new JComboBox();
	    func3_RetTypeCombo.addItem("CHARACTER");
        func3_RetTypeCombo.addItem("VARCHAR");
        func3_RetTypeCombo.addItem("INTEGER");
        func3_RetTypeCombo.addItem("SMALLINT");
        func3_RetTypeCombo.addItem("NUMERIC");
        func3_RetTypeCombo.addItem("FLOAT");
        func3_RetTypeCombo.addItem("REAL");
        func3_RetTypeCombo.addItem("DOUBLE PRECISION");
		func3_RetTypeCombo.addItem("DATE");
		func3_RetTypeCombo.addItem("TIME");
		func3_RetTypeCombo.addItem("TIMESTAMP");
		func3_RetTypeCombo.addItem("BOOLEAN");	    
		func3_RetTypeCombo.addItem("BLOB");	    
		func3_RetTypeCombo.addItem("CLOB");	    
		
        f3RetTypePanel.add(f3RetTypeLabel);
        f3RetTypePanel.add(func3_RetTypeCombo);
	    f3RetTypePanel.setBorder(new TitledBorder(
	    									i18nManager.getString(m_Resource
				   ,"F_ReturnType_Title")));
                                        
        f3RetTypePanel.setBounds(190 ,120 ,350 ,60);        
        
        JPanel	f3RetSizePanel = new JPanel();	
		f3RetSizePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5,5));		
        JLabel f3RetSizeLabel = new JLabel(i18nManager.getString(m_Resource
							,"F_ReturnType_Size"));                 
        // This field also reports to the document handlers, but its page sits at wizard index 2,
        // so their index-1 checks never act on it.
        func3_RetSizeField = new JTextField(new PlainDocument(), null, 17);
        func3_RetSizeField.setPreferredSize(new Dimension(20, 17));        
	    func3_RetSizeField.getDocument().addDocumentListener(this);
        f3RetSizePanel.add(f3RetSizeLabel);
        f3RetSizePanel.add(func3_RetSizeField);
	    f3RetSizePanel.setBorder(
						new TitledBorder(i18nManager.getString(
																m_Resource
																,"F_ReturnType_Size_Title")));                                    
        f3RetSizePanel.setBounds(190 ,190 ,350 ,60);
                                    
        
        m_func3.add(imagePanelF3);        
        m_func3.add(f3Message);
        m_func3.add(f3RetTypePanel);
        m_func3.add(f3RetSizePanel);
        
        m_toolsWizard.add(m_func3);

        //seventh for func 4
        //-------------------
        m_func4 = new JPanel();
        m_func4.setLayout(null);
   
	
		JPanel	imagePanelF4 = new JPanel();             
		imagePanelF4.setLayout( new BorderLayout() );    
		imagePanelF4.add(new JLabel( m_WizardImage ));
		imagePanelF4.setBounds(20,20,160,360);  
				 
                        
		String f4PanelMessage = i18nManager.getString(m_Resource
					,"F4_Message");
        JTextArea f4Message = new JTextArea(f4PanelMessage);
        f4Message.setBorder(new EmptyBorder(5, 10, 5, 10));
        f4Message.setEditable(false);
        f4Message.setBackground(getBackground());
        f4Message.setBounds(190,40,400,70);

	JPanel table_panel_r1 = new JPanel();
	table_panel_r1.setLayout(new BorderLayout());
		
	
	table_panel_r1.setBorder(
			new TitledBorder(
				i18nManager.getString(
						m_Resource
					,"F_Parameter_Column_Title")));

	JPanel table_r1 = new JPanel();
	table_r1.setLayout(new BorderLayout());
	String[] columnNames_r1 = 
		{
		 i18nManager.getString(m_Resource
				,"TableColNames_Name"),
		 i18nManager.getString(m_Resource
				,"TableColNames_SQLType"),
		 i18nManager.getString(m_Resource
					,"TableColNames_Type"),
		 i18nManager.getString(m_Resource
				,"TableColNames_Length"),
		 i18nManager.getString(m_Resource
				,"TableColNames_Scale")
		 
		};

	func4_Table = new JTable(new DefaultTableModel(columnNames_r1,0));
	func4_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	func4_Table.getSelectionModel().addListSelectionListener(this);		
	// Only the SQL type column gets a combo here. The mode column keeps the table's default text
	// editor.
	setUpSQLTypeColumn(func4_Table.getColumnModel()
	           .getColumn(1));
	func4_Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );

	JScrollPane scrollPane_r1 = new JScrollPane(func4_Table);
	table_r1.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));
	table_r1.add(scrollPane_r1, "Center");    
	table_panel_r1.add(table_r1, "Center");

	JPanel ctrlPanel_r1 = new JPanel();
	ctrlPanel_r1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
	func4_tableAdd = new JButton(i18nManager.getString(m_Resource
				,"TableButton_Add"));
	func4_tableAdd.addActionListener(this);	
	
	func4_tableDelete = new JButton(i18nManager.getString(m_Resource
				  ,"TableButton_Delete"));
	func4_tableDelete.setEnabled(false);
	func4_tableDelete.addActionListener(this);	
	
	ctrlPanel_r1.add(func4_tableAdd);
	ctrlPanel_r1.add(func4_tableDelete);
	table_panel_r1.add(ctrlPanel_r1, "South");
        table_panel_r1.setBounds(190, 120, 400, 200);                

	JPanel	statusPanel_r1 = new JPanel();
	statusPanel_r1.setLayout(new BorderLayout());
	statusPanel_r1.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.white, Color.gray));
                        
	func4_Status = new JTextArea();
	func4_Status.setPreferredSize(new Dimension(400,20));
	func4_Status.setBorder(new EmptyBorder(5, 10, 5, 10));
	func4_Status.setEditable(false);
	func4_Status.setBackground(getBackground());
	statusPanel_r1.add(func4_Status, "Center");
                
	statusPanel_r1.setBounds(190, 330, 400 , 30);                                        
                        
        m_func4.add(imagePanelF4);        
        m_func4.add(f4Message);
	m_func4.add(table_panel_r1);
	m_func4.add(statusPanel_r1);
        
        m_toolsWizard.add(m_func4);
        
        //final for func5
        //----------------
        m_func5 = new JPanel();
        m_func5.setLayout(null);

		JPanel	imagePanelF5 = new JPanel();             
		imagePanelF5.setLayout( new BorderLayout() );    
		imagePanelF5.add(new JLabel( m_WizardImage ));
		imagePanelF5.setBounds(20, 20, 160, 360);  
				 
                
		String f5PanelMessage = i18nManager.getString(m_Resource
					,"F5_Message");
        JTextArea f5Message = new JTextArea(f5PanelMessage);
        f5Message.setBorder(new EmptyBorder(5, 10, 5, 10));
        f5Message.setEditable(false);
        f5Message.setBackground(getBackground());
        f5Message.setBounds(190,40,400,70);
        m_func5.add(f5Message);


       JPanel	f5Panel = new JPanel();
       f5Panel.setLayout(new BorderLayout());
       func5_TextArea = new JTextArea();
       f5Panel.add(new JScrollPane(func5_TextArea));
       f5Panel.setBorder(new CompoundBorder(
		new TitledBorder(i18nManager.getString(m_Resource,"F_GeneratedFunction_Title")),
		new EtchedBorder()));
	f5Panel.setBounds(190, 120, 400, 220);        
                
        m_func5.add(imagePanelF5);
        m_func5.add(f5Panel);
        m_toolsWizard.add(m_func5);                

		// Next is off on the choice page until a routine kind is picked.
		m_toolsWizard.setNextEnabled(false);
		// Centers the dialog over the console before it is shown.
		setLocationRelativeTo(m_vb);
		setResizable(false);

        // Make the dialog visible.
        setVisible(true);
                
    }

    /**
     * Records the selected parameter row for the delete branches. Both tables share this listener,
     * so StoredProcedureSelected picks which Delete button to enable. For example, clicking the
     * third row stores 2 and enables the active table's Delete.
     */
    public void valueChanged(ListSelectionEvent e) {	
		ListSelectionModel lsm =  (ListSelectionModel)e.getSource();
		if(!lsm.isSelectionEmpty()) {
	    	selectedTableRow = lsm.getMinSelectionIndex();
	    	if( StoredProcedureSelected)
				sp3_tableDelete.setEnabled(true);
	    	else
				func4_tableDelete.setEnabled(true);
		} else {
	    	// Clearing the selection resets the row to -1, so a later Delete press reports that no
	    	// row is selected.
	    	selectedTableRow = -1;
		}
    }
    
	/**
	 * Switches Next off when an edit leaves the changed document empty while the name page is
	 * showing and either name field of the active routine is empty. An empty PlainDocument's end
	 * position is at offset 1 because of its implied trailing newline, so ==1 means this document
	 * now has no text. For example, deleting the last character of the procedure name gives offset
	 * 1 at index 1 with name length 0, so Next turns off. A partial deletion leaves Next as it
	 * was.
	 */
	public void removeUpdate(DocumentEvent e) {
		Document doc = e.getDocument();
		if (((doc.getEndPosition().getOffset())==1) && 
			(m_toolsWizard.getSelectedIndex() ==1) && 
			((sp2_ExNameField.getText().length()== 0) || 
			(sp2_NameField.getText().length()==0)) && 
			StoredProcedureSelected)
			m_toolsWizard.setNextEnabled(false);
		else if (doc.getEndPosition().getOffset()==1 
			&& m_toolsWizard.getSelectedIndex() ==1 
			&& (func2_ExNameField.getText().length()==0 
			|| func2_NameField.getText().length()==0) &&  !StoredProcedureSelected )
			m_toolsWizard.setNextEnabled(false);
	}
    
	/**
	 * Switches Next on when typing on the name page leaves both fields of the active routine
	 * non-empty. For example, with the external name already filled, typing the first character of
	 * the name makes the end offset 2, which is greater than 1, and both lengths positive, so Next
	 * turns on. Filling only one field changes nothing.
	 */
	public void insertUpdate(DocumentEvent e) {
		Document doc = e.getDocument();
		if (((doc.getEndPosition().getOffset()) > 1) &&
			(m_toolsWizard.getSelectedIndex() ==1 ) && 
			(sp2_ExNameField.getText().length()>0) && 
			(sp2_NameField.getText().length()>0) && 
			StoredProcedureSelected)
			m_toolsWizard.setNextEnabled(true);
		else if ((doc.getEndPosition().getOffset() > 1) && 
			m_toolsWizard.getSelectedIndex() ==1 && 
			(func2_ExNameField.getText().length()>0) && 
			(func2_NameField.getText().length()>0) && 
			!StoredProcedureSelected)
			m_toolsWizard.setNextEnabled(true);
	}
    
	/**
	 * Attribute changes cannot make a name field empty or non-empty, so they are ignored.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
    
	/**
	 * Gives every cell in the column a gray background through a new default renderer.
	 */
	private void seUpIndexColor(TableColumn column) {
		DefaultTableCellRenderer renderer= new DefaultTableCellRenderer();
		renderer.setBackground(Color.gray);
		column.setCellRenderer(renderer);
	}
    
	/**
	 * Puts a fourteen-entry SQL type combo editor on the column and adds a cell tooltip. The
	 * header tooltip is set only when the column has its own DefaultTableCellRenderer.
	 * getHeaderRenderer returns null unless one was set, and null fails the instanceof test, so in
	 * that case no header tooltip is added.
	 */
	private void setUpSQLTypeColumn(TableColumn sqlTypeColumn) {
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("CHARACTER");
		comboBox.addItem("VARCHAR");
		comboBox.addItem("INTEGER");
		comboBox.addItem("SMALLINT");
		comboBox.addItem("NUMERIC");
		comboBox.addItem("FLOAT");
		comboBox.addItem("REAL");
		comboBox.addItem("DOUBLE PRECISION");
		comboBox.addItem("DATE");
		comboBox.addItem("TIME");
		comboBox.addItem("TIMESTAMP");
		comboBox.addItem("BOOLEAN");	    
		comboBox.addItem("BLOB");	    
		comboBox.addItem("CLOB");	    
    
		// DefaultCellEditor hands back the chosen combo item, a String, which the generation loops
		// cast and append directly.
		sqlTypeColumn.setCellEditor(new DefaultCellEditor(comboBox));
	    
		DefaultTableCellRenderer renderer =
			new DefaultTableCellRenderer();
		renderer.setToolTipText(i18nManager.getString(m_Resource
									,"TableSQLType_Combo_ToolTip"));
		// A fresh renderer is needed to carry the tooltip. It still draws each value as plain
		// text.
		sqlTypeColumn.setCellRenderer(renderer);
	    
		TableCellRenderer headerRenderer = sqlTypeColumn.getHeaderRenderer();
		if (headerRenderer instanceof DefaultTableCellRenderer)
			((DefaultTableCellRenderer)headerRenderer).setToolTipText(
		    	i18nManager.getString(m_Resource
									,"TableSQLType_Header_ToolTip"));
	}
	
	/**
	 * Limits the parameter mode column to IN, OUT or INOUT through a combo editor, with tooltips
	 * set as in setUpSQLTypeColumn. Only the procedure table gets this editor.
	 */
	public void setUpTypeColumn(TableColumn typeColumn) {
		//Set up the editor for the parameter type cells.
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("IN");
		comboBox.addItem("OUT");
		comboBox.addItem("INOUT");    
		typeColumn.setCellEditor(new DefaultCellEditor(comboBox));

	    //Set up tool tips for the parameter type cells.
		DefaultTableCellRenderer renderer =
			new DefaultTableCellRenderer();
		renderer.setToolTipText(i18nManager.getString(m_Resource
									,"TableParameterType_Combo_ToolTip"));
	    typeColumn.setCellRenderer(renderer);
	 
    	TableCellRenderer headerRenderer = typeColumn.getHeaderRenderer();
		if (headerRenderer instanceof DefaultTableCellRenderer)
			((DefaultTableCellRenderer)headerRenderer).setToolTipText(
		    	i18nManager.getString(m_Resource
									,"TableSQLType_Header_ToolTip"));
	}
	
	/**
	 * Single handler for every button and radio in the dialog. It tests the event source first,
	 * then StoredProcedureSelected and the wizard index, and only the first matching branch runs.
	 * The Next checks for empty pages therefore come before the generation branches that share the
	 * same source.
	 */
	public void actionPerformed(ActionEvent ev) {
        Object 		    	m_Object = ev.getSource();
		
		if (m_Object == m_spRButton && (m_spRButton.isSelected())) {
			try {
				setTitle(i18nManager.getString(m_Resource,"Main_Title_Procedure"));    
				StoredProcedureSelected = true;
				// Puts the procedure pages at wizard indexes 1 to 3. The later checks rely on
				// index 1 being the names page, 2 the parameters page and 3 the preview page.
				m_toolsWizard.setComponentAt(1,m_sp2);
            		        	m_toolsWizard.setComponentAt(2,m_sp3);
	        	    	m_toolsWizard.setComponentAt(3,m_sp4);
			}catch (PropertyVetoException pve) {
			}
			// Choosing a routine kind is enough to leave the first page.
			m_toolsWizard.setNextEnabled(true);
			
		} else if (m_Object == m_funcRButton && (m_funcRButton.isSelected())) {
			
			try {
			setTitle(i18nManager.getString(m_Resource,"Main_Title_Function"));
			StoredProcedureSelected = false;
			// Functions use four slots: names at 1, return type at 2, parameters at 3, preview at
			// 4.
			m_toolsWizard.setComponentAt(1,m_func2);
                	m_toolsWizard.setComponentAt(2,m_func3);
	                m_toolsWizard.setComponentAt(3,m_func4);
                	m_toolsWizard.setComponentAt(4,m_func5);
			}catch (PropertyVetoException pve) {
			}
			m_toolsWizard.setNextEnabled(true);
	        
		} else if (m_Object == m_firstNext && (m_toolsWizard.getSelectedIndex() ==1) && 
			(StoredProcedureSelected) && (sp2_NameField.getDocument().getEndPosition().getOffset()==1)) {
			m_toolsWizard.setNextEnabled(false);
		} else if( m_Object == m_firstNext && (m_toolsWizard.getSelectedIndex() ==1) && 
			(!StoredProcedureSelected) && (func2_NameField.getDocument().getEndPosition().getOffset()==1)) {
			m_toolsWizard.setNextEnabled(false);
		} else if( m_Object == m_firstNext && (m_toolsWizard.getSelectedIndex() ==2) && 
			(StoredProcedureSelected) && (sp3_Table.getRowCount()==0)) {
			m_toolsWizard.setNextEnabled(false);
		} else if ( m_Object == m_firstNext && (m_toolsWizard.getSelectedIndex() == 3) && 
			!(StoredProcedureSelected) && (func4_Table.getRowCount()==0)) {
			m_toolsWizard.setNextEnabled(false);
		} else if ( (m_Object == m_firstNext) && (m_toolsWizard.getSelectedIndex() == 3) && 
				(StoredProcedureSelected)) {
			
			// editCellAt first stops any edit in progress, which commits the typed value to the
			// model. The editor it then opens on cell 0,0 is thrown away by removeEditor. Without
			// this, a value still being typed could be missing from the generated SQL.
			sp3_Table.editCellAt(0,0);
			sp3_Table.removeEditor();

	    	int rowCount = sp3_Table.getRowCount();
			sp4_TextArea.setText("CREATE PROCEDURE "+ sp2_NameField.getText()+" ( \n");
	    					
	    	// Each row becomes "mode name type", with ", " before every row after the first.
	    	// Length and scale are added only when the length is not empty, so a scale without a
	    	// length is dropped. For example, rows (A, INTEGER, IN, "", "") and (B, NUMERIC, OUT,
	    	// "10", "2") give "IN A INTEGER, OUT B NUMERIC (10,2 )  ".
	    	for (int i = 0; i < rowCount; i++) {
				if (i > 0) 
		    		sp4_TextArea.append(", ");		
                
                sp4_TextArea.append((String)sp3_Table.getValueAt(i,2)); //Type
                sp4_TextArea.append(" "+(String)sp3_Table.getValueAt(i,0)); //Name
                sp4_TextArea.append(" "+(String)sp3_Table.getValueAt(i,1)); //SQLTYPE
                //check for length & Scale
                if( ! ((String)sp3_Table.getValueAt(i,3)).equals("")) {
                	sp4_TextArea.append(" ("+(String)sp3_Table.getValueAt(i,3));
                	if(! ((String)sp3_Table.getValueAt(i,4)).equals(""))
		                sp4_TextArea.append(","+(String)sp3_Table.getValueAt(i,4));
                	sp4_TextArea.append(" )  ");  	        	                                        
                }	                        
	    	}

			// Closes the parameter list, quotes the external name and appends PARAMETER STYLE SQL.
			// For example, an external name of a.B.m becomes EXTERNAL NAME "a.B.m".
			sp4_TextArea.append(" \n ) \n LANGUAGE JAVA \n  EXTERNAL NAME  \""+sp2_ExNameField.getText()+"\"" + " \n PARAMETER STYLE SQL");
			// Finish becomes usable and Next is switched off, because the preview is the last
			// page.
			m_toolsWizard.setFinishEnabled(true);
			m_toolsWizard.setNextEnabled(false);

		} else if ((m_Object == m_firstNext) && (m_toolsWizard.getSelectedIndex() == 4) && 
			(!StoredProcedureSelected)) {			
// Same commit step as in the procedure branch, so the last typed parameter cell reaches the model.
func4_Table.editCellAt(0,0);			
func4_Table.removeEditor();
	    	int rowCount = func4_Table.getRowCount();
			// The function name is inserted verbatim, just as the procedure name is.
			func5_TextArea.setText("CREATE FUNCTION "+ func2_NameField.getText()+" ( \n");
	    	for (int i = 0; i < rowCount; i++) {
				if (i > 0) 
		    		func5_TextArea.append(", ");		
                
                func5_TextArea.append((String)func4_Table.getValueAt(i,2)); //Type
                func5_TextArea.append(" "+(String)func4_Table.getValueAt(i,0)); //Name
                func5_TextArea.append(" "+(String)func4_Table.getValueAt(i,1)); //SQLTYPE
                //check for length & Scale
                if( ! ((String)func4_Table.getValueAt(i,3)).equals("")) {
                	func5_TextArea.append(" ("+(String)func4_Table.getValueAt(i,3));
                	if(! ((String)func4_Table.getValueAt(i,4)).equals(""))
		                func5_TextArea.append(","+(String)func4_Table.getValueAt(i,4));
                	func5_TextArea.append(" )  ");  	        	                        
                }	                
	    	}
	    	func5_TextArea.append(" \n ) ");
	    	// Appends the return type from the combo. The size is added in parentheses only when
	    	// its field has text; for example, VARCHAR with size 50 gives "RETURNS VARCHAR( 50 )".
	    	func5_TextArea.append("  RETURNS "+(String)func3_RetTypeCombo.getSelectedItem());
	    	if(!func3_RetSizeField.getText().equals("") || func3_RetSizeField.getText().length()!=0)
			func5_TextArea.append("( "+func3_RetSizeField.getText()+" )  \n");
		func5_TextArea.append("\n LANGUAGE JAVA \n EXTERNAL NAME  \""+func2_ExNameField.getText()+"\"" + " \n PARAMETER STYLE SQL");
				
			m_toolsWizard.setFinishEnabled(true);
			m_toolsWizard.setNextEnabled(false);
                
		} else if (m_Object == sp3_tableAdd) {
		    DefaultTableModel defTableModel = 
				(DefaultTableModel)sp3_Table.getModel();
		    // Fresh rows hold empty strings, so the String casts and equals("") tests in the
		    // generation loop work on them. Having a row is enough to allow Next.
		    defTableModel.addRow(new Object[]{"", "", "","",""}); //add new row        
		    m_toolsWizard.setNextEnabled(true);
		    sp3_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    sp3_Table.getSelectionModel().addListSelectionListener(this);	   
		    selectedTableRow = -1;
		} else if (m_Object == func4_tableAdd) {
		    DefaultTableModel defTableModel = 
				(DefaultTableModel)func4_Table.getModel();
		    // Function parameters default to IN, since this table has no mode combo.
		    defTableModel.addRow(new Object[]{"", "", "IN","",""}); //add new row        
		    m_toolsWizard.setNextEnabled(true);
		    func4_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    func4_Table.getSelectionModel().addListSelectionListener(this);	   
		    selectedTableRow = -1;
		} else if (m_Object == m_cancelButton) {
            // Cancel closes the dialog without running any SQL.
            dispose();
		} else if (m_Object == m_finishButton && (StoredProcedureSelected)) {	    
		    // Uses the preview text as currently shown, including any manual edits.
		    String createSP = sp4_TextArea.getText();
		    Statement stmt = null;
		    try {
				stmt = m_conn.createStatement();
				// On an SQLException the success message and dispose are skipped, so the dialog
				// stays open for the user to correct the text and press Finish again.
				stmt.executeUpdate(createSP);
				JOptionPane.showMessageDialog(this, i18nManager.getString(m_Resource, "MSG_Procedure_Created_OK",new Object[] { sp2_NameField.getText().toUpperCase() }), i18nManager.getString(m_Resource, "MSG_Create_Procedure"),JOptionPane.INFORMATION_MESSAGE);
				// The new name, uppercased, is added to the catalog viewer only if the viewer
				// exists, is visible and is showing its procedure node.
				toolsCatalogViewer m_catalogViewer = m_vb.getCatalogViewer();						
	 		    	if( m_catalogViewer != null && (m_catalogViewer.isVisible()) &&
			    		m_catalogViewer.m_tableProcedureNodeVisible  ) {
			    		 	m_catalogViewer.addProcedure(sp2_NameField.getText().toUpperCase() );
		        	}
				dispose();
			} catch(SQLException e) {
		    		// The error dialog shows the trimmed driver message under a "code - state"
		    		// title. For example, error code 30000 with state 42X01 gives the title "30000
		    		// - 42X01".
		    		JOptionPane.showMessageDialog(this
							, e.getMessage().trim()
							, (Integer.toString(e.getErrorCode()) 
							+ " - " + e.getSQLState()) 
							,JOptionPane.ERROR_MESSAGE);
				} finally {
				    // Closing the statement in finally releases it on both the success and failure
				    // paths. An error while closing is ignored.
				    try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
				}
		} else if (m_Object == m_finishButton && !(StoredProcedureSelected)) {	    
		    // Mirrors the procedure Finish branch, using the function preview and the function
		    // name.
		    String createFunction = func5_TextArea.getText();
		    Statement stmt = null;
		    try {
				stmt = m_conn.createStatement();
				stmt.executeUpdate(createFunction);
				JOptionPane.showMessageDialog(this, i18nManager.getString(m_Resource, "MSG_Function_Created_OK",new Object[] { func2_NameField.getText().toUpperCase() }), i18nManager.getString(m_Resource, "MSG_Create_Function"),JOptionPane.INFORMATION_MESSAGE);
				toolsCatalogViewer m_catalogViewer = m_vb.getCatalogViewer();						
	 		    	if( m_catalogViewer != null && (m_catalogViewer.isVisible()) &&
			    		m_catalogViewer.m_tableProcedureNodeVisible  ) {
			    		 	// Function names go into the catalog viewer through the same
			    		 	// addProcedure call that procedures use.
			    		 	m_catalogViewer.addProcedure(func2_NameField.getText().toUpperCase() );
		        	}
				dispose();
				} catch(SQLException e) {
		            	JOptionPane.showMessageDialog(this
											  , e.getMessage().trim()
											  , (Integer.toString(e.getErrorCode()) + " - " + e.getSQLState()) 
											,JOptionPane.ERROR_MESSAGE);
				} finally {
				    try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
				}
		} else if (m_Object == sp3_tableDelete && StoredProcedureSelected) {
		    // A row is removed only when the table has rows and one is selected. The two else
		    // branches report which of these conditions failed.
		    if (sp3_Table.getRowCount() > 0 && selectedTableRow != -1) {
				// Ends any edit in progress before the model changes, so an open editor is not
				// left on a row that is being removed.
				sp3_Table.editCellAt(0,0);
				sp3_Table.removeEditor();
		    	
				DefaultTableModel defTableModel = 
					(DefaultTableModel)sp3_Table.getModel();
				defTableModel.removeRow(selectedTableRow);		    
		    	sp3_Status.setText(i18nManager.getString(m_Resource,"MSG_Deleted_Sucessful"));
				// Resets the selection state and disables Delete, so the next removal needs a
				// fresh selection.
				selectedTableRow = -1;
				sp3_tableDelete.setEnabled(false);		
				// With the last row gone, the parameters page can no longer be left.
				if(sp3_Table.getRowCount()==0)
					m_toolsWizard.setNextEnabled(false);
				
		    } else if(sp3_Table.getRowCount() ==0) {
		    		sp3_Status.setText(i18nManager.getString(m_Resource
				,"MSG_No_Rows_To_Delete"));
				m_toolsWizard.setNextEnabled(false);
		    } else if(selectedTableRow==-1) {
		    		sp3_Status.setText(i18nManager.getString(m_Resource
				,"MSG_Please_Select_A_Row"));
		    }   	    		    
		} else if(m_Object == func4_tableDelete && (!StoredProcedureSelected)) {
		    // Mirrors the procedure delete branch for the function parameter table and its own
		    // status line.
		    if (func4_Table.getRowCount() > 0 && selectedTableRow != -1) {

	func4_Table.editCellAt(0,0);
	func4_Table.removeEditor();
		    
		    	DefaultTableModel defTableModel = 
					(DefaultTableModel)func4_Table.getModel();
				defTableModel.removeRow(selectedTableRow);		    
		    	func4_Status.setText(i18nManager.getString(m_Resource,"MSG_Deleted_Sucessful"));
				selectedTableRow = -1;
				func4_tableDelete.setEnabled(false);		
				if(func4_Table.getRowCount()==0)
					m_toolsWizard.setNextEnabled(false);
		    } else if(func4_Table.getRowCount() ==0) {
				func4_Status.setText(i18nManager.getString(m_Resource
				,"MSG_No_Rows_To_Delete"));
				m_toolsWizard.setNextEnabled(false);
		    } else if(selectedTableRow==-1) {
				func4_Status.setText(i18nManager.getString(m_Resource
				,"MSG_Please_Select_A_Row"));
		    }   	    		    
		}
    }

	/**
	 * Runs when the dialog gets its native peer, which is when the insets become known. The size
	 * set in the constructor is read before super.addNotify, and the dialog is then enlarged by
	 * the insets so the content area keeps that size. For example, 600x400 with left and right
	 * insets of 4, a top of 30 and a bottom of 4 becomes 608x434. The flag stops this from
	 * happening again on a later addNotify.
	 */
	public void addNotify() {
	
		Dimension d = getSize();
		super.addNotify();
        	if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;
		
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	}
}
