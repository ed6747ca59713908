/*
 * Shows a database's catalog as a tree that fills itself in as it is opened, in a window placed
 * beside a console window. The levels are database, schema header, schemas, Tables and Procedures
 * headers, tables or procedures, then column and page-size headers and their details. Each node
 * that can still be filled holds one child whose user object is a Boolean; expand finds that
 * placeholder, removes it, and chooses a populate method from the path depth and the localized
 * labels at fixed positions. Right-click popups store the chosen schema and table in fields that
 * actionPerformed later reads to run SQL through the console. addTable, addProcedure and addSchema
 * put newly created objects into branches that are already loaded.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The window is the ActionListener for every popup item it builds. actionPerformed tells items
 * apart by comparing the event source with the item fields, and those fields are replaced each
 * time a popup is built.
 */
public class toolsCatalogViewer extends JFrame implements ActionListener
{
	/**
	 * Every i18nManager lookup uses this bundle name. The header labels it supplies are also
	 * compared with node text to recognize header nodes, so tree navigation depends on these
	 * labels.
	 */
	String m_Resource = "com.taldevex.resource.resourceCatalogViewer";
	toolsConsole m_Console;
	JTree m_tCatalog = null;
	private DefaultMutableTreeNode m_rootNode = null;
	private JMenuItem m_mCreateSelectStatement;
	
	private TreePath[] m_SelectedPaths = null;
	/**
	 * Read once in the constructor and shared by every populate method. If getMetaData fails, it
	 * stays null.
	 */
	private DatabaseMetaData dm = null;
	/**
	 * Set by rightClick and read by actionPerformed. When the schema is not empty it holds the
	 * quoted, schema-qualified form, not the bare table name.
	 */
	private String m_strCurrentTable = null;
	/**
	 * Set by rightClick for schema and table popups. It is used for DROP SCHEMA and for
	 * promptCreateTable.
	 */
	private String m_strCurrentSchema = null;
	
	private toolsTitleBar m_titleBar = null;
	private JScrollPane m_scrollPane;
	private JMenuItem m_mRefresh = null, m_mSchema = null, m_mDropSchema = null;
	private JMenuItem m_mDescribe = null, m_mQuery = null, m_mCreateIndex = null, m_mCreateTable = null;
	private JMenuItem m_mCount = null, m_mDrop = null;

	private Connection m_conn = null;
	protected DefaultTreeModel m_model;
	/**
	 * Replaced each time a schema branch is expanded, so it refers to the Tables header of the
	 * schema expanded most recently.
	 */
	private DefaultMutableTreeNode tableHeaderNode;
	/**
	 * Rebuilt by createSchemaNode on refresh. addSchema reaches the tree root through it.
	 */
	private DefaultMutableTreeNode schemaHeader;
	
	private Font m_fMenuFont = toolsConsole.m_fMenuFont;

	private String m_database = null;
	
	/**
	 * Set to true by populateTableProceduresNodes. No code in this class clears it.
	 */
	public boolean m_tableProcedureNodeVisible = false;
	
    /**
     * A console connection is required. Without one the constructor reports a status message and
     * disposes before any of the tree or UI is built, so m_tCatalog and the model stay null.
     */
    public toolsCatalogViewer(toolsConsole c)
    {
		setIconImage(getToolkit().createImage(toolsImageResource.PB_ARROW_SMALL));

        m_Console = c;
        m_conn = m_Console.getConnection();
		m_database = m_Console.getDatabase();
        
		if (m_conn == null)
		{
			m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Not_DBConnected"));
			dispose();
			return;
		}
		
		try
		{
			dm = m_conn.getMetaData();
		}
		catch (SQLException e)
		{
			m_Console.handleSQLException(e);
		}

		m_rootNode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_DATABASE, 
															 null, m_database));
    	
		// The schema header starts with a Boolean placeholder child. This gives the tree an expand
		// handle and tells expand that the schemas are not loaded yet.
		schemaHeader = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_SCHEMA, 
															   null, i18nManager.getString(m_Resource , "TREE_Parent_Schema_node")));
		m_rootNode.add(schemaHeader);
		schemaHeader.add( new DefaultMutableTreeNode(new Boolean(true)) );
		
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		// The header text follows the console's user-only view setting at the moment of
		// construction. refresh sets it again later.
		m_titleBar = new toolsTitleBar((m_Console.m_mUserOnlyView.isSelected() ? 
								i18nManager.getString(m_Resource, "MSG_Title_Header_UserTables") :
								i18nManager.getString(m_Resource, "MSG_Title_Header_Tables")), null); 
		p.add(m_titleBar, BorderLayout.NORTH);
		p.add((m_scrollPane = new JScrollPane()), BorderLayout.CENTER);
		
		m_model = new DefaultTreeModel(m_rootNode);
		setTitle(i18nManager.getString(m_Resource, "Main_Title", new Object[]{m_database}));
		
        m_tCatalog = new JTree(m_model)
        {
            // The tooltip is the table's SELECT text, shown only for table nodes. Example: for the
            // path [db, Schemas, APP, Tables, ORDERS], the count is 5, component 4 is ORDERS and
            // component 2 is APP, so the tooltip is "SELECT * FROM ORDERS:APP".
            public String getToolTipText( MouseEvent evt )
            {
                if (m_tCatalog.getRowForLocation( evt.getX(), evt.getY()) == -1)
                    return null;
                javax.swing.tree.TreePath curPath = m_tCatalog.getPathForLocation( evt.getX(), evt.getY() );
                
                // No tooltip is shown for the root, for schemas (whose parent is the level-1
                // header), or for any path shorter than a table node. Deeper nodes fail the
                // parent-label check further down.
                if (((DefaultMutableTreeNode)curPath.getLastPathComponent()).getLevel() == 0) return null;
                if (((DefaultMutableTreeNode)curPath.getParentPath().getLastPathComponent()).getLevel() == 1) return null;
                if (curPath.getPathCount() < 5) return null;
                
                if (((DefaultMutableTreeNode)curPath.getParentPath().getLastPathComponent()).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node")))
                {
                    return "SELECT * FROM "
                    + curPath.getPathComponent(curPath.getPathCount()-1)
                    + ":"
                    + curPath.getPathComponent(curPath.getPathCount()-3);
                }                
                return null;
            }
        };
        // The tree has to be registered before Swing will call the overridden getToolTipText.
        ToolTipManager.sharedInstance().registerComponent(m_tCatalog);
        m_scrollPane.getViewport().add (m_tCatalog);
        
		m_tCatalog.putClientProperty("JTree.lineStyle", "Angled");
		IconCellRenderer renderer = new IconCellRenderer(); 
		m_tCatalog.setCellRenderer( renderer );
		// Single selection keeps exactly one path selected. rightClick and removeObject both work
		// on that one selected path.
		m_tCatalog.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		m_tCatalog.addTreeExpansionListener(new ExpansionListener());
		m_tCatalog.setShowsRootHandles( true );
		m_tCatalog.setEditable( false );

		MouseListener ml = new MouseAdapter() 
		{
			public void mousePressed(MouseEvent e) 
			{
				// A row of -1 means the click landed outside every row.
				int selRow = m_tCatalog.getRowForLocation(e.getX(), e.getY());
				TreePath selPath = m_tCatalog.getPathForLocation(e.getX(), e.getY());
				try
				{
					if(selRow != -1)
					{
						if((e.getModifiers() & e.BUTTON1_MASK) != 0)
						{
							m_tCatalog.setSelectionPath(selPath);
							getTreeNode(selPath);
						}
						// The left-button and right-button masks are checked separately. A right
						// press selects the path inside rightClick before its popup is shown.
						if((e.getModifiers() & e.BUTTON3_MASK) != 0)
							rightClick(selPath, e.getX(), e.getY());
					}
				}
				catch (SQLException sqle)
				{
					m_Console.handleSQLException(sqle);
				}
			}
		};
		m_tCatalog.addMouseListener(ml);
		// Closing goes through windowClosing so the console can drop its reference to this viewer
		// before the frame is disposed.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				toolsCatalogViewer.this.windowClosing(e);
			}
		});

		p.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED),
									   new EmptyBorder(2, 2, 2, 2)));
		
        getContentPane ().add (p);
		
        // The viewer sits directly left of the console: 300 px wide, with the console's top and
        // height. Example: a console at x=500 puts the viewer at x=200. A console at x=100 would
        // give -200, so instead the console moves to x=300 and the viewer goes to x=0.
        Rectangle cat = m_Console.getBounds();
        int xStart = cat.x - 300;
        
        // Not enough room left of the console: move the console right instead
        if (xStart < 0)
        {
            m_Console.setLocation( 300, cat.y );
            xStart = 0;
        }
        
		setSize( 300, cat.height );
        setLocation( xStart, cat.y );
        setEnabled(true);
    }
    
	/**
	 * Every node this class creates is a DefaultMutableTreeNode, so the cast holds for any path in
	 * this tree.
	 */
	DefaultMutableTreeNode getTreeNode(TreePath path)
	{
		return (DefaultMutableTreeNode)(path.getLastPathComponent());
	}

	/**
	 * Returns false when the first child is not a Boolean (the branch is already loaded) or when a
	 * non-SQL exception occurs. Returns true after the placeholder is removed, even if no branch
	 * below matches. The add methods rely on this: false means append the new node yourself, true
	 * means the fresh query already includes it. The method is synchronized on the viewer, like
	 * the populate methods and refresh.
	 */
	public synchronized boolean expand(DefaultMutableTreeNode node) throws SQLException
	{
		try
		{

		DefaultMutableTreeNode flag = (DefaultMutableTreeNode)(node.getFirstChild());
		
		if (flag == null)     // No flag
			return false;
		
		Object obj = flag.getUserObject();
		
		if (!(obj instanceof Boolean))
			return false;     // Already expanded

		// The placeholder must be removed before populating, because every populate method appends
		// its children after whatever children already exist.
		node.removeAllChildren(); // Remove Flag

		// The depth mapping works like this. Length 2 [root, Schemas] loads schemas. Length 3 adds
		// the Tables and Procedures headers under the schema path[2]. Length 4 loads that schema's
		// tables or procedures. Length 5 under Tables adds the three table headers. Length 6 uses
		// path[2] as schema and path[4] as table or procedure for columns or page sizes.
		TreeNode[] path = node.getPath();
		if((path.length==2) && (((DefaultMutableTreeNode)path[1]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Schema_node"))))
		{
			populateSchemas((DefaultMutableTreeNode)path[1]);
		}
		else if((path.length==3) && (((DefaultMutableTreeNode)path[1]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Schema_node"))))
		{
			populateTableProceduresNodes((DefaultMutableTreeNode)path[2]);
		}
		else if((path.length==4) && (((DefaultMutableTreeNode)path[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node"))))
		{
			populateTableNodes((DefaultMutableTreeNode)path[3], path[2].toString());
		}
		else if((path.length==5) && (((DefaultMutableTreeNode)path[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node"))))
		{
			populateColumnHeaderNodes((DefaultMutableTreeNode)path[4]);
		}
		else if((path.length==4) && (((DefaultMutableTreeNode)path[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Procedure_node"))))
		{
			populateProcedureNodes((DefaultMutableTreeNode)path[3], path[2].toString());
		}
		else if((path.length==6) && (((DefaultMutableTreeNode)path[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node"))) &&
				(((DefaultMutableTreeNode)path[5]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Column_node"))))
		{
			populateTableColumns((DefaultMutableTreeNode)path[5], path[2].toString(), path[4].toString());
		}
		else if((path.length==6) && (((DefaultMutableTreeNode)path[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Procedure_node"))) &&
				(((DefaultMutableTreeNode)path[5]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Column_node"))))
		{
			populateProcedureColumns((DefaultMutableTreeNode)path[5], path[2].toString(), path[4].toString());
		}
		else if ((path.length==6) && (((DefaultMutableTreeNode)path[5]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_PageSize_node"))))
		{
			populatePageSize((DefaultMutableTreeNode)path[5], path[2].toString(), path[4].toString());
		}
		else if ((path.length==6) && (((DefaultMutableTreeNode)path[5]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_LobPageSize_node"))))
		{
			populateLobPageSize((DefaultMutableTreeNode)path[5], path[2].toString(), path[4].toString());
		}
		return true;
		}
		catch (SQLException e)
		{
			// SQL failures go back to the caller. Any other exception is turned into false.
			throw e;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private void populateSchemas(DefaultMutableTreeNode node) throws SQLException
    {
        // Column 1 of getSchemas is TABLE_SCHEM. Each schema gets a placeholder so its headers are
        // created only when it is first expanded.
        ResultSet rs = dm.getSchemas();
        while (rs.next())
        {
			String schemaName = rs.getString(1);
			DefaultMutableTreeNode schemanode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_SCHEMA,
																			   null, schemaName) );
			node.add(schemanode);
			schemanode.add( new DefaultMutableTreeNode(new Boolean(true)));
		}
		rs.close();
    }

	/**
	 * No database query happens here. The schema simply gets Tables and Procedures headers, each
	 * with a placeholder, so the real lookups wait until those headers are opened.
	 */
	synchronized void populateTableProceduresNodes(DefaultMutableTreeNode node)
	{

		tableHeaderNode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_ADDTABLES,
														  null, i18nManager.getString(m_Resource, "TREE_Parent_Table_node")));
		node.add(tableHeaderNode);
		tableHeaderNode.add( new DefaultMutableTreeNode(new Boolean(true)) );

		DefaultMutableTreeNode tableheadernode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_ADDTABLES,
														  				   null, i18nManager.getString(m_Resource, "TREE_Parent_Procedure_node")));
		node.add(tableheadernode);
		tableheadernode.add( new DefaultMutableTreeNode(new Boolean(true)) );

		m_tableProcedureNodeVisible = true;
	}

	synchronized void populateTableNodes(DefaultMutableTreeNode node, String ownerSchema) throws SQLException
	{
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringTableData"));
		// A null catalog, name pattern and type list ask for every table of every type.
		// ownerSchema is passed as a JDBC schema pattern.
		ResultSet rs = dm.getTables(null, ownerSchema, null, null);
		
		while (rs.next())
		{
			String tableName = rs.getString(3);

			// In user-only view, any name starting with SYS, in any case, is hidden. "systables"
			// is hidden, and so is a user table named "SYSTEM_LOG".
			if (m_Console.m_mUserOnlyView.isSelected() && tableName.toUpperCase().startsWith("SYS"))
				continue;
			DefaultMutableTreeNode tablenode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_TABLE,
																null, tableName) );
			node.add(tablenode);
			tablenode.add( new DefaultMutableTreeNode(new Boolean(true)));
		}
		rs.close();
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	/**
	 * Adds Columns, PageSize and LobPageSize headers in that order, each with its own placeholder.
	 * Always returns true.
	 */
	synchronized boolean populateColumnHeaderNodes(DefaultMutableTreeNode node)
	{
		DefaultMutableTreeNode columnheadernode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN_HEADER,
																	 null, i18nManager.getString(m_Resource, "TREE_Parent_Column_node")) );
		node.add(columnheadernode);
		columnheadernode.add( new DefaultMutableTreeNode(new Boolean(true)));

		columnheadernode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_PAGE_SIZE_HEADER,
															null, i18nManager.getString(m_Resource, "TREE_Parent_PageSize_node")) );
		node.add(columnheadernode);
		columnheadernode.add( new DefaultMutableTreeNode(new Boolean(true)));

		columnheadernode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_LOB_PAGE_SIZE_HEADER,
															null, i18nManager.getString(m_Resource, "TREE_Parent_LobPageSize_node")) );
		node.add(columnheadernode);
		columnheadernode.add( new DefaultMutableTreeNode(new Boolean(true)));

		return true;
	}

	synchronized void populateProcedureNodes(DefaultMutableTreeNode node, String ownerSchema) throws SQLException
	{
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringProcedureData"));
		ResultSet rs = dm.getProcedures(null, ownerSchema, null);
		
		while (rs.next())
		{
			// Index 3 of getProcedures is PROCEDURE_NAME. Each procedure node gets its Columns
			// header at once, so it has no placeholder of its own.
			String procedureName = rs.getString(3);
			// Procedure nodes use the table icon.
			DefaultMutableTreeNode procedurenode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_TABLE,
															null, procedureName) );
			node.add(procedurenode);

			DefaultMutableTreeNode columnheadernode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN_HEADER,
															null, i18nManager.getString(m_Resource, "TREE_Parent_Column_node")) );
			procedurenode.add(columnheadernode);
			columnheadernode.add( new DefaultMutableTreeNode(new Boolean(true)));
		}
		rs.close();
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	synchronized void populateTableColumns(DefaultMutableTreeNode node, String tableOwner, String thisTable) throws SQLException
	{

		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringColumnData", new Object[]{thisTable}));

		// This getColumns call reads result columns 4 COLUMN_NAME, 6 TYPE_NAME, 7 COLUMN_SIZE, 9
		// DECIMAL_DIGITS and 18 IS_NULLABLE. Each column node gets a single detail child built
		// from these values.
		ResultSet rs = dm.getColumns(null, tableOwner, thisTable, null);
		while (rs.next())
		{
			DefaultMutableTreeNode columnnode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN,
																null, rs.getString(4)) );

			String colName = rs.getString(6);
			// Size and scale are shown only when positive. Example: DECIMAL with size 10 and
			// digits 2 becomes "DECIMAL (10,2) NULLABLE: NO", VARCHAR size 40 becomes "VARCHAR
			// (40) NULLABLE: YES", and a size of 0 leaves just the type name.
			if (rs.getInt(7) > 0)
			{
				colName = colName + " (" + rs.getString(7);

				if (rs.getInt(9) > 0)
					colName = colName + "," + rs.getString(9);

				colName = colName +")";
			}
			colName = colName + " NULLABLE: " + rs.getString(18);
			columnnode.add( new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN_DETAIL,
															null,
															colName )));
			node.add(columnnode);
		}
		rs.close();
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	synchronized void populateProcedureColumns(DefaultMutableTreeNode node, String procedureOwner, String thisTable) throws SQLException
	{

		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringColumnData", new Object[]{thisTable}));

		// In getProcedureColumns, column 4 is COLUMN_NAME and column 7 is TYPE_NAME. The type name
		// becomes the detail child of each parameter node.
		ResultSet rs = dm.getProcedureColumns(null, procedureOwner, thisTable, null);
		while (rs.next())
		{
			DefaultMutableTreeNode columnnode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN,
																null, rs.getString(4)) );

			String colName = rs.getString(7);
			columnnode.add( new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN_DETAIL,
															null,
															colName )));
			node.add(columnnode);
		}
		rs.close();
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	synchronized void populatePageSize(DefaultMutableTreeNode node, String tableOwner, String thisTable) throws SQLException
	{

		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringPageSizeData"));

		String pageSize = null, lobPageSize = null, indexPageSize = null;
		// Table and schema names are bound as parameters. systables is joined to sysschemata by
		// schema id. Only the first row of the result is read.
		PreparedStatement ps = m_conn.prepareStatement("select * from systables,sysschemata,sysindexes " +
			"where systables.schemaid = sysschemata.schemaid and systables.tablename=? and " +
			"sysschemata.schemaname =?");
		ps.setString(1, thisTable);
		ps.setString(2, tableOwner);

		ResultSet rs = null;
		rs = ps.executeQuery();

		rs.next();
		pageSize = rs.getString("pagesize");
		lobPageSize = rs.getString("lobPagesize");
		indexPageSize = rs.getString("indexPageSize");

		String pageSizeDesc = null;

		// A stored value of "0" is shown as DEFAULT. Any other value gets a " K" suffix, so "4"
		// becomes "4 K".
		if (pageSize.equals("0"))
			pageSizeDesc = "DEFAULT";
		else
			pageSizeDesc = pageSize + " K";

		rs.close();
		ps.close();

		node.add(new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN,
												null, pageSizeDesc )));
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	synchronized void populateLobPageSize(DefaultMutableTreeNode node, String tableOwner, String thisTable) throws SQLException
	{
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_GatheringLobPageSizeData"));

		String lobPageSize = null;
		// Same lookup as populatePageSize, but only lobPagesize is read. It is formatted the same
		// way: "0" shows as DEFAULT, otherwise the value plus " K".
		PreparedStatement ps = m_conn.prepareStatement("select * from systables,sysschemata,sysindexes " +
			"where systables.schemaid = sysschemata.schemaid and systables.tablename=? and " +
			"sysschemata.schemaname =?");
		ps.setString(1, thisTable);
		ps.setString(2, tableOwner);

		ResultSet rs = null;
		rs = ps.executeQuery();

		rs.next();
		lobPageSize = rs.getString("lobPagesize");

		String lobPageSizeDesc = null;

		if (lobPageSize.equals("0"))
			lobPageSizeDesc = "DEFAULT";
		else
			lobPageSizeDesc = lobPageSize + " K";

		rs.close();
		ps.close();

		node.add(new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_COLUMN,
												null, lobPageSizeDesc )));
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));

	}


	/**
	 * The window is disabled while the tree is rebuilt. The root label is reset to the console's
	 * current database, and the header text follows the current user-only view setting. The window
	 * is shown before the schema header is recreated.
	 */
	synchronized void refresh() throws SQLException
	{
		setEnabled(false);
		m_rootNode.setUserObject(new IconData(toolsImageResource.ICON_CAT_DATABASE, 
											  null, m_Console.getDatabase() ));

		setTitle(i18nManager.getString(m_Resource, "Main_Title_GatheringData"));
		m_titleBar.setText( (m_Console.m_mUserOnlyView.isSelected() ?
								i18nManager.getString(m_Resource, "MSG_Title_Header_UserTables") :
								i18nManager.getString(m_Resource, "MSG_Title_Header_Tables")) ); 
		show();
		createSchemaNode();
		((DefaultTreeModel)m_tCatalog.getModel()).reload();
		setEnabled(true);
		setTitle(i18nManager.getString(m_Resource, "Main_Title", new Object[]{m_database}));
	}

	/**
	 * Removes everything under the root and adds a fresh schema header with a placeholder, so
	 * every branch loads lazily again. It is called from the synchronized refresh.
	 */
	private void createSchemaNode() throws SQLException
	{
		m_rootNode.removeAllChildren();

		schemaHeader = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_SCHEMA,
															   null, i18nManager.getString(m_Resource , "TREE_Parent_Schema_node")));
		m_rootNode.add(schemaHeader);
		schemaHeader.add( new DefaultMutableTreeNode(new Boolean(true)) );
		m_Console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Console_Ready"));
	}

	/**
	 * The popup depends on path depth. Depth 1 (root) offers refresh and create schema. Depth 3
	 * under the schema header offers create table and drop schema. Depth 5 under a Tables header
	 * offers the table actions. Any other depth gets no popup. Menu items are created fresh for
	 * each popup, and the fields then point to the newest items.
	 */
	void rightClick(TreePath treePath, int x, int y)
	throws SQLException
	{
		Object[] pnodes= treePath.getPath();
		m_tCatalog.setSelectionPath(treePath);
		if (pnodes.length == 1)
		{
			JPopupMenu popup = new JPopupMenu();
			m_mRefresh = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_REFRESH"));
			m_mSchema = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_CREATE_SCHEMA"));
	
			m_mRefresh.addActionListener(this);
			m_mSchema.addActionListener(this);

			popup.setBorderPainted(true);
			popup.add(m_mRefresh);
			popup.add(m_mSchema);
			popup.show(m_tCatalog, x, y);
		}
		// These depth checks compare against the localized labels that expand uses.
		if ((pnodes.length == 3) && (((DefaultMutableTreeNode)pnodes[1]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Schema_node"))))
		{
			JPopupMenu popup = new JPopupMenu();
			m_strCurrentSchema = pnodes[2].toString();
			m_mCreateTable = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_CREATE_TABLE"));
			m_mDropSchema = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_DROP_SCHEMA", new Object[]{pnodes[2].toString()}));
	
			m_mCreateTable.addActionListener(this);
			m_mDropSchema.addActionListener(this);
	
			popup.setBorderPainted(true);
			popup.add(m_mCreateTable);
			popup.add(m_mDropSchema);
			popup.show(m_tCatalog, x, y);
		}
		else if ((pnodes.length == 5) && (((DefaultMutableTreeNode)pnodes[3]).toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node"))))
		{
			JPopupMenu popup = new JPopupMenu();
			m_strCurrentSchema = pnodes[2].toString();
			m_strCurrentTable = pnodes[4].toString();
			
			// Example: schema APP and table ORDERS give "APP"."ORDERS" with the double quotes.
			// This quoted form appears in the menu labels and is used for SELECT, COUNT, DROP and
			// create-index.
			if (!(m_strCurrentSchema.equals("")))
				m_strCurrentTable = "\"" + m_strCurrentSchema + "\"" + "." +"\""+ m_strCurrentTable+"\"";

			m_mCreateIndex = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_CREATE_INDEX"));
			m_mCreateIndex.addActionListener(this);
			m_mCreateTable = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_CREATE_TABLE"));
			m_mCreateTable.addActionListener(this);
			m_mQuery = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_SELECT" , new Object[]{m_strCurrentTable}));
			m_mQuery.addActionListener(this);
			m_mCount = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_COUNT_ROWS", new Object[]{m_strCurrentTable}));
			m_mCount.addActionListener(this);
			m_mDrop = new JMenuItem(i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_DROP_TABLE", new Object[]{m_strCurrentTable}));
			m_mDrop.addActionListener(this);
	
			popup.setBorderPainted(true);
			popup.add(m_mCreateIndex);
			popup.add(m_mCreateTable);
			popup.addSeparator();
			popup.add(m_mQuery);
			popup.add(m_mCount);
		   	popup.addSeparator();
			popup.add(m_mDrop);
			popup.pack();
			popup.show(m_tCatalog, x, y);
		}
	}
	
	/**
	 * One JLabel is reused to paint every cell. Its colors are read from the UIManager Tree keys
	 * once, when the renderer is constructed.
	 */
	class IconCellRenderer extends JLabel implements TreeCellRenderer
	{
		protected Color m_textSelectionColor;
		protected Color m_textNonSelectionColor;
		protected Color m_bkSelectionColor;
		protected Color m_bkNonSelectionColor;
		protected Color m_borderSelectionColor;
	
		protected boolean m_selected;
	
		public IconCellRenderer()
		{
			super();
			m_textSelectionColor = UIManager.getColor("Tree.selectionForeground");
			m_textNonSelectionColor = UIManager.getColor("Tree.textForeground");
			m_bkSelectionColor = UIManager.getColor("Tree.selectionBackground");
			m_bkNonSelectionColor = UIManager.getColor("Tree.textBackground");
			m_borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
			setOpaque(false);
		}
	
		/**
		 * A Boolean placeholder is shown as the localized "retrieving" text. An IconData supplies
		 * its expanded icon when the node is open and its normal icon otherwise. Any other user
		 * object gets no icon.
		 */
		public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Object obj = node.getUserObject();
			setText(obj.toString());
	
			if(obj instanceof Boolean)
				setText(i18nManager.getString(m_Resource, "Retrieving_data_wait_message"));
	
			if (obj instanceof IconData)
			{
				IconData idata = (IconData)obj;
				if (expanded)
					setIcon(idata.getExpandedIcon());
				else
					setIcon(idata.getIcon());
			}
			else
				setIcon(null);
	
			setFont(tree.getFont());
			setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
			setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
			m_selected = sel;
			return this;
		}
	
		/**
		 * The background is filled only behind the text, starting after the icon width plus the
		 * icon-text gap. Example: a 16 px icon with a 4 px gap starts the fill at x=20. The label
		 * is non-opaque, so super paints only the icon and text on top.
		 */
		public void paintComponent(Graphics g)
		{
			Color bColor = getBackground();
			Icon icon = getIcon();
				
			g.setColor(bColor);
			int offset = 0;
			if(icon != null && getText() != null) 
			  offset = (icon.getIconWidth() + getIconTextGap());
			g.fillRect(offset, 0, getWidth() - 1 - offset,getHeight() - 1);
	
			if (m_selected) 
			{
			  g.setColor(m_borderSelectionColor);
			  g.drawRect(offset, 0, getWidth()-1 - offset, getHeight()-1);
			}
			super.paintComponent(g);
		}
	}
	
	class ExpansionListener implements TreeExpansionListener
	{
		/**
		 * Gives the expansion thread access to the enclosing viewer through the listener passed to
		 * it.
		 */
		final toolsCatalogViewer viewer = toolsCatalogViewer.this;

		public void treeExpanded(TreeExpansionEvent event) 
		{
			final DefaultMutableTreeNode node = getTreeNode(event.getPath());
	
			// Catalog queries run off the event thread so the tree stays responsive. The listener
			// returns at once, and the placeholder text shows until the children arrive and the
			// model is told of them.
			new CatalogExpandThread(this, node).start();
			return; 
		}
		public void treeCollapsed(TreeExpansionEvent event) {}
	}
	
	/**
	 * Pairs a node's icons with its data. toString returns the data's text, so tree labels and
	 * every label comparison in expand, rightClick and the add methods read it. Every construction
	 * in this class passes a null expanded icon, so getExpandedIcon falls back to m_icon.
	 */
	class IconData
	{
		protected Icon   m_icon;
		protected Icon   m_expandedIcon;
		protected Object m_data;
	
		public IconData(Icon icon, Object data)
		{
			m_icon = icon;
			m_expandedIcon = null;
			m_data = data;
		}
	
		public IconData(Icon icon, Icon expandedIcon, Object data)
		{
			m_icon = icon;
			m_expandedIcon = expandedIcon;
			m_data = data;
		}
		public Icon getIcon() 		{ return m_icon; }
		public Icon getExpandedIcon() 	{ return m_expandedIcon!=null ? m_expandedIcon : m_icon; }
		public Object getObject() 	{ return m_data; }
		public String toString() 	{ return m_data.toString(); }
	}
	
    /**
     * Expects "schema.table". The schema is the text before the last dot and the table is the text
     * after the first dot, so "APP.ORDERS" gives APP and ORDERS. A name with no dot makes the
     * first substring throw.
     */
    public void addTable(Object table_name)
    {
		//schema.table
		String tablename = (String)table_name;
		String schemaname = tablename.substring(0, tablename.lastIndexOf("."));
		tablename = tablename.substring(tablename.indexOf(".")+1);
	
		DefaultMutableTreeNode tablenode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_TABLE,
																null, tablename) );
		tablenode.add( new DefaultMutableTreeNode(new Boolean(true)));
		
		TreeNode root = m_rootNode;
		for (int i=0; i<root.getChildCount(); i++)
		{

		TreeNode schemaheadernode = root.getChildAt(i);

			for (int j=0; j<schemaheadernode.getChildCount(); j++)
			{
				TreeNode schemanode = schemaheadernode.getChildAt(j);
		
				for (int k=0; k<schemanode.getChildCount(); k++)
				{
					TreeNode tablenodes = schemanode.getChildAt(k);
					
					// The Tables header exists only once its schema has been expanded. If the
					// schema is still collapsed, nothing is added here, and the table appears when
					// that schema is loaded later.
					if ((schemanode.toString().equalsIgnoreCase(schemaname)) &&
						(tablenodes.toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Table_node"))))
					{
						try
						{
							// false means the branch was already loaded, so the node is inserted
							// through the model so the tree is notified. true means a fresh query
							// just listed the tables. A failed query is ignored.
							boolean loaded = expand((DefaultMutableTreeNode)tablenodes);
							if (!loaded)
							{
								m_model.insertNodeInto(tablenode, (DefaultMutableTreeNode)tablenodes, tablenodes.getChildCount());
							}
						}
						catch (SQLException sqle)
						{
						}
					}
				}
			}
		}
    }
	
    /**
     * Expects "schema.procedure". Without a dot, the schema is PUBLIC and the whole string is the
     * name: "P1" gives PUBLIC and P1, while "APP.P1" gives APP and P1.
     */
    public void addProcedure(Object procedure_name)
    {
		//schema.procedure
		String procedurename = (String)procedure_name ;
		int dotIndex = procedurename.lastIndexOf(".");
		String procedureowner = null, schemaname = null;
	
		if (dotIndex >=0)
		{
			procedureowner = procedurename.substring(0, dotIndex);
			schemaname = procedureowner;
		}
		else
			schemaname = "PUBLIC";

		procedurename = procedurename.substring(dotIndex+1);
	
		DefaultMutableTreeNode procedurenode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_ADDTABLES,
																null, procedurename) );
		procedurenode.add( new DefaultMutableTreeNode(new Boolean(true)));
	
		TreeNode root = m_rootNode;
		
		for (int i=0; i<root.getChildCount(); i++)
		{
		
			TreeNode procedureheadernode = root.getChildAt(i);
	
			for (int j=0; j<procedureheadernode.getChildCount(); j++)
			{
				TreeNode procedurenodes = procedureheadernode.getChildAt(j);
				
				for (int k=0; k<procedurenodes.getChildCount(); k++)
				{
					TreeNode procedures = procedurenodes.getChildAt(k);
	
					// Matches the schema node by name, then its Procedures header. As with
					// addTable, a schema that has never been expanded is skipped.
					if ((procedurenodes.toString().equalsIgnoreCase(schemaname)) &&
						(procedures.toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Procedure_node"))))
					{
						try
						{
							boolean loaded = expand((DefaultMutableTreeNode)procedures);
							if (!loaded)
							{
								m_model.insertNodeInto(procedurenode, (DefaultMutableTreeNode)procedures, procedures.getChildCount());
							}
						}
						catch (SQLException sqle)
						{
						}
					}
				}
			}
		}
    }
	
    /**
     * Every root child whose label is the schema header is loaded, or has the new schema appended
     * if it was already loaded. A failed query leaves the branch as it is.
     */
    public void addSchema(Object schema_name)
    {
		String schemaname = (String)schema_name;
		DefaultMutableTreeNode schemanode = new DefaultMutableTreeNode(new IconData(toolsImageResource.ICON_CAT_SCHEMA,
																null, schemaname) );
		schemanode.add( new DefaultMutableTreeNode(new Boolean(true)));
		TreeNode root = schemaHeader.getRoot();
	
		for (int i=0; i<root.getChildCount(); i++)
		{
			TreeNode schemaheadernode = root.getChildAt(i);
	
			if (schemaheadernode.toString().equalsIgnoreCase(i18nManager.getString(m_Resource, "TREE_Parent_Schema_node")))
			{
				try
				{
					boolean loaded = expand((DefaultMutableTreeNode)schemaheadernode);
					if (!loaded)
					{
						m_model.insertNodeInto(schemanode, (DefaultMutableTreeNode)schemaheadernode, schemaheadernode.getChildCount());
					}
				}
				catch (SQLException sqle)
				{
				}
			}
		}
    }

    /**
     * Acts on the current selection, which rightClick set to the node whose popup was used.
     * Removing through the model notifies the tree, and update repaints the window at once.
     */
    public void removeObject(String table_name)
    {
		TreePath selected = m_tCatalog.getSelectionPath();
	
		if (selected != null)
		{
	    		DefaultMutableTreeNode currentSelection = (DefaultMutableTreeNode) selected.getLastPathComponent();
				MutableTreeNode parent = (MutableTreeNode)(currentSelection.getParent());
	
				if (parent != null)
				{
		    		m_model.removeNodeFromParent(currentSelection);
					update(getGraphics());
				}
		}
    }
	
	/**
	 * The console is cleared before dispose so it no longer refers to a closed viewer.
	 */
	public void windowClosing(WindowEvent e)
	{
		m_Console.ClearCatalogViewer();
        dispose();
	}
	
	/**
	 * Each item's action uses the schema and table stored by the rightClick call that built the
	 * popup. SQL errors from refresh or from the console calls are reported to the console.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{

		if (e.getSource() == m_mRefresh)
			refresh();
		else if (e.getSource() == m_mQuery)
			m_Console.runSQL("SELECT * FROM " + m_strCurrentTable  );
		else if (e.getSource() == m_mCount)
			m_Console.runSQL("SELECT COUNT(*) FROM " + m_strCurrentTable );
		else if (e.getSource() == m_mDrop)
		{
			int choice = JOptionPane.showConfirmDialog(m_Console, i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_DROP_TABLE", new Object[]{m_strCurrentTable}) + "\n"+i18nManager.getString(m_Resource, "OptionPane_dropTable_Question"),
					i18nManager.getString(m_Resource, "OptionPane_dropTable_Header"), JOptionPane.YES_NO_OPTION);

			// Choice 0 is JOptionPane.YES_OPTION. After the DROP is run, the selected table node
			// is removed from the tree.
			if (choice == 0)
			{
				m_Console.runSQL( "DROP TABLE " + m_strCurrentTable );
				removeObject("DROP TABLE " + m_strCurrentTable);
			}
		}
		else if (e.getSource() == m_mDropSchema)
		{
			int choice = JOptionPane.showConfirmDialog(m_Console, i18nManager.getString(m_Resource, "POPUP_MENU_ITEM_DROP_SCHEMA", new Object[]{m_strCurrentSchema})+"\n"+i18nManager.getString(m_Resource, "OptionPane_dropSchema_Question"),
					"DROP SCHEMA", JOptionPane.YES_NO_OPTION);
			if (choice == 0)
			{
				// The schema name is double-quoted here, matching how table names were qualified
				// in rightClick.
				m_Console.runSQL( "DROP SCHEMA \"" + m_strCurrentSchema + "\"" );
				removeObject("DROP SCHEMA " + m_strCurrentSchema);
			}
		}
		else if (e.getSource() == m_mCreateIndex)
			m_Console.promptCreateIndex(m_strCurrentTable);
		else if (e.getSource() == m_mCreateTable)
			m_Console.promptCreateTable(m_strCurrentSchema);
		else if (e.getSource() == m_mSchema)
			m_Console.promptCreateSchema();
		
		}
		catch (SQLException sqle)
		{
			m_Console.handleSQLException(sqle);
		}
	}

}
