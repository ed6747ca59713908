/*
 * Shows a modal settings editor that loads a properties file through dbgaProperties, lays the
 * dotted property names out as a tree on the left, and on the right builds an editor for the
 * selected leaf: a text field for String or Integer values, a check box for Boolean ones, and the
 * property's description below it. Edits are committed lazily: every selection change first writes
 * the previous editor's value back under the previous key, and the save button forces one more
 * selection change before calling saveProperties. The constructor builds the layout, fills the
 * tree from the file and then blocks in setVisible until a button disposes the dialog.
 */
package com.taldevex.tools;

import com.taldevex.dbga.dbgaProperties;
import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

public class toolsConfigure extends JDialog implements TreeSelectionListener, WindowListener
{

    /**
     * Bundle name passed to every i18nManager lookup in this dialog.
     */
    String m_resource = "com.taldevex.resource.resourceConfigure";

    private File m_File = null;
    private toolsConsole m_Console;
    protected JTree m_tree;
    protected JLabel m_title;
    protected JPanel m_deck;
    protected JPanel m_topDeckPanel;
    protected JPanel m_midDeckPanel;
    protected toolsConfigureTreeModel m_model;
    /**
     * Editor component for the leaf shown last; valueChanged reads it back to store the user's
     * edit before a new leaf replaces it.
     */
    protected JComponent m_comp = null;
    /**
     * Dotted property key, such as "db.pool.size", that m_comp edits; it is kept in step with
     * m_comp so the stored value goes under the right key.
     */
    protected String m_path = null;
    protected JSplitPane m_split;

    /**
     * p_File is both read here through readProperties and written by the save button, so the same
     * file is loaded and saved.
     */
    toolsConfigure( toolsConsole console, final File p_File )
    {
        super( console, true );
        setTitle( i18nManager.getString( m_resource, "Main_Title" ) );

        m_Console = console;
        m_File = p_File;
        setSize( 600, 500 );
        new BevelBorder( BevelBorder.LOWERED,
                         getBackground().brighter(),
                         getBackground(),
                         getBackground().darker(),
                         getBackground() );
        getContentPane().setLayout( new BorderLayout() );
        m_model = new toolsConfigureTreeModel();
        m_deck = new JPanel( new BorderLayout() );
        m_topDeckPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
        m_midDeckPanel = new JPanel( new BorderLayout( 20, 20 ) );

        m_deck.add( m_topDeckPanel, BorderLayout.NORTH );
        m_deck.add( m_midDeckPanel, BorderLayout.CENTER );

        m_tree = new JTree( m_model );
        m_tree.putClientProperty( "JTree.lineStyle", "Angled" );
        m_tree.setShowsRootHandles( true );
        m_tree.setEditable( false );
        m_tree.addTreeSelectionListener( this );
        m_title = new toolsTitleBar( i18nManager.getString( m_resource, "Setting_Title" ), null );

        Container deckPanel = new JPanel();

        deckPanel.setLayout( new BorderLayout() );
        deckPanel.add( m_deck, BorderLayout.CENTER );

        JPanel rightPanel = new JPanel( new BorderLayout() );

        rightPanel.setBorder( new EmptyBorder( 0, 5, 0, 0 ) );
        rightPanel.add( m_title, BorderLayout.NORTH );
        rightPanel.add( deckPanel, BorderLayout.CENTER );

        m_split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, false );
        m_split.add( new JScrollPane( m_tree ), "left" );
        m_split.add( rightPanel, "right" );

        getContentPane().add( m_split );

        Container panel = new JPanel();

        panel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        //Cancel Button Handling
        AbstractButton okButton = new JButton( i18nManager.getString( m_resource, "Button_Cancel" ) );

        okButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent para_event )
            {
                setVisible( false );
                dispose();
            }
        }
        );

        panel.add( okButton );
        //Ok Button Handling
        JButton cancelButton = new JButton( i18nManager.getString( m_resource, "Button_Save" ) );

        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent para_event )
            {
                // Moving the selection to the root row fires valueChanged, which writes the value
                // still sitting in the current editor into dbgaProperties; without it the last
                // edit would not reach saveProperties.
                m_tree.setSelectionRow( 0 );

                try
                {
                    dbgaProperties.saveProperties( p_File );
                }
                catch ( IOException para_ioe )
                {
                    // Only IOException is caught; its text is shown in the console status bar, and
                    // the dialog still closes below.
                    m_Console.setStatusMessage( i18nManager.getString( m_resource, "MSG_ERORR_Setting_File", new Object[]
                                                {
                                                    para_ioe.toString()
                                                }
                                                                     )
                                              );
                }

                setVisible( false );
                dispose();
            }
        }
        );

        cancelButton.setDefaultCapable( true );
        // Making this the root pane's default button lets Enter trigger the save path.
        getRootPane().setDefaultButton( cancelButton );
        panel.add( cancelButton );


        getContentPane().add( panel, BorderLayout.SOUTH );
        // The tree model is empty until readProperties fills it, so this must run before expanding
        // row 0 below.
        readProperties( p_File );
        // Row 0 is the "properties" root; expanding it shows the top-level names when the dialog
        // opens.
        m_tree.expandPath( m_tree.getPathForRow( 0 ) );
        setLocationRelativeTo( m_Console );
        m_split.setOneTouchExpandable( true );
        addWindowListener( this );
        // The dialog is modal, so setVisible blocks here until it is disposed.
        setVisible( true );
    }


    public void windowOpened( WindowEvent windowEvent )
    {
        // A proportional divider location depends on the split pane's size, so it is set once the
        // window is open; 0.3 gives the tree about 30% of the width.
        m_split.setDividerLocation( .3 );
    }


    public void windowActivated( WindowEvent windowEvent )
    {}


    public void windowClosed( WindowEvent windowEvent )
    {}


    public void windowClosing( WindowEvent windowEvent )
    {}


    public void windowDeactivated( WindowEvent windowEvent )
    {}


    public void windowDeiconified( WindowEvent windowEvent )
    {}


    public void windowIconified( WindowEvent windowEvent )
    {}

    void rightClick( TreePath treePath, int x, int y ) throws SQLException
    {}

    //TreeSelectionListener interface implementation

    public void valueChanged( TreeSelectionEvent treeSelectionEvent )
    {
        Object object = m_tree.getLastSelectedPathComponent();

        // Clearing the selection also fires this listener, with nothing selected; nothing is
        // stored or rebuilt then.
        if ( object == null )
            return;

        // The old lead path tells whether something was selected before; if so, the editor built
        // for the last leaf still holds its possibly changed value.
        String treePath = treePath( treeSelectionEvent.getOldLeadSelectionPath() );

        if ( treePath != null )
        {
            // Text components store their text as typed; buttons such as the check box store
            // "true" or "false". The false argument is passed through to dbgaProperties as is.
            if ( m_comp instanceof JTextComponent )
                dbgaProperties.setProperty( m_path, ( (JTextComponent) m_comp ).getText(), false );
            else if ( m_comp instanceof AbstractButton )
                dbgaProperties.setProperty( m_path, ( (AbstractButton) m_comp ).isSelected() ? "true" : "false", false );

        }

        // Every node in the model is created by toolsConfigureTreeModel as a
        // toolsConfigureTreeNode, so this cast holds.
        toolsConfigureTreeNode node = (toolsConfigureTreeNode) object;

        // Selecting an inner node only commits the previous edit above; the right side keeps
        // showing the last leaf.
        if ( node.isLeaf() )
        {
            m_title.setText( node.getName() );
            String path = treePath( m_tree.getSelectionPath() );

            // Both panels are emptied before being refilled so editors from the previous leaf do
            // not pile up.
            m_topDeckPanel.removeAll();
            m_midDeckPanel.removeAll();

            Object prop = dbgaProperties.getProperty( path );

            m_path = path;

            // Values of any other type get no editor widget, only the description area below.
            if ( prop instanceof String || prop instanceof Integer )
            {
                m_topDeckPanel.add( new JLabel( m_path ) );
                // Integers are shown through toString and later stored back as text by the commit
                // step above.
                m_comp = new JTextField( prop.toString(), 15 );

                m_topDeckPanel.add( m_comp );
            }
            else if ( prop instanceof Boolean )
            {
                m_comp = new JCheckBox( m_path, ( (Boolean) prop ).booleanValue() );

                m_topDeckPanel.add( m_comp );
            }

            m_midDeckPanel.setBorder( new CompoundBorder( new TitledBorder( i18nManager.getString( m_resource, "Description_Title" ) ), new EtchedBorder( EtchedBorder.LOWERED ) ) );


            // The description area lets the user select and read long text; word wrapping keeps it
            // within the deck width.
            JTextArea area = new JTextArea( dbgaProperties.getPropertyDescription( path ) );

            area.setLineWrap( true );
            area.setWrapStyleWord( true );
            m_midDeckPanel.add( area, BorderLayout.CENTER );

            // Components were swapped after the dialog was shown, so the deck is laid out and
            // repainted to show them.
            m_deck.revalidate();
            m_deck.repaint();
        }
    }


    /**
     * Builds the dotted property key for a tree path by joining node names with "." and leaving
     * out the root; for root → db → pool → size it returns "db.pool.size". A path holding only the
     * root gives an empty string, and null gives null.
     */
    public String treePath( TreePath treePath )
    {
        if ( treePath == null )
            return null;

        Object aobj[] = treePath.getPath();
        StringBuffer stringbuffer = new StringBuffer();

        // Starting at 1 skips the "properties" root, whose name is not part of any key.
        for ( int j = 1; j < aobj.length; j++ )
        {
            toolsConfigureTreeNode node = (toolsConfigureTreeNode) aobj[ j ];

            if ( j > 1 )
                stringbuffer.append( "." );

            stringbuffer.append( node.getName() );
        }

        return stringbuffer.toString();
    }


    /**
     * Loads the file into dbgaProperties, then adds each property's name to the tree model. Each
     * non-null entry of getPropertyList is taken as an Object array whose first element is the
     * dotted name; null entries are skipped.
     */
    private void readProperties( File file )
    {
        dbgaProperties.loadProperties( file );

        Object propertiesArray[] = dbgaProperties.getPropertyList();
        Object pathArray[];

        for ( int propertiesLength = 0; propertiesLength < propertiesArray.length; propertiesLength++ )
        {
            if ( propertiesArray[ propertiesLength ] != null )
            {
                pathArray = (Object[]) propertiesArray[ propertiesLength ];
                // addPath shares common prefixes, so "db.url" and "db.user" end up under one "db"
                // node.
                m_model.addPath( (String) pathArray[ 0 ] );
            }
        }

    }

}
