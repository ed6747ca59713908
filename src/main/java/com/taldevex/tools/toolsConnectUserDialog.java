/*
 * Builds a modal connection dialog with fields for driver, URL, user and password, plus an
 * optional create-new-database check box, and hands the entries back through getResults after the
 * caller shows it and it closes. The URL field is an editable combo box that remembers up to ten
 * recent URLs in a data file and completes typed text against them through MemComboAgent. OK fills
 * a five-slot result array and moves the chosen URL to the front of the history; Cancel or closing
 * the window nulls the result instead. Both paths save the history before disposing.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

class toolsConnectUserDialog extends JDialog
                            implements WindowListener, ActionListener, FocusListener
{

    String
        m_Resource = "com.taldevex.resource.resourceConnectUserDialog";

    /**
     * Driver, URL, user, password and the create flag, in that order, after OK; set to null by
     * Cancel or by closing the window.
     */
    private String
        m_results[] = new String[ 5 ];
    private JButton
        m_defaultsButton;
    private MemComboBox
        m_url;
    private JTextField
        m_driver;
    private JTextField
        m_user;
    private JPasswordField
        m_pass;
    private JCheckBox
        m_new;
    private JButton
        ok;
    private JButton
        cancel;
    /**
     * Relative file name, so the URL history is read and written in the process's working
     * directory.
     */
    private String
        URLDataFile = "URLs.dat";
    private boolean
        m_PluginMode;
    private boolean
        m_showCheckBox;

    /**
     * URL passed by the caller; MemComboBox.load falls back to it when the history file is missing
     * or unreadable, so it must be set before load runs.
     */
    String m_strURL = null;

    private static Font defaultFont = toolsConsole.m_fMenuFont;

    /**
     * p_new picks the title and the check box's initial state; p_show decides whether the check
     * box appears at all. The constructor only builds and packs the dialog, so the caller must
     * show it.
     */
    public toolsConnectUserDialog( JFrame parent, String p_driver, String p_URL, boolean p_new, boolean p_PluginMode, boolean p_show )
    {
        super( parent, true );
        m_PluginMode = p_PluginMode;
        m_showCheckBox = p_show;
        // Assigned before m_url.load below, which reads this value through m_dlg.
        m_strURL = p_URL;
        m_driver = new JTextField( p_driver, 50 );

        PointItem pointItem = new PointItem();

        m_url = new MemComboBox( this, this );
        m_url.load( URLDataFile );
        // The agent registers itself as a key listener on the combo's editor, so no reference to
        // it is kept.
        new MemComboAgent( this, m_url );
        m_user = new JTextField( "PBPUBLIC", 35 );
        m_pass = new JPasswordField( "PBPUBLIC", 35 );
        m_new = new JCheckBox( i18nManager.getString( m_Resource, "CHECKBOX_CREATE_NEW_DATABASE" ), p_new );
        m_new.addItemListener( pointItem );
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

        Container content = new JPanel();
        content.setLayout( new BorderLayout() );

        JPanel buttons = new JPanel();
        buttons.setLayout( new FlowLayout(FlowLayout.RIGHT ) );

        cancel = new JButton( i18nManager.getString( m_Resource, "BUTTON_CANCEL" ) );
        cancel.addActionListener( this );
        ok = new JButton( i18nManager.getString( m_Resource, "BUTTON_OK" ) );
        ok.addActionListener( this );
        // Giving OK the Cancel button's preferred size makes both buttons the same width.
        ok.setPreferredSize( cancel.getPreferredSize() );

        buttons.add( ok );
        buttons.add( cancel );

        JPanel fields = new JPanel( false );
        fields.setLayout( new BorderLayout() );
        JPanel main = new JPanel();
        main.setLayout( new toolsDialogLayout( 25, 25 ) );

        JPanel titlePanel = new JPanel( false );
        titlePanel.setLayout( new BorderLayout() );

        if ( p_new )
        {
            setTitle( i18nManager.getString( m_Resource, "MAIN_TITLE_NEW" ) );
            titlePanel.add( new toolsTitleBar( i18nManager.getString( m_Resource, "MAIN_TITLE_NEW" ), null ), BorderLayout.CENTER );
        }
        else
        {
            setTitle( i18nManager.getString( m_Resource, "MAIN_TITLE_CONNECT" ) );
            titlePanel.add( new toolsTitleBar( i18nManager.getString( m_Resource, "MAIN_TITLE_CONNECT" ), null ), BorderLayout.CENTER );
        }

        main.add( new JLabel( i18nManager.getString( m_Resource, "LABEL_DRIVER" ) ) );
        main.add( m_driver );
        main.add( new JLabel( i18nManager.getString( m_Resource, "LABEL_URL" ) ) );
        main.add( m_url );
        main.add( new JLabel( i18nManager.getString( m_Resource, "LABEL_USER" ) ) );
        main.add( m_user );
        main.add( new JLabel( i18nManager.getString( m_Resource, "LABEL_PASSWORD" ) ) );
        main.add( m_pass );

        JPanel panel = new JPanel();
        panel.add( m_new );

        fields.add( main, BorderLayout.CENTER );

        // Without p_show the check box is still created and read by OKPressed, but the user cannot
        // change its initial value.
        if ( m_showCheckBox )
            fields.add( panel, BorderLayout.SOUTH );

        content.add( titlePanel, BorderLayout.NORTH );
        content.add( fields, BorderLayout.CENTER );
        content.add( buttons, BorderLayout.SOUTH );
        main.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
        fields.setBorder( new CompoundBorder( new EtchedBorder( EtchedBorder.LOWERED ), new EmptyBorder( 4, 4, 4, 4 ) ) );
        buttons.setBorder( new CompoundBorder( new EtchedBorder( EtchedBorder.LOWERED ), new EmptyBorder( 4, 4, 4, 4 ) ) );
        addWindowListener( this );
        setResizable( false );
        getContentPane().add( content );
        m_url.update( getGraphics() );
        m_url.revalidate();
        pack();

        //Add focus listener
        m_driver.addFocusListener( this );
        m_user.addFocusListener( this );
        m_pass.addFocusListener( this );
    }

    //implementation of FocusListener interface
    public void focusGained( FocusEvent focusEvent )
    {
        Object obj = focusEvent.getSource();

        //Cover text field for on focus gained behavior
        if ( obj == m_driver )
        {
            m_driver.setCaretPosition( 0 );
            m_driver.moveCaretPosition( m_driver.getText().length() );
        }
        else if ( obj == m_user )
        {
            m_user.setCaretPosition( 0 );
            m_user.moveCaretPosition( m_user.getText().length() );
        }
        else if ( obj == m_pass )
        {
            m_pass.setCaretPosition( 0 );
            // The password length is taken from getPassword, the character array the field holds.
            m_pass.moveCaretPosition( new String( m_pass.getPassword() ).length() );
        }
        else if ( obj == ok || obj == cancel )
        {}
    }

    public void focusLost( FocusEvent focusEvent )
    {
        //reset caret to before text in the password field
        if ( focusEvent.getSource() == m_pass )
            m_pass.setCaretPosition( 0 );
    }

    //implementation of ActionListener
    public void actionPerformed( ActionEvent e )
    {
        Object source = e.getSource();

        if ( source == ok )
            OKPressed();
        else if ( source == cancel )
            CancelPressed();
    }

    //implementation of WindowListener
    public void windowClosing( WindowEvent e )
    {
        CancelPressed();
    }

    public void windowClosed( WindowEvent para_wndw_event )
    {}


    public void windowActivated( WindowEvent para_wndw_event )
    {}


    public void windowDeactivated( WindowEvent para_wndw_event )
    {}


    public void windowDeiconified( WindowEvent para_wndw_event )
    {}


    public void windowIconified( WindowEvent para_wndw_event )
    {}


    public void windowOpened( WindowEvent para_wndw_event )
    {}

    //All other methods
    public void CancelPressed()
    {
        m_results = null;
        m_url.save( URLDataFile );
        dispose();
    }

    public void OKPressed()
    {
        // m_results[4] stays null unless the check box is selected, in which case it holds the
        // ";CREATE=FORCE" suffix.
        m_results[ 0 ] = m_driver.getText();
        m_results[ 1 ] = (String) m_url.getSelectedItem();
        m_results[ 2 ] = m_user.getText();
        m_results[ 3 ] = new String( m_pass.getPassword() );

        if ( m_new.isSelected() )
            m_results[ 4 ] = ";CREATE=FORCE";

        // An empty or null URL is not added to the history.
        if ( m_results[ 1 ] != null && m_results[ 1 ].length() != 0 )
            m_url.addSelectedItem( (String) m_url.getSelectedItem() );

        m_url.save( URLDataFile );
        dispose();
    }

    /**
     * Returns null after Cancel or window close, otherwise the five-slot array filled by
     * OKPressed.
     */
    public String[] getResults()
    {
        return m_results;
    }

    class PointItem implements ItemListener
    {
        public void itemStateChanged( ItemEvent ie )
        {
            if ( ie.getSource() == m_driver )
            {}
        }
    }

    static class MemComboAgent extends KeyAdapter
    {

        protected JComboBox m_comboBox;
        protected JTextField m_editor;
        private final toolsConnectUserDialog owner;

        public MemComboAgent( toolsConnectUserDialog dialog , JComboBox comboBox )
        {
            super();
            owner = dialog;
            m_comboBox = comboBox;
            m_editor = (JTextField) comboBox.getEditor().getEditorComponent();
            m_editor.addKeyListener( this );
        }

        public void keyReleased( KeyEvent e )
        {
            char key = e.getKeyChar();

            // Control keys such as Backspace and Delete are ignored, so deleting text does not
            // trigger a new completion.
            if ( key == KeyEvent.CHAR_UNDEFINED || Character.isISOControl( key ) )
                return;

            int pos = m_editor.getCaretPosition();
            String text = m_editor.getText();

            if ( text.length() == 0 )
                return;

            // The match is case-sensitive and the first matching item in list order wins, which is
            // the most recently used one.
            for ( int i = 0; i < m_comboBox.getItemCount(); i++ )
            {
                String item = m_comboBox.getItemAt( i ).toString();

                if ( item.startsWith( text ) )
                {
                    m_editor.setText( item );
                    m_editor.setCaretPosition( item.length() );
                    m_editor.moveCaretPosition( pos );
                    break;
                }
            }
        }
    }

    /**
     * Editable combo box used as a most-recently-used URL list with at most MAX_MEM_LEN entries,
     * persisted one URL per line.
     */
    static class MemComboBox extends JComboBox
    {
        public static final int MAX_MEM_LEN = 10;
        private final toolsConnectUserDialog owner;
        protected JTextField m_editor;
        private toolsConnectUserDialog m_dlg;

        public MemComboBox( toolsConnectUserDialog dialog , toolsConnectUserDialog dlg )
        {
            super();
            owner = dialog;
            setEditable( true );

            m_dlg = dlg;
        }

        /**
         * Removes any existing copy, puts the item first and selects it, then drops the last entry
         * if the list grew past MAX_MEM_LEN; with ten items, adding an eleventh removes the
         * oldest.
         */
        public void addSelectedItem( String item )
        {
            removeItem( item );
            insertItemAt( item, 0 );
            setSelectedItem( item );

            if ( getItemCount() > MAX_MEM_LEN )
                removeItemAt( getItemCount() - 1 );
        }

        /**
         * Replaces the items with the file's lines in order and selects the first one. A missing
         * file or any exception while reading adds the caller's URL instead, after whatever lines
         * were read before the failure. The file's line count is not capped here.
         */
        public void load( String fileName )
        {
            try
            {
                if ( getItemCount() > 0 )
                    removeAllItems();

                File file = new File( fileName );

                if ( !file.exists() )
                {
                    addItem( m_dlg.m_strURL );

                    return;
                }

                FileReader fr = new FileReader( fileName );
                BufferedReader br = new BufferedReader( fr );
                String line;
                int count = 0;

                while ( ( line = br.readLine() ) != null )
                {
                    insertItemAt( line, count );

                    if ( count == 0 )
                        setSelectedItem( line );

                    count++;
                }

                br.close();
                fr.close();
            }
            catch ( Exception exc )
            {
                addItem( m_dlg.m_strURL );
            }

        }

        /**
         * Overwrites the file with the current items, one per line in list order; failures are
         * printed to standard error and not passed on, so closing the dialog goes ahead either
         * way.
         */
        public void save( String fileName )
        {
            try
            {
                FileWriter fr = new FileWriter( fileName );
                PrintWriter pw = new PrintWriter( fr );

                for ( int i = 0; i < getItemCount(); i++ )
                    pw.println( getItemAt( i ) );

                pw.flush();
                pw.close();
                fr.close();
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                System.err.println( "Serialization error while writing: " + e.toString() );
            }
        }
    }
}
