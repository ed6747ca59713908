package com.taldevex.tools;

import com.taldevex.dbga.dbgaProperties;
import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.TextAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
    This is the PointBase DataBase Console JavaGUI program.
*/
public class toolsConsole extends JFrame
        implements WindowListener,
                   ActionListener,
                   toolsConstants,
                   toolsIObserver

{

/**
 * Passed, together with a key, to i18nManager.getString for every user-visible string in this
 * class.
 */
static String m_Resource = "com.taldevex.resource.resourceConsole";

/**
 * When true, closing the window or cancelling the first connect dialog only disposes the frame;
 * when false, those paths also call System.exit(-1). The no-argument constructor sets it to true.
 */
boolean m_bPluginMode = false;
/**
 * Set to true by connectToDatabase.connect whenever a non-empty pickPath suffix is added to the
 * connection URL.
 */
private boolean m_newDatabase = false;
/**
 * Used in the window title, the text of the Help menu's About item and the About dialog title.
 */
static final String APPNAME = "PointBase(R) Console";
/**
 * Settings file name, resolved against the working directory. The no-argument constructor and main
 * load it with Properties.load, and SaveAndExit rewrites it on exit. A missing or unreadable file
 * is ignored.
 */
static final String APP_PROPSFILE = "PointBase(R) Console.rc";
/**
 * Static and not final: each initialize call appends the version, operating system and Java lines
 * to it, and the About dialog shows the accumulated text.
 */
static String ABOUTMSG = APPNAME + "\n";
/**
 * Keys of the settings file. DRIVER and URL hold the last connection, SQLMRU0 to SQLMRU3 hold the
 * four recent statements from oldest to newest, and the APP_ keys hold the window position and
 * size as decimal strings that initialize parses with Integer.parseInt.
 */
static final String PROPS_DRIVER        = "DRIVER";
static final String PROPS_URL           = "URL"   ;
static final String PROPS_SQLMRU0       = "SQLMRU0";
static final String PROPS_SQLMRU1       = "SQLMRU1";
static final String PROPS_SQLMRU2       = "SQLMRU2";
static final String PROPS_SQLMRU3       = "SQLMRU3";
static final String PROPS_X             = "APP_X"    ;
static final String PROPS_Y             = "APP_Y"    ;
static final String PROPS_WIDTH         = "APP_WIDTH";
static final String PROPS_HEIGHT        = "APP_HEIGHT";
/**
 * True when dbgaProperties reports a non-zero maximum database size. It selects which version line
 * goes into ABOUTMSG and adds the contact lines to the About dialog.
 */
private boolean m_isRestrictedVersion = false;

/**
 * The caret of this editor is also parseInput's read position, so clicking in the text or calling
 * setPosition decides which statement runs next.
 */
JTextComponent m_tInput;
/**
 * Replaced by a new JTable on each createNewOutput or displayResultSet call; the copy, select-all
 * and print handlers work on whichever table is current.
 */
private JTable m_tJResultSet;                   // Where to display results
/**
 * Shows the latest status text, prefixed by three spaces in setStatusMessage, with an optional
 * icon.
 */
private JLabel m_tStatus;                // Status messages
JPanel m_labelStatusPanel;
/**
 * Vertical split with the input panel on top. createNewOutput, displayResultSet and processScript
 * each swap the bottom component by adding at index 1, and each resets the divider.
 */
JSplitPane m_mainPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false);

private JToolBar m_toolbar  = new JToolBar();
private JMenuBar m_menubar = new JMenuBar ();
/**
 * Top-level menus, added to the menu bar in the order File, Edit, SQL, DBA, Catalog, Result,
 * Window, Help.
 */
private JMenu mFILE, mEDIT, m_mSQL, mResult, mDBA, mCATALOG, mWINDOWS, mHELP;
JMenuItem m_mFileOpen, m_mFileSave, m_mFileSaveAs;
JMenuItem m_mExportData, m_mImportData;
JMenuItem m_mPrintOutput;

JMenuItem m_mExecute, m_mExecuteAll;
JMenuItem m_mStopOnErrors;
JMenuItem m_mTimingMode, m_mPlanOnly, m_mAutoCommit;
JMenuItem m_mQuit;

JMenuItem m_mClearInput, m_mClearOutput, m_mToolBar;

JMenuItem m_mCatalogShow, m_mCatalogRefresh, m_mUserOnlyView;

JMenuItem  m_mConnect, m_mDisconnect, m_mConfigure;
JMenuItem  m_mCreateDatabase, m_mUnload, m_mCreateRole, m_mCreateTable, m_mCreateRoutine, m_mCreateIndex, m_mCreateUser,
            m_mCreateSchema;

JMenuItem m_mCheckForUpdates, m_mHelpTopics, m_mHelpAbout;

JMenuItem m_mCommit, m_mRollback, m_mUndo, m_mRedo, m_mCut, m_mCopy, m_mPaste, m_mSelectAll;
JMenuItem m_mPUndo, m_mPRedo, m_mPCut, m_mPCopy, m_mPPaste, m_mPSelectAll;
JMenuItem m_mPExecute, m_mPExecuteAll;
JMenuItem m_mCopyResult, m_mSelectAllResult;

/**
 * The four recent-statement items, appended to the end of the SQL menu. addSQLMRU shifts them so
 * index 0 is the oldest and index 3 the newest.
 */
private JMenuItem m_mSQLMRU0 = new JMenuItem();
private JMenuItem m_mSQLMRU1 = new JMenuItem();
private JMenuItem m_mSQLMRU2 = new JMenuItem();
private JMenuItem m_mSQLMRU3 = new JMenuItem();
/**
 * The array fixes the MRU length at four. SaveAndExit writes exactly indices 0 to 3, so the array
 * length and the four SQLMRU keys must change together.
 */
private JMenuItem [] m_mSQLMRUArray = {m_mSQLMRU0, m_mSQLMRU1, m_mSQLMRU2, m_mSQLMRU3};
/**
 * Toolbar buttons, each made from a menu item by createToolBarButtonFromMenuItem. DisableAll and
 * EnableAll switch them together with the matching menu items.
 */
private JButton l_fileOpen, l_fileSave, l_fileCut, l_fileCopy, l_filePaste, l_execute, l_commit,
                l_rollBack, l_catalog, l_export, l_import, l_about;
/**
 * Full statement text for each MRU item, parallel to m_mSQLMRUArray. The menu label shows at most
 * 50 characters, but an MRU click executes the whole stored statement.
 */
private String [] m_strSQLMRUArray = new String[m_mSQLMRUArray.length];
// Database catalog viewer dialog box
toolsCatalogViewer          m_CatalogViewer;
/**
 * Connection defaults. connectToDatabase.getConnection overwrites all four after a successful
 * DriverManager call, and SaveAndExit saves the driver and URL for the next start.
 */
String                             m_strDatabase       = "jdbc:pointbase:embedded:sample";
String                             m_strDriver         = "com.taldevex.jdbc.jdbcUniversalDriver";
private String                     m_strUser           = "PBPUBLIC";
private String                     m_strPassword       = "PBPUBLIC";
/**
 * Null until a connection succeeds, and null again after disconnectFromDatabase closes it. Commit,
 * rollback, statement execution and the catalog features all use it directly, so they need a live
 * connection.
 */
private Connection                 m_con;                       // Current connection to database server
/**
 * Target file of Save. openFile and saveFile set it; clearInput and NewAction clear it. openFile
 * has a parameter with the same name that hides it.
 */
String                             m_CurrentInputFileName;
private Properties                 m_Props;
/**
 * Set when a statement reports a positive update count or runSQL gets no result set. Cleared by
 * Commit, by Rollback, and by any request in processDatabaseRequest that starts with COMMIT in any
 * case.
 */
boolean                            m_bWorkUncommited   = false;
/**
 * parseInput sets it on '{' and clears it on '}'. While it is true, parseInput returns one line at
 * a time, and processDatabaseRequest binds each line as a row of parameters. Because it is a
 * field, it keeps its value between parseInput calls.
 */
private boolean                    m_inBindBlock      = false;
/**
 * Static table of settings held as strings, rebuilt with defaults by every initialize. getMode
 * treats "ON" in any case as true, and nulls returns the NULLS entry.
 */
private static Hashtable           m_setTable;
/**
 * processRequests passes it to parseInput as bLineOrType. Every assignment in this class sets it
 * to true, so processRequests parses whole statements.
 */
private boolean                    m_bSQLCmd           = true;  // executing local command flag
/**
 * Text of the most recent statement, used as the title of the result panel and of printouts.
 * processDatabaseRequest and processLocalCommands have parameters with the same name that hide it.
 */
private String                     m_strRequest ="";
/**
 * Item kinds accepted by CreateMenuItem; any other value also gives a plain item.
 */
private static final int        ITEM_PLAIN          = 0 ;        // Plain menu item
private static final int        ITEM_RADIO          = 1 ;        // Radio menu item
private static final int        ITEM_CHECK          = 2 ;        // Check menu item
/**
 * Share of the split pane's height given to the input panel: on a 700-pixel pane the divider sits
 * at 210 pixels.
 */
static final double             DIVIDER_LOCATION    = 0.3;       // Dividing point of panels
/**
 * Read once at construction. Each entry becomes a Window menu item whose text is the look-and-feel
 * name, and actionPerformed switches the look and feel when a command equals one of these names.
 */
private  UIManager.LookAndFeelInfo[]  m_lnfs     =
                                    UIManager.getInstalledLookAndFeels();
// The Wizard Icon
private ImageIcon                   m_WizardImage = toolsImageResource.ICON_PB_WIZARD_LOGO;

/**
 * A new chooser is created for each open or save. m_currentDir carries the last directory from one
 * chooser to the next and starts at the working directory.
 */
private JFileChooser m_fileChooser;
private File m_currentDir = new File(".");
public static Font m_fMenuFont = new Font("Dialog", Font.PLAIN, 11);
/**
 * Prefixes for resource keys, joined to a suffix with "_": mIPrefix + "_" + "Open" gives
 * "MENU_ITEM_Open" for an item's text, and mITPrefix + "_" + "Open" gives "MENU_ITEM_TOOLTIP_Open"
 * for its tooltip.
 */
public static final String mPrefix ="MENU";
public static final String mIPrefix = "MENU_ITEM";
public static final String mITPrefix = "MENU_ITEM_TOOLTIP";
// Fonts for Look and Feel settings.

static Font m_pbDialogPlain = new Font("Dialog", Font.PLAIN, 11);
static Font m_pbSerifPlain = new Font("Serif", Font.PLAIN, 11);
static Font m_pbSansSerifPlain = new Font("SansSerif", Font.PLAIN, 11);
static Font m_pbMonospacedPlain = new Font("Monospaced", Font.PLAIN, 11);

static {
    // Runs once when the class loads, before any component exists. It replaces the default font of
    // each listed Swing component type with an 11-point plain face: Dialog for most types,
    // SansSerif for text fields and tooltips, Monospaced for password fields, and Serif for text
    // and editor panes.
    UIManager.getDefaults().put("Button.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ToggleButton.font", m_pbDialogPlain);
    UIManager.getDefaults().put("RadioButton.font", m_pbDialogPlain);
    UIManager.getDefaults().put("CheckBox.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ColorChooser.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ComboBox.font", m_pbDialogPlain);
    UIManager.getDefaults().put("Label.font", m_pbDialogPlain);
    UIManager.getDefaults().put("List.font", m_pbDialogPlain);
    UIManager.getDefaults().put("MenuBar.font", m_pbDialogPlain);
    UIManager.getDefaults().put("MenuItem.font", m_pbDialogPlain);
    UIManager.getDefaults().put("RadioButtonMenuItem.font", m_pbDialogPlain);
    UIManager.getDefaults().put("CheckBoxMenuItem.font", m_pbDialogPlain);
    UIManager.getDefaults().put("Menu.font", m_pbDialogPlain);
    UIManager.getDefaults().put("PopupMenu.font", m_pbDialogPlain);
    UIManager.getDefaults().put("OptionPane.font", m_pbDialogPlain);
    UIManager.getDefaults().put("Panel.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ProgressBar.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ScrollPane.font", m_pbDialogPlain);
    UIManager.getDefaults().put("Viewport.font", m_pbDialogPlain);
    UIManager.getDefaults().put("TabbedPane.font", m_pbDialogPlain);
    UIManager.getDefaults().put("Table.font", m_pbDialogPlain);
    UIManager.getDefaults().put("TableHeader.font", m_pbDialogPlain);
    UIManager.getDefaults().put("TextField.font", m_pbSansSerifPlain);
    UIManager.getDefaults().put("PasswordField.font", m_pbMonospacedPlain);
    UIManager.getDefaults().put("TextArea.font", m_pbDialogPlain);
    UIManager.getDefaults().put("TextPane.font", m_pbSerifPlain);
    UIManager.getDefaults().put("EditorPane.font", m_pbSerifPlain);
    UIManager.getDefaults().put("TitledBorder.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ToolBar.font", m_pbDialogPlain);
    UIManager.getDefaults().put("ToolTip.font", m_pbSansSerifPlain);
    UIManager.getDefaults().put("Tree.font", m_pbDialogPlain);
}


/**
 * True when java.awt.print.PrinterJob can be loaded. The Print handler calls printData only when
 * this is set and shows an information message otherwise.
 */
static boolean m_running12higher = false;
static {
    try {
        // Class.forName throws ClassNotFoundException when the class is absent, and the catch
        // below turns that into false.
        Class.forName("java.awt.print.PrinterJob");
        m_running12higher = true;
    } catch (Exception ex) {
        m_running12higher = false;
    }
}

/**
 * Scroll pane of whatever currently fills the lower pane; it is reassigned each time that pane is
 * rebuilt.
 */
JScrollPane sp2;
/**
 * The most recent connect dialog, kept so its results can be read after show returns.
 */
toolsConnectUserDialog m_tConnectdlg;

/**
	Default constructor; reads the saved settings file and starts in plugin mode.
*/
public toolsConsole() {
    // If the settings file is missing or unreadable, props stays empty. Driver and URL then arrive
    // as null, so initialize shows the connect dialog before connecting.
    Properties props = new Properties();
    try {
      FileInputStream is = new FileInputStream(APP_PROPSFILE);
      props.load(is);
      is.close();
    }
    catch (Exception e) { /* It doesnt matter */ }
    initialize(props.getProperty(PROPS_DRIVER, null), props.getProperty(PROPS_URL, null),
            null, "PBPUBLIC", "PBPUBLIC", props, true);

}

/**
    Creates the console outside of plugin mode.
*/
public toolsConsole(String Driver, String URLString, String Script, String User, String Password,
            Properties propsIn) {
  // Delegates with plugin mode off, so cancelling the first connect dialog or closing the window
  // ends the process.
  initialize(Driver, URLString, Script, User, Password, propsIn, false);
}

public toolsConsole(String Driver, String URLString, String Script, String User, String Password,
            Properties propsIn, boolean bPluginMode) {
        // main uses this form and passes the -plugin flag through.
        initialize(Driver, URLString, Script, User, Password, propsIn, bPluginMode);
}

/**
 * Steps run in a fixed order: look and feel, properties and About text, window geometry, settings
 * table, menus, toolbar, editor and output panes, status line, then setVisible, the divider, the
 * connection, and finally the script. The window is shown before the divider is placed.
 */
public void initialize(String Driver, String URLString, String Script, String User,
                    String Password, Properties propsIn, boolean bPluginMode) {
  try {
      // If the cross-platform look and feel cannot be installed, the failure is ignored and the
      // current look and feel stays.
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
  }
  catch (Exception e) {}
  setIconImage(getToolkit().createImage(toolsImageResource.PB_ARROW_SMALL));

  m_bPluginMode = bPluginMode;
  m_Props = propsIn;                             // Preserve reference to properties
  // Loaded from the file that getIniFile picks, before getMaxDatabaseSize is read on the next
  // line.
  dbgaProperties.loadProperties(getIniFile());
  m_isRestrictedVersion = (dbgaProperties.getMaxDatabaseSize() != 0);
  if (m_isRestrictedVersion)
      ABOUTMSG += "\n" + i18nManager.getString(m_Resource, "DISP_Evaluation_Version");
  else
      ABOUTMSG += "\n" + i18nManager.getString(m_Resource, "DISP_Version");

  // Appends the operating system name and version and the Java vendor and version from the system
  // properties, each after its localized label.
  ABOUTMSG += "4.2RE LIMITED TO 5MB" + "\n" + i18nManager.getString(m_Resource, "DISP_OS")
                  + System.getProperty("os.name") + " "
                  + System.getProperty("os.version") + "\n"
                  + i18nManager.getString(m_Resource, "DISP_JavaSystem")
                  + System.getProperty("java.vendor") + " "
                  + System.getProperty("java.version");

  // Get the size of the current screen
  java.awt.Dimension   size=getToolkit().getScreenSize();
  // Saved window position, if any
  int appX=-1;
  int appY=-1;
  // -1 marks a missing coordinate. A saved value that is not a decimal integer makes
  // Integer.parseInt throw NumberFormatException out of initialize.
  if (propsIn.getProperty(PROPS_X)!=null) {
    appX = Integer.parseInt(propsIn.getProperty(PROPS_X),10);
  }
  if (propsIn.getProperty(PROPS_Y)!=null) {
    appY = Integer.parseInt(propsIn.getProperty(PROPS_Y),10);
  }
  if (size.width<=640) {
    setSize(size.width, size.height);
  }
  // The default size is 90% of the screen in each direction. A 1280x1024 screen gives 1152x922,
  // since integer division makes 1280/10 equal 128 and 1024/10 equal 102.
  int kWidth = (size.width - (size.width/10));
  int kHeight = (size.height - (size.height/10));
  // Saved width and height, when present, replace the 90% defaults.
  if (propsIn.getProperty(PROPS_WIDTH)!=null) {
    kWidth = Integer.parseInt(propsIn.getProperty(PROPS_WIDTH),10);
  }
  if (propsIn.getProperty(PROPS_HEIGHT)!=null) {
    kHeight = Integer.parseInt(propsIn.getProperty(PROPS_HEIGHT),10);
  }

  // On screens 640 pixels wide or less, the window takes the full screen size and any saved size
  // is ignored.
  if (size.width<=640) {
    setSize(size.width, size.height);
  }
  else
    setSize(kWidth, kHeight);

  // The saved position is used only when both coordinates were present; otherwise centerComponent
  // places the window.
  if ((appX!=-1) && (appY!=-1))
    setLocation(appX, appY);
  else
    centerComponent(this);

  // Default console settings, stored as strings. getMode and nulls read them later, and a key
  // missing here makes getMode fail.
  m_setTable = new Hashtable();                 // Setting default values for the flags
  m_setTable.put("SCREENWIDTH", Integer.toString(toolsConstants.DEFAULT_SCREEN_WIDTH));
  m_setTable.put("SCREENHEIGHT", "0");
  m_setTable.put("PAUSE", "OFF");
  m_setTable.put("INTERACTIVE", "ON");
  m_setTable.put("NULLS", "NULL");
  m_setTable.put("ECHO", "ON");
  m_setTable.put("NUMBERING", "OFF");
  setJMenuBar(m_menubar);
  // Each title comes from the key "MENU_" plus the menu name, such as "MENU_File".
  mFILE = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "File"));
  mEDIT = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "Edit"));
  m_mSQL = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "SQL"));
  mResult = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "Result"));
  mDBA = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "DBA"));
  mCATALOG = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "Catalog"));
  mWINDOWS = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "Window"));
  mHELP = new JMenu(i18nManager.getString(m_Resource, mPrefix+ "_" + "Help"));
  //                              ** FILE menu **
  m_mFileOpen = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Open"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Open"), toolsImageResource.ICON_OPEN);             // Open
  // CreateMenuItem turns any key code above zero into a Ctrl shortcut, so VK_S gives Ctrl+S.
  // VK_UNDEFINED is 0 and gives no shortcut.
  m_mFileSave = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Save"),
        KeyEvent.VK_S, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Save"), toolsImageResource.ICON_SAVE);             // Save
  m_mFileSaveAs = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "SaveAs"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "SaveAs"), toolsImageResource.ICON_SAVEAS);          // Save As
  mFILE.addSeparator();
  m_mExportData = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Export"),
        KeyEvent.VK_E, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Export"), toolsImageResource.ICON_EXPORT);                // Export
  m_mImportData = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Import"),
        KeyEvent.VK_Q, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Import"), toolsImageResource.ICON_IMPORT);             // Import
  mFILE.addSeparator();
  m_mPrintOutput = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "PrintOutput"),
        KeyEvent.VK_P, i18nManager.getString(m_Resource, mITPrefix+ "_" + "PrintOutput"), toolsImageResource.ICON_PRINT);          // Print
  // Stays disabled until displayResultSet shows a table. clearOutput, processScript and DisableAll
  // turn it off again.
  m_mPrintOutput.setEnabled(false);
  mFILE.addSeparator();
  m_mQuit = CreateMenuItem(mFILE, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Exit"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Exit"), null);                // Quit
    // Each addSQLMRU call shifts earlier entries down one slot, so loading slots 0 to 3 in order
    // rebuilds the saved order with slot 3 newest. A default applies only when its key is absent.
    addSQLMRU(propsIn.getProperty(PROPS_SQLMRU0, "SELECT * FROM SYSUSERS"));
    addSQLMRU(propsIn.getProperty(PROPS_SQLMRU1, "SELECT * FROM SYSINDEXES"));
    addSQLMRU(propsIn.getProperty(PROPS_SQLMRU2, "SELECT * FROM SYSCOLUMNS"));
    addSQLMRU(propsIn.getProperty(PROPS_SQLMRU3, "SELECT * FROM SYSTABLES"));
  //                              ** EDIT menu **
  m_mUndo = CreateMenuItem(mEDIT, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Undo"),
        KeyEvent.VK_Z,i18nManager.getString(m_Resource, mITPrefix+ "_" + "Undo"), toolsImageResource.ICON_UNDO);        // Undo
  m_mRedo = CreateMenuItem(mEDIT, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Redo"),
        KeyEvent.VK_Y,i18nManager.getString(m_Resource, mITPrefix+ "_" + "Redo"), toolsImageResource.ICON_REDO);        // Redo
  mEDIT.addSeparator();
  // Cut, Copy, Paste and Select All are built directly instead of through CreateMenuItem, so no
  // actionPerformed listener is attached to them here; registerMenuItem binds them to the editor's
  // own actions further down.
  m_mCut = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "Cut"));                            // Cut
  // The final true makes the shortcut fire on key release.
  m_mCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK, true));
  m_mCut.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Cut"));
  m_mCut.setIcon(toolsImageResource.ICON_CUT);
  m_mCopy = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "Copy"));                           // Copy
  m_mCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, true));
  m_mCopy.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Copy"));
  m_mCopy.setIcon(toolsImageResource.ICON_COPY);
  m_mPaste = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "Paste"));                           // Paste
  m_mPaste.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Paste"));
  m_mPaste.setIcon(toolsImageResource.ICON_PASTE);
  m_mSelectAll = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "SelectAll"));                    // Select all
  m_mSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK, true));
  m_mSelectAll.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "SelectAll"));
  mEDIT.add(m_mCut);
  mEDIT.add(m_mCopy);
  mEDIT.add(m_mPaste);
  mEDIT.addSeparator();
  mEDIT.add(m_mSelectAll);
  //                              ** SQL menu **
  m_mExecute = CreateMenuItem(m_mSQL, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Execute"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Execute"), toolsImageResource.ICON_EXECUTE);  // Execute
  m_mExecuteAll = CreateMenuItem(m_mSQL, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "ExecuteAll"),
        KeyEvent.VK_UNDEFINED,i18nManager.getString(m_Resource, mITPrefix+ "_" + "ExecuteAll"), null);   // Execute All
  m_mSQL.addSeparator();
  m_mCommit = CreateMenuItem(m_mSQL, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Commit"),
          KeyEvent.VK_M,i18nManager.getString(m_Resource, mITPrefix+ "_" + "Commit"), toolsImageResource.ICON_COMMIT);        // Commit
  m_mRollback = CreateMenuItem(m_mSQL, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Rollback"),
          KeyEvent.VK_R, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Rollback"), toolsImageResource.ICON_ROLLBACK);      // Rollback
  m_mSQL.addSeparator();
  // Check-box items. Their starting states are set after the layout is built: timing and
  // autocommit on, plan-only off.
  m_mTimingMode = CreateMenuItem(m_mSQL, ITEM_CHECK, i18nManager.getString(m_Resource, mIPrefix+ "_" + "TimingMode"),
        KeyEvent.VK_G, i18nManager.getString(m_Resource, mITPrefix+ "_" + "TimingMode"), null); // Timing mode
  // Selecting this runs the plan-only handling in actionPerformed, which can drop the plan tables
  // after the user confirms.
  m_mPlanOnly  = CreateMenuItem(m_mSQL, ITEM_CHECK, i18nManager.getString(m_Resource, mIPrefix+ "_" + "OAMode"),
        KeyEvent.VK_N, i18nManager.getString(m_Resource, mITPrefix+ "_" + "OAMode"), null);                      // Optimize Access Plan
  m_mSQL.addSeparator();
  // actionPerformed applies this check mark to the connection at once, and processDatabaseRequest
  // copies it to the connection again before every statement.
  m_mAutoCommit = CreateMenuItem(m_mSQL, ITEM_CHECK, i18nManager.getString(m_Resource, mIPrefix+ "_" + "AutoCommit"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "AutoCommit"), null);          // AutoCommit
  // SQL MRU items are added below
  m_mSQL.addSeparator();
  //                              ** DBA menu **
  m_mCreateRole = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix + "_" + "CreateRole"),
            KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateTable"), null);            // Create Role
  m_mCreateTable = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateTable"),
            KeyEvent.VK_T, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateTable"), toolsImageResource.ICON_ADDTABLE);          // Create Table
  m_mCreateRoutine = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateRoutine"),
            KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateRoutine"), toolsImageResource.ICON_ADDTABLE); // Create Routine
  m_mCreateIndex = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateIndex"),
            KeyEvent.VK_D, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateIndex"), toolsImageResource.ICON_INDEX);           // Create Index
  m_mCreateUser = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateUser"),
            KeyEvent.VK_U, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateUser"), toolsImageResource.ICON_USER);              // Create User
  m_mCreateSchema = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateSchema"),
            KeyEvent.VK_H, i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateSchema"), toolsImageResource.ICON_SCHEMA);           // Create Schema
  // Starts CreateDatabaseThread. Like Connect, it stays enabled after DisableAll.
  m_mCreateDatabase = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "CreateNewDatabase"),
            KeyEvent.VK_UNDEFINED,i18nManager.getString(m_Resource, mITPrefix+ "_" + "CreateNewDatabase"), toolsImageResource.ICON_DATABASE);          // Create New Database
  mDBA.addSeparator();
  m_mConfigure = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "DatabaseProp"),
            KeyEvent.VK_F, i18nManager.getString(m_Resource, mITPrefix+ "_" + "DatabaseProp"), toolsImageResource.ICON_PROPERTIES);           // Configure Database
  mDBA.addSeparator();
  m_mUnload = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Unload"),
            KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Unload"), toolsImageResource.ICON_UNLOAD);              // Unload Database
  m_mConnect = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Connect"),
            KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Connect"), toolsImageResource.ICON_CONNECT);           // Connect to Database
  m_mDisconnect = CreateMenuItem(mDBA, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Disconnect"),
            KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Disconnect"), toolsImageResource.ICON_DISCONNECT);        // Disconnect
  //                              ** Catalog menu **
  m_mCatalogShow = CreateMenuItem(mCATALOG, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Catalog"),
        KeyEvent.VK_B, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Catalog"), toolsImageResource.ICON_CATALOG);    // Catalog
  m_mCatalogRefresh = CreateMenuItem(mCATALOG, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "Refresh"),
        KeyEvent.VK_L, i18nManager.getString(m_Resource, mITPrefix+ "_" + "Refresh"), toolsImageResource.ICON_REFRESH);   // Refresh
  // Check item for the catalog view; toggling it refreshes an open viewer.
  m_mUserOnlyView = CreateMenuItem(mCATALOG, ITEM_CHECK, i18nManager.getString(m_Resource, mIPrefix+ "_" + "UserTable"),
        KeyEvent.VK_K, i18nManager.getString(m_Resource, mITPrefix+ "_" + "UserTable"), null);   // Show user tables only
  // This listener runs in addition to actionPerformed, which CreateMenuItem also attached and
  // which has no branch for this item. Both branches refresh an open viewer: the selected case
  // tests isShowing, the other tests isVisible. SQL errors from refresh are ignored.
  m_mUserOnlyView.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            if (((JCheckBoxMenuItem)e.getSource()).isSelected()) {
                if (m_CatalogViewer != null && m_CatalogViewer.isShowing()) {
                    try {
                        m_CatalogViewer.refresh();
                    }
                    catch (SQLException ex) {}
                }
            }
            else {
                if (m_CatalogViewer != null && m_CatalogViewer.isVisible()) {
                    try {
                        m_CatalogViewer.refresh();
                    }
                    catch (SQLException ex) {}
                }
             }
         }
    });
    //                              ** Results menu **
    m_mCopyResult = CreateMenuItem(mResult, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "ResultCopy"),
        KeyEvent.VK_W, i18nManager.getString(m_Resource, mITPrefix+ "_" + "ResultCopy"), toolsImageResource.ICON_RESULTCOPY);  // Copy selected region
    // The result Copy and Select All items start disabled; displayResultSet enables them once a
    // table is present.
    m_mCopyResult.setEnabled(false);
    m_mSelectAllResult = CreateMenuItem(mResult, ITEM_PLAIN,i18nManager.getString(m_Resource, mIPrefix+ "_" + "ResultSelectAll"),
        KeyEvent.VK_Q, i18nManager.getString(m_Resource, mITPrefix+ "_" + "ResultSelectAll"), toolsImageResource.ICON_RESULTSELECTALL);  // Select All
    m_mSelectAllResult.setEnabled(false);
    //                              ** Windows menu **
    m_mClearInput = CreateMenuItem(mWINDOWS, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "ClearInput"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "ClearInput"), null);      // Clear Input
    // Clear Input also runs NewAction, which installs a new empty document instead of clearing the
    // old one; actionPerformed has no branch for this item.
    m_mClearInput.addActionListener(new NewAction(this));
    m_mClearOutput = CreateMenuItem(mWINDOWS, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "ClearOutput"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "ClearInput"), null);  // Clear Output
    // actionPerformed uses this item's check state to show or hide the toolbar; it starts
    // selected.
    m_mToolBar = CreateMenuItem(mWINDOWS, ITEM_CHECK, i18nManager.getString(m_Resource, mIPrefix+ "_" + "ToolBar"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "ToolBar"), null);         // Toolbar
    mWINDOWS.addSeparator();
    // Look & Feel items
    for (int i = 0; i < m_lnfs.length; i++) {
      // The look-and-feel name is the item's text and tooltip. By JMenuItem's default it is also
      // the action command, which is what actionPerformed compares.
      CreateMenuItem(mWINDOWS, ITEM_PLAIN, m_lnfs[i].getName(), KeyEvent.VK_UNDEFINED,
      m_lnfs[i].getName(), null);
    }
    //                              ** HELP menu **
    m_mHelpTopics = CreateMenuItem(mHELP, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "HelpTopics"),
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "HelpTopics"), toolsImageResource.ICON_HELP);
    // About menu item
    m_mHelpAbout = CreateMenuItem(mHELP, ITEM_PLAIN, i18nManager.getString(m_Resource, mIPrefix+ "_" + "About")+ APPNAME,
        KeyEvent.VK_UNDEFINED, i18nManager.getString(m_Resource, mITPrefix+ "_" + "About"), toolsImageResource.ICON_ABOUT);      //  about
    // mnemonics for the items
    mFILE.setMnemonic('F');
    m_mFileOpen.setMnemonic('O');
    m_mFileSave.setMnemonic('S');
    m_mFileSaveAs.setMnemonic('A');
    m_mExportData.setMnemonic('E');
    m_mImportData.setMnemonic('I');
    m_mPrintOutput.setMnemonic('P');
    m_mQuit.setMnemonic('X');
    mEDIT.setMnemonic('E');
    m_mUndo.setMnemonic('U');
    m_mRedo.setMnemonic('R');
    m_mCut.setMnemonic('T');
    m_mCopy.setMnemonic('C');
    m_mPaste.setMnemonic('P');
    m_mSelectAll.setMnemonic('S');
    m_mSQL.setMnemonic('S');
    m_mExecute.setMnemonic('E');
    m_mExecuteAll.setMnemonic('A');
    m_mCommit.setMnemonic('C');
    m_mRollback.setMnemonic('R');
    m_mTimingMode.setMnemonic('T');
    m_mPlanOnly.setMnemonic('P');
    m_mAutoCommit.setMnemonic('U');
    mDBA.setMnemonic('D');
    m_mCreateRole.setMnemonic('R');
    m_mCreateTable.setMnemonic('T');
    m_mCreateRoutine.setMnemonic('A');
    m_mCreateIndex.setMnemonic('I');
    m_mCreateUser.setMnemonic('U');
    m_mCreateSchema.setMnemonic('S');
    m_mCreateDatabase.setMnemonic('A');
    m_mConfigure.setMnemonic('C');
    m_mUnload.setMnemonic('L');
    m_mConnect.setMnemonic('N');
    m_mDisconnect.setMnemonic('S');
    mCATALOG.setMnemonic('C');
    m_mCatalogShow.setMnemonic('T');
    m_mCatalogRefresh.setMnemonic('R');
    m_mUserOnlyView.setMnemonic('U');
    mResult.setMnemonic('R');
    m_mCopyResult.setMnemonic('C');
    m_mSelectAllResult.setMnemonic('A');
    mWINDOWS.setMnemonic('W');
    m_mClearInput.setMnemonic('I');
    m_mClearOutput.setMnemonic('O');
    m_mToolBar.setMnemonic('T');
    mHELP.setMnemonic('H');
    m_mHelpTopics.setMnemonic('H');
    m_mHelpAbout.setMnemonic('A');
    // some accelerators for the items
    m_mFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, true));
    // These calls add or replace shortcuts after the items were created: Ctrl+Enter executes, F5
    // executes all, and F7, F6, F4, F3 and F2 open Create Role, Create Routine, Create Database,
    // Connect and Help Topics. The F2 stroke omits the release flag, so it is the only one that
    // fires on key press.
    m_mExecute.setAccelerator(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.CTRL_MASK, true));
    m_mExecuteAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, true));
    m_mCreateRole.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, true));
    m_mCreateRoutine.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, true));
    m_mCreateDatabase.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, true));
    m_mConnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true));
    m_mHelpTopics.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    m_menubar.add(mFILE);
    m_menubar.add(mEDIT);
    m_menubar.add(m_mSQL);
    m_menubar.add(mDBA);
    m_menubar.add(mCATALOG);
    m_menubar.add(mResult);
    m_menubar.add(mWINDOWS);
    m_menubar.add(mHELP);
    // SQL MRU items
    for (int i = 0; i < m_mSQLMRUArray.length; i++) {
        // The MRU items go after the last separator of the SQL menu. actionPerformed's final
        // branch finds the clicked item by identity.
        m_mSQL.add(m_mSQLMRUArray[i]);
        m_mSQLMRUArray[i].addActionListener(this);
    }
    // Each toolbar button is made from its menu item and an icon; the lines below set the tooltips
    // again from the same tooltip keys.
    l_fileOpen =         createToolBarButtonFromMenuItem(m_mFileOpen, toolsImageResource.ICON_OPEN);
    l_fileSave =         createToolBarButtonFromMenuItem(m_mFileSave, toolsImageResource.ICON_SAVE);
    l_fileCut =           createToolBarButtonFromMenuItem(m_mCut, toolsImageResource.ICON_CUT);
    l_fileCopy =         createToolBarButtonFromMenuItem(m_mCopy, toolsImageResource.ICON_COPY);
    l_filePaste =       createToolBarButtonFromMenuItem(m_mPaste, toolsImageResource.ICON_PASTE);
    l_execute =         createToolBarButtonFromMenuItem(m_mExecute, toolsImageResource.ICON_EXECUTE);
    l_commit =             createToolBarButtonFromMenuItem(m_mCommit, toolsImageResource.ICON_COMMIT);
    l_rollBack =         createToolBarButtonFromMenuItem(m_mRollback, toolsImageResource.ICON_ROLLBACK);
    l_catalog =             createToolBarButtonFromMenuItem(m_mCatalogShow, toolsImageResource.ICON_CATALOG);
    l_export =             createToolBarButtonFromMenuItem(m_mExportData, toolsImageResource.ICON_EXPORT);
    l_import =             createToolBarButtonFromMenuItem(m_mImportData, toolsImageResource.ICON_IMPORT);
    l_about =             createToolBarButtonFromMenuItem(m_mHelpAbout, toolsImageResource.ICON_ABOUT);
    // Tool tips.
    l_fileOpen.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Open"));
    l_fileSave.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Save"));
    l_fileCut.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Cut"));
    l_fileCopy.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Copy"));
    l_filePaste.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Paste"));
    l_execute.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Execute"));
    l_commit.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Commit"));
    l_rollBack.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Rollback"));
    l_catalog.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Catalog"));
    l_export.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Export"));
    l_import.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "Import"));
    l_about.setToolTipText(i18nManager.getString(m_Resource, mITPrefix+ "_" + "About"));
    // Small toolbar margins
    m_toolbar.setMargin(new Insets(3, 3, 3, 3));
    // User can move toolbar from original location.
    m_toolbar.setFloatable(true);   
    // Build toolbar.
    m_toolbar.add(l_fileOpen);
    m_toolbar.add(l_fileSave);
    // Separators of 6x6 pixels divide the toolbar into file, edit, execute, catalog, transfer and
    // help groups.
    m_toolbar.addSeparator(new Dimension(6,6));
    m_toolbar.add(l_fileCut);
    m_toolbar.add(l_fileCopy);
    m_toolbar.add(l_filePaste);
    m_toolbar.addSeparator(new Dimension(6,6));
    m_toolbar.add(l_execute);
    m_toolbar.add(l_commit);
    m_toolbar.add(l_rollBack);
    m_toolbar.addSeparator(new Dimension(6,6));
    m_toolbar.add(l_catalog);
    m_toolbar.addSeparator(new Dimension(6,6));
    m_toolbar.add(l_export);
    m_toolbar.add(l_import);
    m_toolbar.addSeparator(new Dimension(6,6));
    m_toolbar.add(l_about);
    // SQL input panel
    JPanel p1 = new JPanel();
    p1.setLayout(new BorderLayout());
    JScrollPane s1 = new JScrollPane();
    // createEditor is protected and can be overridden, but getInput casts m_tInput to JTextArea,
    // so an override must still return a JTextArea.
    s1.setViewportView(m_tInput = createEditor());
    // The input panel has a titled etched border around a 2-pixel empty margin.
    p1.setBorder(new CompoundBorder(
        new TitledBorder(new EtchedBorder(), i18nManager.getString(m_Resource, "MSG_Enter_SQL_Command")),
                 new EmptyBorder(new Insets(2, 2, 2, 2))));
    p1.add(s1);
    // The input panel goes into the top slot; createNewOutput fills the bottom slot further down.
    m_mainPanel.add(p1, JSplitPane.TOP, 0);
    // To support for undo of the entire input area.
    Document doc = m_tInput.getDocument();
    if (doc != null) {
        // This DocumentAction watches only the first document; openFile and NewAction attach a new
        // one to each document they install.
        doc.addDocumentListener(new DocumentAction());
    }
    // undoHandler, undo and the two undo actions are set by field initializers. Java runs those
    // before any constructor body, so they already exist here even though they are declared
    // further down.
    m_tInput.getDocument().addUndoableEditListener(undoHandler);
    // Install the command table
    commands = new Hashtable();
    // augmentList merges the text area's built-in actions with undoAction and redoAction; an entry
    // of the second list replaces a built-in action with the same name.
    Action[] actions = getInputActions();
    for (int i = 0; i < actions.length; i++) {
        Action a = actions[i];
        // The keys are the Action.NAME values at this moment. The undo and redo actions later
        // rename themselves to localized text, but the table keeps the keys "Undo" and "Redo".
        commands.put(a.getValue(Action.NAME), a);
    }
    // Special cases to add to the array of actions.
    Action act = getAction("Undo");
    // Added Undo
    registerMenuItem(m_mUndo, act);
    act = getAction("Redo");
    // Added Redo
    registerMenuItem(m_mRedo, act);
    act = getAction(DefaultEditorKit.cutAction);
    // Added Cut
    registerMenuItem(m_mCut, act);
    act = getAction(DefaultEditorKit.copyAction);
    // Added Copy
    registerMenuItem(m_mCopy, act);
    act = getAction(DefaultEditorKit.pasteAction);
    // Added Paste
    registerMenuItem(m_mPaste, act);
    act = getAction(DefaultEditorKit.selectAllAction);
    // Added select all
    registerMenuItem(m_mSelectAll, act);
    // The input area's popup menu, with the same actions
    m_mPExecute = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "Execute"));
    // The popup's Execute items go to actionPerformed, which starts ProcessRequestsThread and
    // ExecuteScriptThread for them instead of the thread classes used by the SQL menu items.
    m_mPExecute.addActionListener(this);
    m_mPExecuteAll = new JMenuItem(i18nManager.getString(m_Resource, mIPrefix+ "_" + "ExecuteAll"));
    m_mPExecuteAll.addActionListener(this);
    // The popup copies of the Edit items share the same actions, so a change to an action's
    // enabled state reaches both menus through their ActionChangedListeners.
    registerMenuItem(m_mPUndo = new JMenuItem(m_mUndo.getText()), getAction("Undo"));
    registerMenuItem(m_mPRedo = new JMenuItem(m_mRedo.getText()), getAction("Redo"));
    registerMenuItem(m_mPCut = new JMenuItem(m_mCut.getText()), getAction(DefaultEditorKit.cutAction));
    registerMenuItem(m_mPCopy = new JMenuItem(m_mCopy.getText()), getAction(DefaultEditorKit.copyAction));
    registerMenuItem(m_mPPaste = new JMenuItem(m_mPaste.getText()), getAction(DefaultEditorKit.pasteAction));
    registerMenuItem(m_mPSelectAll = new JMenuItem(m_mSelectAll.getText()), getAction(DefaultEditorKit.selectAllAction));
    m_tInput.addMouseListener(new MouseAdapter() {
        // Both press and release are checked because isPopupTrigger is true on press on some
        // platforms and on release on others.
        public void mousePressed(MouseEvent e) { mouseReleased(e); }
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // inputRightClick shows the popup relative to the frame, so the click point is
                // first converted from editor coordinates to frame coordinates.
                Point p = SwingUtilities.convertPoint(m_tInput, e.getPoint(), toolsConsole.this);
                inputRightClick(p.x, p.y);
            }
        }
    });
    // Dynamic data output panel
    createNewOutput();
    m_mainPanel.setContinuousLayout(false);
    m_mainPanel.setOneTouchExpandable(true);
    JPanel statusPanel = new JPanel();
    statusPanel.setLayout(new BorderLayout());
    m_labelStatusPanel = new JPanel();
    m_labelStatusPanel.setLayout(new GridLayout(1,1)); 
    // The status label starts with the localized OK text.
    m_labelStatusPanel.add(m_tStatus = new JLabel(i18nManager.getString(m_Resource, "LBL_OK")));
    m_tStatus.setForeground(Color.black);
    JPanel pane2 = new JPanel();
    pane2.setLayout(new GridLayout(1,1)); 
    // createStatusbar also stores the component in status, where FileLoader puts its progress bar
    // while a file loads.
    pane2.add(createStatusbar());
    statusPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED), new EtchedBorder(EtchedBorder.LOWERED)));
    statusPanel.add(pane2, BorderLayout.EAST);
    statusPanel.add(m_labelStatusPanel, BorderLayout.WEST);
    getContentPane().add(m_toolbar, BorderLayout.NORTH);
    getContentPane().add(m_mainPanel, BorderLayout.CENTER);
    getContentPane().add(statusPanel, BorderLayout.SOUTH);
    // Default menu states: timing, autocommit and toolBar on
    m_mTimingMode.setSelected(true);
    m_mPlanOnly.setSelected(false);
    m_mAutoCommit.setSelected(true);
    m_mToolBar.setSelected(true);
    m_mUserOnlyView.setSelected(true);
    m_tInput.setDoubleBuffered(true);
    // With DO_NOTHING_ON_CLOSE the close button has no effect of its own. windowClosing sends it
    // through exit, which asks for confirmation first.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(this);
    setTitle(APPNAME + " 4.2RE LIMITED TO 5MB" + i18nManager.getString(m_Resource, "MSG_Not_Connected"));
    // The window is shown before the divider is placed. The proportional setDividerLocation works
    // from the pane's current size, and that size is known only once the frame is on screen.
    setVisible(true);
    m_mainPanel.setDividerLocation(DIVIDER_LOCATION);
    String pickPath = null;

    // A missing credential opens the connect dialog. A null result, or a null in any of its first
    // four slots, counts as cancel: the frame is disposed and, outside plugin mode, the process
    // exits with -1. Slot 4 holds the suffix that is appended to the URL.
    if (Driver == null || URLString == null || User == null || Password == null) {
        String [] results = promptConnectUser(Driver, URLString, false, m_bPluginMode, true);
        if (results == null || results[0] == null || results[1] == null || results[2] == null || results[3] == null) {
            dispose();
            if (!m_bPluginMode)
                System.exit(-1);
            return;
        }
        Driver     = results[0];
        URLString  = results[1];
        User       = results[2];
        Password   = results[3];
        pickPath   = results[4];
    }

    // The message lookups below use only args[0].
    Object []args = new Object[5];
    args[0] = URLString;
    // The status reads "creating" when the suffix is ";CREATE=FORCE" or the URL contains a comma.
    // In every other case, including no suffix, it reads "connecting".
    if (pickPath == null) {
        setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Connecting", args));
    }
    else if (pickPath.equals(";CREATE=FORCE") || URLString.indexOf(",") != -1) {
        setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Creating", args));
    }
    else {
        setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Connecting", args));
    }
    // When the driver cannot be loaded, connect reports it itself with a dialog and DisableAll and
    // returns normally. The SQLException from DriverManager is what reaches the catch below.
    connectToDatabase ctd = new connectToDatabase(this, Driver, URLString, User, Password, pickPath);
    try {
        setWaitCursor();
        ctd.connect();
        setDefaultCursor();
    }
    catch (SQLException sqlex) {
        // After a failed connection every item that needs a database is disabled, and m_con keeps
        // its previous value.
        DisableAll();
        setTitle(APPNAME + " 4.2RE LIMITED TO 5MB" + i18nManager.getString(m_Resource, "MSG_Not_Connected"));
        setDefaultCursor();
        handleSQLException(sqlex);
    }
    // A script named on the command line is loaded into the editor whether or not the connection
    // succeeded.
    if (Script!=null) {
        openFile(Script);
    }
}


/**
	Register a menu item with any accelerator key of the action.
	PRECONDITION: If the action is null, disables the menu item.
*/
private void registerMenuItem(JMenuItem menuItem, Action action) {
    // Keeps the item in step with the action: the item runs the action, and an
    // ActionChangedListener copies later NAME and enabled changes to the item. getAction returns
    // null for a name missing from the command table, which leaves the item disabled.
    if (action != null) {
        menuItem.addActionListener(action);
        action.addPropertyChangeListener(createActionChangeListener(menuItem));
        menuItem.setEnabled(action.isEnabled());
    }
    else
        menuItem.setEnabled(false);
}


/**
 * Creates a new output panel
 */
private void createNewOutput() {
    // Each call builds a new empty table and puts it in the bottom slot, replacing any earlier
    // result or script output; the divider goes back to 30% of the height.
    m_tJResultSet = new JTable();              // dynamic
    JPanel p2 = new JPanel();
    p2.setLayout(new BorderLayout());
    sp2 = new JScrollPane();
    sp2.setViewportView(m_tJResultSet);
    p2.setBorder(new CompoundBorder(
                        new EtchedBorder(EtchedBorder.LOWERED),
                 new EmptyBorder(2, 2, 2, 2)));
    p2.add(sp2);
    m_mainPanel.add(p2, JSplitPane.BOTTOM, 1);
    m_mainPanel.setDividerLocation(DIVIDER_LOCATION);
}

protected PropertyChangeListener createActionChangeListener(JMenuItem b) {
    // Returns a listener that copies the action's NAME and enabled changes to b.
    return new ActionChangedListener(b);
}

/**
 * Splits on StringTokenizer's default delimiters (space, tab, newline, carriage return, form
 * feed). "SET  TIMING\tON" gives {"SET", "TIMING", "ON"}, and a blank string gives an empty array.
 */
protected String[] tokenize(String input) {
    Vector v = new Vector();
    StringTokenizer t = new StringTokenizer(input);
    String cmd[];
    while (t.hasMoreTokens())
        v.addElement(t.nextToken());
    cmd = new String[v.size()];
    for (int i = 0; i < cmd.length; i++)
        cmd[i] = (String) v.elementAt(i);
    return cmd;
}

void inputRightClick(int x, int y) {
    // Each right click builds a new popup from the same item objects. Adding a Swing component to
    // the new popup removes it from the old one.
    JPopupMenu kPopup = new JPopupMenu();
    kPopup.setBorderPainted(true);
    kPopup.add(m_mPExecute);
    kPopup.add(m_mPExecuteAll);
    kPopup.addSeparator();
    kPopup.add(m_mPUndo);
    kPopup.add(m_mPRedo);
    kPopup.addSeparator();
    kPopup.add(m_mPCut);
    kPopup.add(m_mPCopy);
    kPopup.add(m_mPPaste);
    kPopup.addSeparator();
    kPopup.add(m_mPSelectAll);
    kPopup.pack();
    // x and y are frame coordinates, converted by the mouse listener in initialize.
    kPopup.show(this,x,y);
}

/**
 * UndoHandler records each edit in undo and then refreshes both undo actions.
 */
protected UndoableEditListener undoHandler = new UndoHandler();
protected UndoManager undo = new UndoManager();
/**
 * Both actions start disabled. UndoHandler refreshes them after each edit, and each refreshes the
 * other after an undo or redo.
 */
private UndoAction undoAction = new UndoAction(this);
private RedoAction redoAction = new RedoAction(this);
private boolean inputDataFilled = false;

protected Component createStatusbar() {
    // Also assigns status, which FileLoader relies on.
    return (status = new StatusBar(this));
}

protected JTextComponent createEditor() {
    return new JTextArea();
}

protected JTextComponent getInputEditor() {
    return m_tInput;
}

/**
 * Declared after undoAction and redoAction. Field initializers run in textual order, so both
 * actions already exist when this array is built.
 */
private Action[] defaultActions = {
    undoAction,
    redoAction
};

private Clipboard m_cSystem = null;
toolsHtmlFrame m_tHtmlFrame = null;
/**
 * Sorting wrapper around the model of the current result table; displayResultSet replaces it
 * together with the table.
 */
private toolsTableSorter m_tSorter;
/**
 * Model of the current result table, built from the last displayed ResultSet.
 */
toolsResultSetDataModel dm;
/**
 * Page count for DataPrintable. printData resets it to 1 so that page 0 always prints, and
 * DataPrintable.print then recomputes it from the row count, which tells the printer job when to
 * stop.
 */
protected int m_maxNumPage = 1;

public Action[] getInputActions() {
    return TextAction.augmentList(m_tInput.getActions(), defaultActions);
}

protected Action getAction(String cmd) {
    // Returns null when no action has that name.
    return (Action) commands.get(cmd);
}

private JComponent status;

private Hashtable commands;
/**
 * FileDialog.show blocks until the user closes the dialog. getFile is null after cancel, so a null
 * result means no file was chosen. mode is FileDialog.LOAD or FileDialog.SAVE.
 */
public File fileBrowse(String title, int mode) {
  FileDialog f =
        new FileDialog (this, title, mode);
  f.show ();
  if (f.getFile () == null) {
    return null;
  }
  else {
    return new File (f.getDirectory (), f.getFile ());
  }
}

public void windowClosing (WindowEvent event) {
    // The window's close button gets the same confirmation as the Exit item.
    exit();
}
  /**
   * Does the actual shutdown; only exit calls it, after the user confirms. Settings are saved and
   * the connection closed before the frame is disposed, because SaveAndExit reads the frame's
   * location and size. Outside plugin mode the process then exits with -1.
   */
  private void windowClosing() {
  setStatusMessage(i18nManager.getString(m_Resource, "MSG_Disconnecting"));
        SaveAndExit();     // Save & exit
  dispose();
  if (!m_bPluginMode)
    System.exit(-1);
}

public void windowActivated (WindowEvent event) {}
public void windowDeactivated (WindowEvent event) {}
public void windowOpened (WindowEvent event) {}
public void windowClosed (WindowEvent event) {}
public void windowDeiconified (WindowEvent event) {}
public void windowIconified (WindowEvent event) {}

/**
 * Enables every editing and execute item in the Edit menu, the popup and the toolbar.
 */
void enableAllTextComponents() {
    m_mCut.setEnabled(true); 
    l_fileCut.setEnabled(true); 
    m_mCopy.setEnabled(true); 
    l_fileCopy.setEnabled(true); 
    m_mPaste.setEnabled(true);
    m_mUndo.setEnabled(true);
    m_mRedo.setEnabled(true);
    m_mSelectAll.setEnabled(true); 
    m_mPCut.setEnabled(true);
    m_mPCopy.setEnabled(true);
    m_mPPaste.setEnabled(true);
    m_mPUndo.setEnabled(true);
    m_mPRedo.setEnabled(true);
    m_mPSelectAll.setEnabled(true);
    m_mPExecute.setEnabled(true);
    m_mPExecuteAll.setEnabled(true); 
    m_mExecute.setEnabled(true);
    m_mExecuteAll.setEnabled(true); 
    l_execute.setEnabled(true); 
}  

/**
 * Reverses enableAllTextComponents, except that the paste entries in the Edit menu, the popup and
 * the toolbar keep their current state.
 */
void disableAllTextComponents()  {
    m_mCut.setEnabled(false); 
    l_fileCut.setEnabled(false);
    m_mCopy.setEnabled(false); 
    l_fileCopy.setEnabled(false);
    m_mUndo.setEnabled(false);
    m_mRedo.setEnabled(false);
    m_mSelectAll.setEnabled(false);
    m_mPCut.setEnabled(false);
    m_mPCopy.setEnabled(false);
    m_mPUndo.setEnabled(false);
    m_mPRedo.setEnabled(false);
    m_mPSelectAll.setEnabled(false);
    m_mPExecute.setEnabled(false);
    m_mPExecuteAll.setEnabled(false);
    m_mExecute.setEnabled(false);
    m_mExecuteAll.setEnabled(false);
    l_execute.setEnabled(false);
}
/**
 * Performs word wrap for messages (not all messages)
 */
final String wrapString(String oldString){
   // Passes the text to toolsUtilities.wrapString with a line width of 70 and two fixed flags.
   return toolsUtilities.wrapString(oldString,70, true, false);
}
/** Listen to clicks on menu items
 *  @param e ActionEvent which was generated from a menu item
 */
public void actionPerformed(ActionEvent e) {
    // Dispatch order matters. The action command is first compared with each installed
    // look-and-feel name; a match switches the look and feel, updates this frame and any catalog
    // or HTML frame, and returns. Otherwise the event goes through two separate if-chains, so an
    // item handled in the first chain also reaches the second, whose final branch matches only MRU
    // items. SQLExceptions are shown in a dialog; any other exception is printed.
    Object source = null;
    try {
        source = e.getSource();
        String cmd = e.getActionCommand();
        // Look and feel settings.
        for (int i = 0; i < m_lnfs.length; i++) 
        {
            if (cmd.equals(m_lnfs[i].getName())) 
            { 
                UIManager.setLookAndFeel(m_lnfs[i].getClassName());
                // updateComponentTreeUI reapplies UI delegates to every component in the frame;
                // the divider is then put back at 30%.
                SwingUtilities.updateComponentTreeUI(this);
                m_mainPanel.setDividerLocation(DIVIDER_LOCATION);
                if (m_CatalogViewer != null)
                    SwingUtilities.updateComponentTreeUI(m_CatalogViewer);
                if (m_tHtmlFrame != null)
                    SwingUtilities.updateComponentTreeUI(m_tHtmlFrame);
                return;
            }
        }
        if (source == m_mFileOpen) {           
           // invokeLater defers the open dialog until the current menu event has finished.
           SwingUtilities.invokeLater(new Runnable()                                               
            {                                                                                                            
              public void run()                                                                                               
                  {openFile(null);}                                                                                            
            });                                                                                                          
        }
        else if (source == m_mFileSave) {
            // Save, Save As, the script runs, Connect, Disconnect and Create Database each run in
            // a thread object that is started here and given this console.
            new SaveCurrentThread(this).start();
        }
        else if (source == m_mFileSaveAs) {
            new SaveAsThread(this).start();
        }
        else if (source == m_mExportData) {
            promptExportData();
        }
        else if (source == m_mImportData) {
            promptImportData();
        }
        else if (source == m_mPrintOutput) {
            // Printing needs PrinterJob support; without it an information message is shown
            // instead.
            if (m_running12higher) {
                //dynamic data
                if (m_tJResultSet != null)
                    printData();
            }
            else {
                showMessageDialog(i18nManager.getString(m_Resource, "MSG_JDK_Printing_Err"), i18nManager.getString(m_Resource, "TITLE_Message"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        else if (source == m_mQuit) {
            exit();
        }
        else if (source == m_mSelectAll) {
            // handled by the registered select-all action
        }
        else if (source == m_mPExecute) {
            // The popup and menu Execute items start different thread classes, each given this
            // console.
            new ProcessRequestsThread(this).start();
        }
        else if (source == m_mExecute) {
            new ExecuteRequestsThread(this).start();
        }
        else if (source == m_mPExecuteAll) {
            new ExecuteScriptThread(this).start();
        }
        else if (source == m_mExecuteAll) {
            new RunScriptThread(this).start();
        }
        else if (source == m_mCommit) {
            // Commit and Rollback run on the event thread against the current connection and then
            // clear the uncommitted-work flag.
            m_con.commit();
            setStatusMessage(i18nManager.getString(m_Resource, "MSG_Commit_OK"));
            m_bWorkUncommited = false;
        }
        else if (source == m_mRollback) {
            m_con.rollback();
            setStatusMessage(i18nManager.getString(m_Resource, "MSG_Rollback_OK"));
            m_bWorkUncommited = false;
        }
        else if (source == m_mAutoCommit) {
            // Applies the new check state to the connection at once; processDatabaseRequest
            // applies it again before each statement.
            m_con.setAutoCommit((m_mAutoCommit.isSelected()));
        }
        else if (source == m_mCopyResult) {   // Copy selection into clipboard
            // Copies every column of each selected row, not only the selected columns. With rows 0
            // and 2 of a three-column table selected, the text is "a\tb\tc\ng\th\ti\n": tabs
            // between cells, a newline after each row.
            StringBuffer stb = new StringBuffer();
            int ColumnCount = m_tJResultSet.getColumnCount();
            int kSelect = m_tJResultSet.getSelectedRowCount();
            int [] aRows = m_tJResultSet.getSelectedRows();
            int [] aColumns = m_tJResultSet.getSelectedColumns();
            // The error appears only when neither rows nor columns are selected.
            if (aRows.length == 0 && aColumns.length == 0) {
                showMessageDialog(i18nManager.getString(m_Resource, "ERR_Invalid_Copy_Sel"), i18nManager.getString(m_Resource, "TITLE_Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // For each row that has been picked get the contents from each column
            for(int i = 0; i < kSelect; i++) {
                for(int j = 0; j < ColumnCount; j++) {
                    stb.append(m_tJResultSet.getValueAt(aRows[i], j).toString());
                    if(j < ColumnCount-1)
                        stb.append("\t");   // separate columns from each other with tabs
                 }
                 stb.append("\n");       // separate rows from each other with newlines
            }
        StringSelection ss = new StringSelection(stb.toString());
        m_cSystem = Toolkit.getDefaultToolkit ().getSystemClipboard ();
        // The StringSelection is passed as both the contents and the owner.
        m_cSystem.setContents(ss, ss);
        }
        else if (source == m_mSelectAllResult) {
            int rCount = m_tJResultSet.getRowCount();
            int cCount = m_tJResultSet.getColumnCount();
            // Select All on the result needs at least one row and one column; otherwise an error
            // dialog appears.
            if (rCount == 0 || cCount == 0) {
                showMessageDialog(i18nManager.getString(m_Resource, "ERR_Invalid_Result"), i18nManager.getString(m_Resource, "TITLE_Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            m_tJResultSet.selectAll();
        }
        else if (source == m_mPlanOnly) {
            Statement stmt = null;
            try {
                // A separate statement carries the plan-only switch, and the finally block below
                // closes it even when a DROP fails.
                stmt = m_con.createStatement();
                String message = wrapString(i18nManager.getString(m_Resource, "MSG_Delete"));
                // Turning plan-only on first asks the user before the previous PLAN_TABLE and
                // PLAN_QUERIES are dropped. Declining unchecks the item; declining, or unchecking
                // the item, sends SET PLANONLY OFF.
                if ((m_mPlanOnly.isSelected()) &&
                    (JOptionPane.showConfirmDialog (this, message,
                        i18nManager.getString(m_Resource, "TITLE_Delete"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
                    stmt.execute ("SET PLANONLY ON");
                    stmt.execute ("DROP TABLE PLAN_TABLE CASCADE");
                    stmt.execute ("DROP TABLE PLAN_QUERIES CASCADE");
                }
                else {
                    m_mPlanOnly.setSelected(false);
                    stmt.execute ("SET PLANONLY OFF");
                }
            }
            catch (SQLException ex) {
                // just don't use explain plan if this fails
            }
            finally {
                // An SQLException from close is caught by the outer handler of actionPerformed.
                if (stmt != null)
                    stmt.close();
            }
        }

        // This second chain is tested after the first one, even when the first chain already
        // handled the event.
        if (source == m_mClearOutput) {
            clearOutput();
        }
        else if (source == m_mToolBar) {
            // The check item's state decides visibility; invalidate and repaint let the window lay
            // out again with or without the toolbar.
            m_toolbar.setVisible(m_mToolBar.isSelected());
            SwingUtilities.updateComponentTreeUI(m_toolbar);
            invalidate();
            repaint();
        }
        else if (source == m_mCatalogShow) {
            // The catalog viewer is created on first use and reused afterwards.
            // disconnectFromDatabase and ClearCatalogViewer drop it, so the next click creates a
            // new one.
            if (m_CatalogViewer == null) {                            // First time
                m_CatalogViewer = new toolsCatalogViewer(this);
                m_CatalogViewer.setVisible(true);
            }
            else
                m_CatalogViewer.setVisible(true);
          }
        else if (source == m_mCatalogRefresh) {
            // refreshing catalog window
            if (m_CatalogViewer != null)
                m_CatalogViewer.refresh();
            else {
                // With no viewer yet, Refresh acts like Show.
                m_CatalogViewer = new toolsCatalogViewer(this);
                m_CatalogViewer.setVisible(true);
            }
        }
        else if (source == m_mCheckForUpdates) {
        }
        else if (source == m_mUnload) {
            // The unload writes to the chosen file. It runs later on the event thread through
            // unLoadDB, after this handler returns.
            File fUnload = fileBrowse(i18nManager.getString(m_Resource, "MSG_Unload_Database"), FileDialog.SAVE);
            if (fUnload != null)
                SwingUtilities.invokeLater (new unLoadDB(fUnload, this));
        }
        else if (source == m_mConnect) {
            new ConnectThread(this).start();
        }
        else if (source == m_mDisconnect) {
            // Disconnect beeps and asks for confirmation; only Yes starts DisconnectThread.
            Toolkit.getDefaultToolkit().beep();
            if (JOptionPane.showConfirmDialog (this, wrapString(i18nManager.getString(m_Resource, "INFO_Disconnect")),
            i18nManager.getString(m_Resource, "INFO_TITLE_Disconnect"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                new DisconnectThread(this).start();
            }
        }
        else if (source == m_mConfigure) {
            // The database properties dialog edits the same settings file that getIniFile located
            // at start.
            new toolsConfigure(this, getIniFile());
        }
        else if (source == m_mCreateDatabase) {
            new CreateDatabaseThread(this).start();
        }
        else if (source == m_mCreateTable) {
            // Tables created from this menu item always use a fixed schema literal, which
            // promptCreateTable wraps in double quotes.
            promptCreateTable("PBPUBLIC");
        }
        else if (source == m_mCreateRole) {
            promptCreateRole();
        }
        else if (source == m_mCreateRoutine) {
            new toolsCreateRoutine(this);
        }
        else if (source == m_mCreateIndex) {
            // A null table name makes promptCreateIndex ask for the table from a list.
            promptCreateIndex(null);
        }
        else if (source == m_mCreateUser) {
            promptCreateUser();
        }
        else if (source == m_mCreateSchema) {
            promptCreateSchema();
        }
        else if (source == m_mHelpTopics) {
            // The help location comes from dbgaProperties, which initialize loaded.
            new LoadHelpThread(this, dbgaProperties.getPropertiesDocsHome()).start();
        }
        else if (source == m_mHelpAbout) {
            String ContactM = "";
            // The contact block is added only when m_isRestrictedVersion is set.
            if(m_isRestrictedVersion){
                ContactM = "\n" +
                           toolsConstants.CONTACT_MESSAGE + "\n" +
                           toolsConstants.CONTACT_WWW + "\n" +
                           toolsConstants.CONTACT_TOLL_FREE + "\n" +
                           toolsConstants.CONTACT_WEBSITE;
            }
            String AboutMessage = wrapString(ABOUTMSG + "\n" +
                                             i18nManager.getString(m_Resource, "DISP_Driver") + m_strDriver + "\n" +
                                             i18nManager.getString(m_Resource, "DISP_Database") + m_strDatabase + "\n" +
                                             ContactM + "\n" +
                                            "\n(c) 2002 " + "PointBase" + " Inc." + "All rights reserved.");
            // The JOptionPane is built by hand so the wizard icon can be set. show blocks until
            // the dialog closes, and the dialog is then disposed.
            JOptionPane aboutpane = new JOptionPane(AboutMessage);
            aboutpane.setIcon(m_WizardImage);
            Dialog dialog = aboutpane.createDialog(this,
            "About - " + APPNAME);
            dialog.show();
            dialog.dispose();
        }
        else {
            // A recent statement runs its full stored text on the event thread. false keeps it
            // from being added to the MRU list again.
            for (int i = 0; i < m_mSQLMRUArray.length; i++) {
                if (source == m_mSQLMRUArray[i])  {
                    processDatabaseRequest(m_strSQLMRUArray[i], false);    // false means dont place into MRU group
                }
            }
        }
    }
    catch (SQLException ex) {
        handleSQLException(ex);
    }
    catch (Exception ex) {
        ex.printStackTrace();
    }
}

private void exit() {
    // Only a Yes answer closes. A closed dialog or an exception gives another answer, and the
    // application stays open.
    if (exitApplication() == JOptionPane.YES_OPTION) {       // asks if user really wants to exit
        try {
            windowClosing();
        }
        catch (Exception ex) {
            // If the shutdown throws, the process still exits outside plugin mode.
            if (!m_bPluginMode)
                System.exit(-1);
        }
    }
}

// View ability methods.
public void setWaitCursor() {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
}

public void setDefaultCursor() {
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

public void showDisconnectMessage() {
    setStatusMessage(i18nManager.getString(m_Resource, "MSG_Not_Connected_to_Database", new Object[] {getDatabase()}));
}

public void showConnectMessage() {
    setStatusMessage(i18nManager.getString(m_Resource, "MSG_OK_Connected_To_Database", new Object[] {getDatabase()}));
}

/**
 * Runs the whole input through toolsCommander on a background thread. The output goes into a new
 * read-only text area in the lower pane.
 */
void processScript() throws SQLException {      // Runs the whole input as a script
    // Each run builds a new toolsCommander on the current connection.
    toolsCommander out = new toolsCommander (m_con, false);
    // The lower pane is about to become a text area, so the result-table items are disabled.
    m_mCopyResult.setEnabled(false);
    m_mSelectAllResult.setEnabled(false);
    m_mPrintOutput.setEnabled(false);
    String strScript = m_tInput.getText();
    // Empty input shows an error and starts nothing.
    if ((strScript != null) && (strScript.length()>0)) {
        JPanel m_processScript = new JPanel();
        m_processScript.setLayout(new BorderLayout());
        m_processScript.setBorder(new CompoundBorder(new EtchedBorder(
                    EtchedBorder.LOWERED),
                new EmptyBorder(2, 2, 2, 2)));
        JTextArea m_KScript = new JTextArea();
        m_KScript.setEditable(false);
        sp2 = new JScrollPane();
        sp2.setViewportView(m_KScript);
        m_processScript.add(sp2);
        // The read-only output area replaces the bottom pane before the script starts, so output
        // appears there as the commander flushes.
        m_mainPanel.add(m_processScript, JSplitPane.BOTTOM, 1);
        m_mainPanel.setDividerLocation(DIVIDER_LOCATION);
        // The whole editor text is read through a StringReader. The connection's current
        // autocommit state is passed along with three fixed flags.
        out.initialize (new toolsReaderWrapper (new StringReader (strScript), true),
            false, true, true, m_con.getAutoCommit());
        // MyOutputWriter collects the commander's output and appends it to the text area on each
        // flush. An IOException while setting the writer is ignored.
        try 
            {out.setWriter(new MyOutputWriter (this, this, new ByteArrayOutputStream(), m_KScript));} 
        catch (IOException ex) {}
        // The commander's modes mirror the SQL menu check boxes; SCREENWIDTH is set to "500".
        out.setMode ("TIMING", m_mTimingMode.isSelected());
        out.setMode ("PLANONLY", m_mPlanOnly.isSelected());
        out.setMode ("AUTOCOMMIT", m_mAutoCommit.isSelected());
        out.setMode ("SCREENWIDTH", "500");
        // ProcessScriptThread does the run; MyOutputWriter.close later restores the cursor and the
        // status line.
        new ProcessScriptThread(this, out).start();
  }
  else {
    showMessageDialog(i18nManager.getString(m_Resource, "MSG_No_Script_Found"), i18nManager.getString(m_Resource, "TITLE_Error"), JOptionPane.ERROR_MESSAGE);
  }
}

void clearInput() {
        // setText keeps the same document, so the clearing becomes an undoable edit. NewAction, by
        // contrast, installs a new document.
        m_tInput.setText("");
    m_CurrentInputFileName = null;
    m_tInput.requestFocus();
}

void clearOutput() {
    m_mCopyResult.setEnabled(false);
    m_mSelectAllResult.setEnabled(false);
    m_mPrintOutput.setEnabled(false);
    createNewOutput();
    m_tInput.requestFocus();
}

/**
 * Runs the unload synchronously on the calling thread and puts the count returned by
 * unloadDatabase in front of the unloaded-tables message.
 */
public void Unload() throws SQLException {
  File fUnload;
  int i;
  fUnload = fileBrowse(i18nManager.getString(m_Resource, "MSG_Unload_Database"), FileDialog.SAVE);
  if (fUnload != null) {
    toolsSQLUnloader unloader = new toolsSQLUnloader(this);
    i = unloader.unloadDatabase (m_con, fUnload);
    setStatusMessage(i + i18nManager.getString(m_Resource, "MSG_Table_Unloaded"));
  }
}

public void promptExportData() throws SQLException {
    toolsExportDialog exportSQLData = new toolsExportDialog(this);
    exportSQLData.setVisible(true);
}

public void promptImportData () throws SQLException {
    new toolsImportDialog(this);
}

/**
 * Closes and drops the connection, then hides and forgets the catalog viewer so the next Catalog
 * click builds a new one. If close throws, the error is shown and m_con keeps its old value.
 */
public void disconnectFromDatabase() {
    try {
        if (m_con != null) {
            m_con.close();
            m_con = null;
        }
    }
    catch (SQLException sqlex) {
        handleSQLException(sqlex);
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    if (m_CatalogViewer != null && m_CatalogViewer.isVisible())
        m_CatalogViewer.setVisible(false);
    m_CatalogViewer = null;
}
// Put a component in center of screen.
public static void centerComponent(Component comp) {
  // The position assumes a box 90% of the screen in size, not the component's own size. On a
  // 1280x1024 screen the box is 1152x922 and the location is (64, 51), which matches initialize's
  // default window size.
  java.awt.Dimension   size  = comp.getToolkit().getScreenSize();
  int                  width = (size.width - (size.width/10));
  int                  height= (size.height - (size.height/10));
  comp.setLocation((size.width/2) - (width/2), (size.height/2) - (height/2));
}


/**
 * With a null name a chooser asks for the file; on approval the directory is remembered and the
 * chosen path becomes m_CurrentInputFileName.
 */
void saveFile(String fileName) {                // save input area to a new file
  if (fileName == null) {
    m_fileChooser = new JFileChooser();
    m_fileChooser.setCurrentDirectory(m_currentDir);
    SQLFilter filter = new SQLFilter(this, "sql", "SQL Files");
    m_fileChooser.addChoosableFileFilter(filter);
    m_fileChooser.setMultiSelectionEnabled(false);
    if (m_fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        m_currentDir = m_fileChooser.getCurrentDirectory();
        if (m_fileChooser.getSelectedFile() == null)
            return;
        m_CurrentInputFileName = new File(m_fileChooser.getSelectedFile().toString()).toString();
     }
  }
  // The whole editor text replaces the file's contents, written by FileWriter in the platform's
  // default encoding; an IOException goes to the status line. Nothing is written while
  // m_CurrentInputFileName is null.
  try {
      if (m_CurrentInputFileName != null) {
      FileWriter fw = new FileWriter (m_CurrentInputFileName);
      BufferedWriter br = new BufferedWriter(fw);
      br.write(m_tInput.getText());
      br.close();
      setStatusMessage(i18nManager.getString(m_Resource, "MSG_File_Saved") + m_CurrentInputFileName);
    }
  }
  catch (IOException ioex) {
    setStatusMessage (i18nManager.getString(m_Resource, "MSG_Error") + ioex.toString());
  }
}

/**
 * A null name shows a chooser; a non-null name loads that file directly.
 */
void openFile(String m_CurrentInputFileName) {
    File kFile = null;
    Object [] args = new Object[5];
    if (m_CurrentInputFileName == null) {
        m_fileChooser = new JFileChooser();
        m_fileChooser.setCurrentDirectory(m_currentDir);
        SQLFilter filter = new SQLFilter(this, "sql", "SQL Files");
        m_fileChooser.addChoosableFileFilter(filter);
        m_fileChooser.setMultiSelectionEnabled(false);
        if (m_fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            m_currentDir = m_fileChooser.getCurrentDirectory();
            kFile = m_fileChooser.getSelectedFile();
            m_CurrentInputFileName = kFile.toString();
            // A typed name that does not exist shows an error and leaves the editor as it was.
            if (!kFile.exists()) {
                args[0] = m_CurrentInputFileName;
                showMessageDialog(i18nManager.getString(m_Resource, "ERR_File_Not_Exist1", args), i18nManager.getString(m_Resource, "TITLE_Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            m_currentDir = m_fileChooser.getCurrentDirectory();
            // The chosen name is copied to the field here because the parameter hides it.
            this.m_CurrentInputFileName = m_CurrentInputFileName;
        }
    }
    if (m_CurrentInputFileName != null) {
        if (kFile == null)
            kFile = new File(m_CurrentInputFileName);
        // The undo listener is removed from the old document and a new empty PlainDocument is
        // installed. FileLoader fills it on its own thread and attaches undoHandler only after
        // loading, so undo cannot remove the file's text.
        Document oldDocument = getInputEditor().getDocument();
        if (oldDocument != null)
            oldDocument.removeUndoableEditListener(undoHandler);
        PlainDocument m_plainDocumentNewArea = new PlainDocument();   // create new input area
        getInputEditor().setDocument(m_plainDocumentNewArea);
        getInputEditor().getDocument().addDocumentListener(new DocumentAction());  // add listener
        // FileLoader captures the document that is current at this point, which is the new empty
        // one.
        FileLoader m_KFile = new FileLoader(this, kFile, m_tInput);
        m_KFile.start();
    }
}

/**
 * Reads from the caret and moves it, so the result depends on where the caret stands. Returns null
 * when no complete piece of text was read.
 */
String parseInput(boolean bLineOrType) {          //read only single statement separated by ';'
    int ch = -1;
    int m_nParse = 0;
    boolean KLineDirective = false;
    boolean KBlockDirective = false;
    final char KComment = '-';
    final char KOperator = '*';
    String KAnswer = null;
    StringBuffer rkAnswer = new StringBuffer();
    String KInput = m_tInput.getText();
    int iInput = KInput.length();
    // The appended ';' ends a final statement that was typed without one.
    KInput += ";";
    int m_textLength = 0, i, j;
    i = j = 0;
    if (bLineOrType) {                      // Line is TRUE
        // Statement mode searches back for the previous ';', starting two characters before the
        // caret. With the caret right after a typed ';', the search starts before that ';' and
        // picks the statement it ends. After a previous parse, which leaves the caret one
        // character past the terminator, it starts on that terminator and picks the next
        // statement.
        int m_Bookmark = Math.max(0, getPosition() - 2);
        setPosition(0);
        for (i = m_Bookmark; i > 0; i--)      // caretPosition is an absolute box number
            if (KInput.charAt(i) == ';') {
            setPosition(i + 1);
            break;
        }
        else
            setPosition(0);
        // The statement starts just after the ';' that was found, or at 0 when none was found; i
        // is that ';' index or 0.
        m_Bookmark = getPosition();               // go past the ';'
        // The forward scan always stops, at the latest on the appended ';'. For "A;B;" with the
        // caret at 0, i is 0 and j is 1, so m_textLength is 1; on the next call i is 1 and j is 3,
        // giving 2.
        for (j = m_Bookmark; j < KInput.length(); j++)  // parse until ';'
            if (KInput.charAt(j) == ';') {
            m_textLength = j - i;
            break;
        }
    }
    // When bLineOrType is false, m_textLength stays 0 and the loop reads one character, and
    // inside a bind block on to the end of its line. The bind loop in processDatabaseRequest
    // relies on this.
    for (int w = 0; w < m_textLength + 1 || (!bLineOrType && m_inBindBlock && KAnswer == null); w++)  {
        // A statement reads the added terminator too; a bind line, which iInput ends, does not.
        // Reaching the end of the text ends the loop with KAnswer still null.
        ch = ((getPosition() < (bLineOrType ? KInput.length() : iInput)) ? KInput.charAt(getPosition()) : -1);
        // At the end of the text the loop stops and KAnswer is returned as it stands.
        if (ch == -1) {
           break;
        }
        // Each character read moves the caret one step, so the caret marks the next unread
        // character.
        setPosition(getPosition() + 1);
        switch (ch) {
            case KComment: if (m_nParse == KComment) KLineDirective = true;
                           rkAnswer.append((char) ch); break;
            case KOperator:if (m_nParse == '/') KBlockDirective = true;
                          rkAnswer.append((char) ch); break;
            // A ';' outside comments ends the statement and is not included in it. Inside a
            // comment the ';' is kept as text.
            case ';':     if (!KLineDirective && !KBlockDirective) {
                               // The extra step skips the character right after the terminator, so
                               // a following bind block is read from the next character: in
                               // "...(?);\n{" the caret lands on '{'. In statement mode the next
                               // call searches back from two before the caret and finds this ';'
                               // again.
                               setPosition(getPosition() + 1);
                               KAnswer = rkAnswer.toString();      // return a Statement
                          } else    rkAnswer.append((char) ch);
                          break;
            // A newline ends a line comment and returns the comment text so far, which
            // processLocalCommands then drops. Inside a bind block it returns the line so far as
            // one row. The newline is still appended to the buffer, which matters only if reading
            // continues.
            case '\n':
                            if (KLineDirective) {        // Comment
                                KLineDirective = false;
                                KAnswer = rkAnswer.toString();
                            }
                            else
                            if (m_inBindBlock) {
                            KAnswer = rkAnswer.toString();
                        }
                        rkAnswer.append((char) ch);
                        break;
            // The braces are not copied into the text; they only switch bind-block mode on and
            // off.
            case '}':     m_inBindBlock = false; break;
            case '{':     m_inBindBlock = true; break;
            default:      rkAnswer.append((char) ch); break;
        }
        m_nParse = ch;
    }
    return KAnswer;
}
// Ask if setting is on/off for set commands

public boolean getMode(String mode) {
  // mode must be a key set by initialize: for an unknown key get returns null and the comparison
  // throws NullPointerException. Any value other than "ON", in any case, reads as false.
  String entry = (String)m_setTable.get(mode);
  if (entry.equalsIgnoreCase("ON"))
    return true;
  else
    return false;
}

public String nulls()                    // NULL string
{
  // Returns the NULLS entry that initialize sets to "NULL".
  return (String)m_setTable.get("NULLS");
}

// Handle all requests coming inside of the Item box (database or local)
boolean processRequests() {
    // Returns true when a request was parsed and handled. Returns false when parseInput finds
    // nothing, or when an SQLException occurs, after showing the error and resetting the cursor.
    String request;
    if ((request = parseInput(m_bSQLCmd)) != null) {
        try {
            // Trimming removes leading and trailing whitespace, such as the newline left after the
            // previous terminator, before the request is routed.
            request = request.trim();              // Trim down all requests
            boolean bHandled = processLocalCommands(request);
            if (bHandled) {
                // After a local command the next parse reads a statement again.
                m_bSQLCmd = true;
                return true;
            }
            // Statements typed in the editor go into the MRU list; MRU re-runs do not.
            return processDatabaseRequest(request, true);
        } 
        catch (SQLException ex) {
            handleSQLException(ex);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    return false;
}

boolean processDatabaseRequest(String m_strRequest, boolean bMakeMRU)
    throws SQLException {
    Object [] args = new Object[5];
    // An empty request moves the caret one character forward.
    if (m_strRequest.length() == 0)
        setPosition(getPosition()+1);
    m_bSQLCmd = true;
    ResultSet rs = null;
    int updateCount = 0;
    boolean moreResults = false;
    boolean bPlanOnlyResults = false;

    // A request that starts with COMMIT in any case, such as "commit work", clears the uncommitted
    // flag before it runs.
    if (m_strRequest.length() >= "COMMIT".length() &&
        m_strRequest.substring(0,"COMMIT".length()).equalsIgnoreCase("COMMIT"))
        m_bWorkUncommited = false;

    if (bMakeMRU)
        addSQLMRU(m_strRequest);

    // Autocommit follows the menu check mark for every statement. This is how SET AUTOCOMMIT,
    // which processLocalCommands handles by ticking the item, reaches the connection.
    m_con.setAutoCommit(m_mAutoCommit.isSelected());

    PreparedStatement pstmt = null;
    Statement stmt = null;
    // Any '?' selects the prepared path, including one inside a string literal such as SELECT '?'
    // FROM T.
    boolean prepare = (m_strRequest.indexOf('?') != -1);
    if (prepare) {
        try {
            stmt = pstmt = m_con.prepareStatement(m_strRequest);
        } catch (SQLException ex) {
            // When preparing fails, the caret moves past the next ';' after its current position
            // and then past any whitespace, and the exception is rethrown. With no later ';',
            // indexOf gives -1, next becomes 0 and the caret goes to the start.
            int pos = getPosition();

            int next = Math.min(m_tInput.getText().length(),
                        m_tInput.getText().indexOf(';', pos)+1);

            while (next < (m_tInput.getText().length()) &&
                Character.isWhitespace(m_tInput.getText().charAt(next)))
                next++;

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            setPosition(next);
            throw ex;
        }
    }
    else
        stmt = m_con.createStatement();
        
    long startTime = 0, explainTime = 0;
    // Start time for timing mode. explainTime below covers execution and binding; the totals shown
    // later also include displaying the results.
    if (m_mTimingMode.isSelected())
        startTime = System.currentTimeMillis();

    String dataStr = null;
    if (prepare) {
        // Bind rows: each parseInput(false) call returns one line of the brace block. The loop
        // stops at the closing brace, at the end of the text, or when a parse ends outside a
        // block.
        while ((m_strRequest = parseInput(false)) != null && m_inBindBlock) {
            // Blank lines, such as the empty rest of the line right after '{', are skipped.
            dataStr = m_strRequest.trim();
            if (dataStr.length() < 1)
                continue;
            // toolsCommander splits the line into tokens and toolsSQLUnloader.decodeData decodes
            // each one. Parameter numbering restarts at 1 for every line.
            Enumeration em = toolsCommander.parseIntoTokens(dataStr);

            int i = 1;
            while (em.hasMoreElements()) {
                String token = toolsSQLUnloader.decodeData((String)em.nextElement());    // get the new token
                // A token starting with "$$" is hex: each following pair of digits is one byte.
                // "$$0aFF" binds the two bytes 0x0A and 0xFF as a binary stream of length 2.
                if (token.startsWith("$$")) {
                    try {
                        // hex encoded binary data
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);
                        int k = 2;
                        while(k < token.length()) {
                            int val = Integer.parseInt(token.substring(k, k+2), 16);
                            dos.writeByte( (byte) val); 
                            k += 2;
                        }
                        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                        pstmt.setBinaryStream(i++, bis, bos.size());
                    } catch(IOException ex){}
                    continue;
                }
                // strip surrounding quotes
                if (token.startsWith("\"") || token.startsWith("'")) {
                    // One leading quote of either kind is dropped, and one trailing quote if
                    // present, so 'abc' and "abc" both bind abc.
                    token = token.substring(1);
                    if (token.endsWith("\"") || token.endsWith("'"))
                        token = token.substring(0, token.length()-1);
                }
                // NULL in any case, or an empty token, binds SQL NULL through setString; every
                // other token binds as a string.
                if (!token.equalsIgnoreCase("NULL") &&
                    !token.equalsIgnoreCase("")) {
                    pstmt.setString(i++, token);
                }
                else
                    pstmt.setString(i++, null);
            }

            try {
                // Each line runs as its own executeUpdate, and the status line shows that row's
                // count.
                updateCount = pstmt.executeUpdate();
                moreResults = false;
                setStatusMessage(updateCount +
                    i18nManager.getString(m_Resource, "MSG_Bound_Row"));
            } catch (SQLException ex) {
                // A failing row clears the parameters and shows the error, and the loop continues
                // with the next line.
                pstmt.clearParameters();
                handleSQLException(ex);
            }
        }
    }
    else {
        setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Executing"));
        // execute returns true when the first result is a result set, and getUpdateCount then
        // returns -1.
        moreResults = stmt.execute(m_strRequest);  
        updateCount = stmt.getUpdateCount();
    }

    // Update catalog viewer if the current command adds/modify structure
    if (m_CatalogViewer != null && m_strRequest != null &&
        m_strRequest.toUpperCase().startsWith("CREATE") &&
        m_CatalogViewer.isVisible())
            m_CatalogViewer.refresh();

    // explainTime is measured before any result is fetched.
    if (m_mTimingMode.isSelected())
        explainTime = System.currentTimeMillis() - startTime;

    // In the prepared path, updateCount is the count of the last bound row.
    if (updateCount > 0)
        m_bWorkUncommited = true;

    // After a prepared run the local m_strRequest holds the last parseInput result. That is null
    // when the block ended normally, so the field keeps the earlier text and the catalog refresh
    // above was skipped. For a plain statement the field gets the statement itself, before
    // displayResultSet uses it as the panel title.
    if (m_strRequest != null)
        this.m_strRequest = m_strRequest;

    // in plan-only mode show the plan table
    if (m_mPlanOnly.isSelected()) {
        // Plan-only mode is switched off so that PLAN_TABLE can be queried, ordered by QUERY
        // descending, then BLOCK and STEP. It is switched back on at the end.
        stmt.execute ("SET PLANONLY OFF");
        rs = stmt.executeQuery ("SELECT * FROM PLAN_TABLE ORDER BY QUERY DESC, BLOCK, STEP");
        bPlanOnlyResults = true;
    }

    // Each result set in turn replaces the lower pane, so only the last one stays visible and
    // countRow is that set's row count.
    if (moreResults) {
      int countRow = 0;
      boolean multipleResults = false;
      do {
          rs = stmt.getResultSet ();
          countRow = displayResultSet (rs);
          // Each ResultSet is closed right after its table model is built, before getMoreResults
          // moves on.
          rs.close ();
          multipleResults = stmt.getMoreResults();
      } while (multipleResults);
      if (m_mTimingMode.isSelected()) {
        args[0] = new Integer(countRow);
        // Milliseconds are divided by 1000 as doubles, so 1234 ms shows as 1.234 seconds. The
        // first figure is the total time including display; the second is the execution time
        // alone.
        args[1] = new Double((double) (System.currentTimeMillis()-startTime)/1000);
        args[2] = new Double((double) (explainTime)/1000);
        setStatusMessage(i18nManager.getString(m_Resource, "MSG_Row_Selected_Timed_And_Compiled_Timed", args));
      }
      else {
        setStatusMessage(countRow + i18nManager.getString(m_Resource, "MSG_Row_Selected"));
      }
      // Focus returns to the editor so the next statement can be typed at once.
      m_tInput.requestFocus();
    }
    else if (updateCount > 0) {
      if (m_mTimingMode.isSelected()) {
        args[0] = new Integer(updateCount);
        args[1] = new Double((double) (System.currentTimeMillis()-startTime)/1000);
        setStatusMessage(i18nManager.getString(m_Resource, "MSG_Row_Affected_Timed", args));
      }
      else
        setStatusMessage(updateCount + i18nManager.getString(m_Resource, "MSG_Row_Affected"));
    }
    else {
      // When there are no rows and no positive update count, timing mode shows both times and
      // otherwise the status reads OK.
      if (m_mTimingMode.isSelected()) {
        args[0] = new Double((double) (System.currentTimeMillis()-startTime)/1000);
        args[1] = new Double((double) (explainTime)/1000);
        setStatusMessage(i18nManager.getString(m_Resource, "MSG_Row_Affected_Timed_And_Compiled_Timed", args));
      }
      else
        setStatusMessage("OK");
    }

    SQLWarning warn = m_con.getWarnings ();
    if (warn != null) {
        SQLWarning w = warn;
        do {
            // Each warning in the chain overwrites the status line, so the last one stays visible.
            // The warnings are cleared afterwards so they are not reported again with the next
            // statement.
            setStatusMessage(w.getMessage ());
        } while ((w = w.getNextWarning ()) != null);
    }
    m_con.clearWarnings ();

    if (bPlanOnlyResults)
        stmt.execute ("SET PLANONLY ON");

    stmt.close();

    return true;
}


/**
 * Returns true when the request was handled here and must not reach the database.
 */
boolean processLocalCommands(String m_strRequest)
            throws SQLException {
    // A request starting with "--" is a comment line from parseInput and is dropped.
    if (m_strRequest.startsWith("--"))          // if comment found flip switch
        return true;
    // Any request starting with SET in any case is handled here. The second token names the option
    // and the third gives its value, where ON in any case means true and anything else false, so
    // SET TIMING OFF unticks Timing. DATALOG and PATH go on to the database; every other SET,
    // including one with too few tokens, stops here.
    if (m_strRequest.toUpperCase().startsWith("SET"))  {
        m_bSQLCmd = true;
        try {
            StringTokenizer st = new StringTokenizer(m_strRequest);
            // The first token, SET itself, is discarded.
            String option = (String)st.nextElement();
            option = st.nextToken();
            String mode = st.nextToken();
            boolean set = mode.equalsIgnoreCase("ON");
            if (option.equalsIgnoreCase("TIMING"))
                m_mTimingMode.setSelected(set);
            if (option.equalsIgnoreCase("AUTOCOMMIT"))
                    m_mAutoCommit.setSelected(set);
            if (option.equalsIgnoreCase("PLANONLY"))
                    m_mPlanOnly.setSelected(set);
            if (option.equalsIgnoreCase("DATALOG"))
                return false;
            if (option.equalsIgnoreCase("PATH"))
                return false;
        }
        catch (NoSuchElementException ex) {}
        return true;
    }
    // DESCRIBE name lists the columns of the tables matching that name in every schema, through
    // DatabaseMetaData.getColumns with "%" as the schema and column patterns.
    if (m_strRequest.length() >= "DESCRIBE".length() &&
        m_strRequest.substring(0,"DESCRIBE".length()).equalsIgnoreCase("DESCRIBE")) {
        StringTokenizer st = new StringTokenizer(m_strRequest);
            st.nextElement();
        try {
            m_strRequest = st.nextToken();
            DatabaseMetaData dbmd = m_con.getMetaData();
            displayResultSet (dbmd.getColumns(null, "%", m_strRequest, "%"));
            return true;
        }
        catch (NoSuchElementException ex) {
            // Without a name the usage text is shown and the method falls through to return false,
            // so the bare DESCRIBE is sent to the database.
            setStatusMessage(i18nManager.getString(m_Resource, "MSG_Usage"));
        }
    }

    return false;
}

public void showMessageDialog(String message, String title, int messageType) {
    // Messages are wrapped at 70 characters and shown without a custom icon.
    JOptionPane.showMessageDialog(this, wrapString(message),
                                    title, messageType, null);
}

int displayResultSet(ResultSet rs) throws SQLException {
    // Builds a new sorted table for rs and puts it in the lower pane; the result copy, select-all
    // and print items become available.
    m_mCopyResult.setEnabled(true);
    m_mSelectAllResult.setEnabled(true);
    m_tSorter = new toolsTableSorter();
    // The model is built from the still-open ResultSet, before the caller closes it, and is then
    // given the table.
    dm = new toolsResultSetDataModel(rs);
    m_tSorter.setModel(dm);
    m_tJResultSet = new JTable (m_tSorter);
    dm.setTable(m_tJResultSet);
    m_tSorter.addMouseListenerToHeaderInTable(m_tJResultSet);
    // Auto-resize is off, so wide results scroll sideways instead of squeezing the columns.
    m_tJResultSet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_tJResultSet.setRowHeight(22);
    // Make dynamic table header moveable
    m_tJResultSet.getTableHeader().setReorderingAllowed(true);
    m_tJResultSet.getTableHeader().setResizingAllowed(true);
    m_tJResultSet.getTableHeader().setUpdateTableInRealTime(false);
    if (m_tJResultSet != null)
        m_mPrintOutput.setEnabled(true);
    JPanel p2 = new JPanel();
    p2.setLayout(new BorderLayout());
    sp2 = new JScrollPane();
    sp2.setViewportView(m_tJResultSet);
    p2.add(sp2, BorderLayout.CENTER);
    m_mainPanel.add(p2, JSplitPane.BOTTOM, 1);
    m_mainPanel.setDividerLocation(DIVIDER_LOCATION);
    String Title = null;     // For JScroller header
    // The panel title is the current statement with newlines turned into spaces. A statement over
    // 90 characters is cut to its first 60 plus " ...", so a 100-character statement shows 60
    // characters.
    if (m_strRequest.trim().length() > 90)
        Title = m_strRequest.trim().substring(0,60).replace('\n',' ') + " ...";
    else
        Title = m_strRequest.trim().replace('\n',' ');
    p2.setBorder(new CompoundBorder(
                new TitledBorder(new EtchedBorder(), Title),
                new EmptyBorder(new Insets(2, 2, 2, 2))));
    // Returns the model's row count, which callers put in the status line.
    return dm.getRowCount();
}

public void handleSQLException(SQLException ex) {
    // The status line is cleared first; the SQL state and message then fill the first two
    // arguments of the MSG_SQL_State pattern.
    Object [] kError = new Object[5];
    setStatusMessage("");
    kError[0] = ex.getSQLState();
    kError[1] = ex.getMessage();
    showMessageDialog(i18nManager.getString(m_Resource, "MSG_SQL_State", kError), i18nManager.getString(m_Resource, "TITLE_Error"), JOptionPane.ERROR_MESSAGE);
}

public void handleException(Exception e) {
    setStatusMessage("");
    showMessageDialog(e.getMessage(), i18nManager.getString(m_Resource, "TITLE_Error"),JOptionPane.ERROR_MESSAGE);
}

public void handleClassNotFoundException(Exception e, String drivername) {
    Object [] kError = new Object[5];
    setStatusMessage("");
    // Three known driver class names get ERR_Driver with a jar file name as the second argument.
    // Any other name gets ERR_Driver_1 with only the name.
    if (drivername.equals("com.taldevex.jdbc.jdbcDriver")) {
        kError[0] = drivername;
        kError[1] = "pbembeddedXXX.jar";
        showMessageDialog(i18nManager.getString(m_Resource, "ERR_Driver", kError), i18nManager.getString(m_Resource, "TITLE_Error"),JOptionPane.ERROR_MESSAGE);
    }
    else if (drivername.equals("com.taldevex.net.netJDBCDriver")) {
        kError[0] = drivername;
        kError[1] = "pbclientXXX.jar";
        showMessageDialog(i18nManager.getString(m_Resource, "ERR_Driver", kError), i18nManager.getString(m_Resource, "TITLE_Error"),JOptionPane.ERROR_MESSAGE);
    }
    else if (drivername.equals("com.taldevex.jdbc.jdbcUniversalDriver")) {
        kError[0] = drivername;
        kError[1] = "pbclientXXX.jar or pbembeddedXXX.jar";
        showMessageDialog(i18nManager.getString(m_Resource, "ERR_Driver", kError), i18nManager.getString(m_Resource, "TITLE_Error"),JOptionPane.ERROR_MESSAGE);
    }
    else {
        kError[0] = drivername;
        showMessageDialog(i18nManager.getString(m_Resource, "ERR_Driver_1", kError), i18nManager.getString(m_Resource, "TITLE_Error"),JOptionPane.ERROR_MESSAGE);
    }
}

public void handleIllegalException(IllegalAccessException Ie) {
    setStatusMessage("");
    showMessageDialog(Ie.toString(), i18nManager.getString(m_Resource, "ERR_IllegalAccess"),JOptionPane.ERROR_MESSAGE);
}

public void handleInstantiationException(InstantiationException Ie) {
    setStatusMessage("");
    showMessageDialog(Ie.toString(), i18nManager.getString(m_Resource, "ERR_Instantiation"),JOptionPane.ERROR_MESSAGE);
}

public void handleUnSuportedLookAndFeelException(UnsupportedLookAndFeelException e) {
    setStatusMessage("");
    showMessageDialog(e.toString(), i18nManager.getString(m_Resource, "ERR_UnsupportedLookAndFeel"),JOptionPane.ERROR_MESSAGE);
}

Connection getConnection() {
    return m_con;
}

String getDatabase() {
    return m_strDatabase;
}

// Public routine for SQL execution
public void runSQL(String str) throws SQLException {
    // The create prompts below call this. It executes str on its own statement and walks every
    // result: a result set is shown as a table; any other result marks work as uncommitted and
    // shows one success dialog.
    Object [] args = new Object[5];
    long startTime=0;
    if (m_mTimingMode.isSelected())
        startTime = System.currentTimeMillis();
    // Set before execution so that a displayed table is titled with this statement.
    m_strRequest = str;
    setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Executing"));
    Statement mystmt = null;
    try {
        mystmt = m_con.createStatement();
        mystmt.execute(str);
        do {
            ResultSet rs = mystmt.getResultSet();
            if (rs == null) {
               m_bWorkUncommited = true;
               if (m_mTimingMode.isSelected()) {
                   // Milliseconds are divided by 1000.0, so 250 ms shows as 0.25 seconds.
                   args[0] = new Double((System.currentTimeMillis()-startTime)/1000.0);
                   setStatusMessage(i18nManager.getString(m_Resource, "MSG_Time", args));
               }
               else
                   setStatusMessage(i18nManager.getString(m_Resource, "MSG_OK_Succedded"));
               showMessageDialog(str + i18nManager.getString(m_Resource, "MSG_Succedded"), i18nManager.getString(m_Resource, "TITLE_Success"), JOptionPane.INFORMATION_MESSAGE);
            }
            else {
               int countRow = displayResultSet(rs);
               rs.close();
               if (m_mTimingMode.isSelected()) {
                   args[0] = new Integer(countRow);
                   args[1] = new Double((System.currentTimeMillis()-startTime)/1000.0);
                   setStatusMessage(i18nManager.getString(m_Resource, "MSG_Row_Selected_Timed", args));
               }
               else
                   setStatusMessage(countRow + i18nManager.getString(m_Resource, "MSG_Row_Selected"));
            }
        } while (mystmt.getMoreResults());
    }
    catch (SQLException ex) {
        // The exception is rethrown unchanged, and the finally block still closes the statement.
        throw ex;
    }
    finally {
        if (mystmt != null)
            mystmt.close();
    }
}

public void setStatusMessage(String  msg) {
        // A null icon clears any wait icon left by an earlier message.
        setStatusMessage(null, msg);
}

public void setStatusMessage(ImageIcon icon, String  msg) {
        m_tStatus.setIcon(icon);
        m_tStatus.setText("   " + msg);
}

public void updateDisplay() {
    // Forces layout and painting after components were added or removed.
    invalidate();
    validate();
    repaint();
}
// Caret position in the input area.
int getPosition() {
    return m_tInput.getCaretPosition(); 
}

void setPosition(int position) {
    // Positions beyond the text are clamped to its end, so the parse code can step past the last
    // character. A negative position makes setCaretPosition throw IllegalArgumentException.
    m_tInput.setCaretPosition(Math.min(m_tInput.getText().length(),
                                      position));
}

JTextArea  getInput() {
    // Relies on createEditor returning a JTextArea.
    return(JTextArea) m_tInput;
}

void ClearCatalogViewer() {
    // Lets the catalog viewer clear the console's reference to it, so the next Show or Refresh
    // creates a new viewer.
    m_CatalogViewer = null;
}

void addSQLMRU(String query) {
    // The oldest entry, at index 0, falls out. Each other entry moves down one slot with its full
    // text, and the moved menu labels get newlines replaced by spaces. The new query takes the
    // last slot.
    for (int i = 1; i < m_mSQLMRUArray.length; i++) {
        m_mSQLMRUArray[i-1].setText(m_mSQLMRUArray[i].getText().replace('\n',' '));
        m_strSQLMRUArray[i-1] = m_strSQLMRUArray[i];
        SwingUtilities.updateComponentTreeUI(m_mSQLMRUArray[i-1]);
    }
    // The label shows at most the first 50 characters plus "...", so a 70-character statement
    // shows 50 of them.
    m_mSQLMRUArray[m_mSQLMRUArray.length-1].setText(query.length() > 50 ?
        query.substring(0,50) + "..." : query);
    // Only the first character of the line separator is replaced with a space: '\n' on Unix-like
    // systems, '\r' on Windows, where "A\r\nB" becomes "A \nB". query must not be null.
    m_strSQLMRUArray[m_mSQLMRUArray.length-1] =
        query.replace(System.getProperty("line.separator").charAt(0),' ');
    SwingUtilities.updateComponentTreeUI(m_mSQLMRUArray[m_mSQLMRUArray.length-1]);
}

/** Creates a toolbar button that triggers the given menu item.
 * @param kitem menu item the button is bound to
 * @param Icon icon shown on the button
 * @return the new toolbar button
 */
JButton createToolBarButtonFromMenuItem(JMenuItem kitem, ImageIcon Icon) {
    return new ToolbarButton(this, Icon, kitem);
}

/** Creates a new menu item and adds it to the given menu
 * @param parent menu to add the item to
 * @param itemType one of ITEM_PLAIN, ITEM_RADIO, ITEM_CHECK
 * @param text String to display on item
 * @param accelKey the accelerator key (with Ctrl) for this menu item; KeyEvent.VK_UNDEFINED if no accelerator key
 * @param toolTipText tooltip text, or null
 * @param icon to display for this item, null if not to display an icon
 * @return the new menu item
*/
JMenuItem CreateMenuItem(JMenu parent, int itemType, String text,
        int accelKey, String toolTipText, Icon icon) {
    JMenuItem item = null;
    // Any type other than ITEM_RADIO or ITEM_CHECK gives a plain item, not only ITEM_PLAIN.
    switch (itemType) {
        case ITEM_RADIO: item = new JRadioButtonMenuItem(); break;
        case ITEM_CHECK: item = new JCheckBoxMenuItem(); break;
        case ITEM_PLAIN:
        default:
            item = new JMenuItem(); break;
    }
    item.setText(text);
    // Key codes above zero become Ctrl shortcuts that fire on key release. VK_UNDEFINED is 0, so
    // it gives no shortcut.
    if (accelKey > 0)
        item.setAccelerator(KeyStroke.getKeyStroke(accelKey, ActionEvent.CTRL_MASK, true));
    if (toolTipText != null)
        item.setToolTipText(toolTipText);
    if (icon != null)
        item.setIcon(icon);
    // Every item made here, including the look-and-feel items, reports to actionPerformed.
    item.addActionListener (this);
    parent.add(item);
return item;
}

public void printData () {
    try {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        printJob.setPrintable(new DataPrintable());
        // printDialog returns false when the user cancels, and then nothing prints.
        if (!printJob.printDialog())
            return;
        // Reset so that DataPrintable prints page 0 and can then work out the real page count.
        m_maxNumPage = 1;
        printJob.print();
    }
    catch (PrinterException ex) { 
        // Print errors go to standard error, not to a dialog.
        ex.printStackTrace();
        System.err.println(i18nManager.getString(m_Resource, "MSG_PrintingError") + ex.toString());
    }
}

// Prints the result table through the AWT print job.
void printOutput() {
    // Prints the current result table through the older AWT PrintJob and lays the text out by
    // hand: a bold title, then column headers and rows in an 8-point font, with a new page
    // whenever the vertical position passes 800.
    String title = m_strRequest;
    TableModel model = m_tJResultSet.getModel();
    TableColumnModel columnModel = m_tJResultSet.getColumnModel();
    PrintJob pjob = getToolkit().getPrintJob(this, title, null);
    // getPrintJob returns null when the user cancels.
    if (pjob != null) {
        Graphics g = pjob.getGraphics();
        if (g != null) {
            int xPos = 50;
            int yPos = 50;
            try {
                int colCount = model.getColumnCount();
                // The drawn title is the window title. Its underline length is the request text's
                // length times the width of 'X'.
                g.setFont(new Font("SansSerif", Font.BOLD, 18));
                g.drawString(getTitle(), xPos, yPos);
                g.drawLine(xPos, yPos + 5, xPos + g.getFontMetrics().charWidth('X') * title.length(), yPos + 5);
                g.setFont(new Font("SansSerif", Font.PLAIN, 8));
                // widest value of each column
                int[] colWidths = new int[colCount];
                for (int i = 0; i < colWidths.length; i++)
                    colWidths[i] = 0;
                // First pass: the widest value in each column, counted in characters for strings
                // and in pixels for images. The next loop widens a column whose header is longer.
                for (int row = 0; row < model.getRowCount(); row++) {
                    for (int col = 0; col < colCount; col++) {
                        Object value = model.getValueAt(row, col);
                        if (value instanceof String) {
                            if (((String) value).length() > colWidths[col])
                                colWidths[col] = ((String) value).length();
                        }
                        else if (value instanceof ImageIcon) {
                            int imgWidth = ((ImageIcon) value).getImage().getWidth(this);
                            if (imgWidth > colWidths[col])
                                colWidths[col] = imgWidth;
                        }
                    }
                }
                for (int col = 1; col <= colCount; col++) {
                    String header = (String) columnModel.getColumn(col - 1).getHeaderValue();
                    if (header.length() > colWidths[col - 1])
                        colWidths[col - 1] = header.length();
                }
                // yPos equals 50 only before the first row, so headers are drawn at the start and
                // again on each new page once yPos passes 800. From the second row on, a new page
                // means fetching a new Graphics.
                for (int row = 0; row < model.getRowCount(); row++) {
                    // new page with column headers
                    if (yPos > 800 || yPos == 50) {
                        if (row > 0) {
                            g.dispose();
                            g = pjob.getGraphics();
                        }
                        yPos = 100;
                        outputColumnHeaders(g, columnModel, 8, 50, yPos, colCount, colWidths);
                        yPos += 15;
                    }
                    yPos += 12;
                    int x = 50;
                    for (int col = 0; col < colCount; col++) {
                        Object value = model.getValueAt(row, col);
                        if (value instanceof String) {
                            g.drawString((String) value, x, yPos);
                            // A text column moves x by 8 points per character plus 4 characters of
                            // gap, so a width of 10 moves it by 112.
                            x += 8 * (colWidths[col] + 4);
                        }
                        else if (value instanceof ImageIcon) {
                            // An image cell moves x by the image's width and moves the line down
                            // by its height. Values that are neither strings nor images are
                            // skipped without moving x.
                            g.drawImage(((ImageIcon) value).getImage(), x, yPos, this);
                            x += ((ImageIcon) value).getImage().getWidth(this);
                            yPos += ((ImageIcon) value).getImage().getHeight(this);
                        }
                    }
                }
            }
            catch (Exception ex) {}
            // Any exception while drawing is ignored, and the page and the job are still ended.
            g.dispose();
            pjob.end();
            pjob.finalize();
        }
    }
}

/**
 * Draws each header at x, underlines it across charWidth times (its width plus 4), then moves x by
 * that length plus 5. With charWidth 8 and a width of 10, the next header starts 117 points
 * further right.
 */
void outputColumnHeaders(Graphics g, TableColumnModel columnModel, int charWidth, int x, int y,
        int colCount, int[] colWidths) throws SQLException {
    for (int col = 1; col <= colCount; col++) {
        g.drawString((String) columnModel.getColumn(col - 1).getHeaderValue(), x, y);
        int width = charWidth * (colWidths[col - 1] + 4);
        g.drawLine(x, y + 5, x + width, y + 5);
        x += width;
        x += 5;
    }
}

/**
 * Renders the current result table for PrinterJob: a title line, then the headers that fit the
 * page width, then the rows that belong to the requested page.
 */
public class DataPrintable implements Printable {
    /**
     * The title is captured when the printable is created, from the statement that produced the
     * table.
     */
    JLabel  m_title   = new JLabel(m_strRequest);
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) 
        throws PrinterException {
        // PrinterJob keeps asking for pages until it gets NO_SUCH_PAGE. Page 0 always passes
        // because printData set m_maxNumPage to 1, and that call raises m_maxNumPage to the real
        // count.
        if (pageIndex >= m_maxNumPage)
            return NO_SUCH_PAGE;
        
        // Moves the origin to the corner of the printable area, so drawing starts at (0, 0).
        g.translate((int)pageFormat.getImageableX(), (int)pageFormat.getImageableY());
        
        int wPage = 0, hPage = 0;
        if (pageFormat.getOrientation() == PageFormat.PORTRAIT) { 
            wPage = (int)pageFormat.getImageableWidth();
            hPage = (int)pageFormat.getImageableHeight();
        }
        else {
            // Landscape: widen the printable area by half and clip to it
            int imageableWidth = (int) pageFormat.getImageableWidth();
            // With an imageable width of 468, the landscape width becomes 468 + 234 = 702.
            wPage = imageableWidth + imageableWidth / 2;
            hPage = (int) pageFormat.getImageableHeight();
            g.setClip(0, 0, wPage, hPage);
        }

        // hIndent starts as the left margin of 0 and is later reused as the header baseline.
        int hIndent = 0, yPos = 0;
        g.setFont(m_title.getFont());
        g.setColor(Color.black);
        // The title's baseline sits one ascent below the top.
        yPos = hIndent + g.getFontMetrics().getAscent();
        g.drawString(m_title.getText(), hIndent, yPos);
        yPos += 20;
        // Print column header values
        g.setFont(m_tJResultSet.getFont().deriveFont(Font.BOLD));
        FontMetrics fontMetrics = g.getFontMetrics();
        TableColumnModel columnModel = m_tJResultSet.getColumnModel();
        int colno = columnModel.getColumnCount();
        // hLeft holds each column's left edge, built from the table's current column widths.
        int[] hLeft = new int[colno];
        hLeft[0] = hIndent;
        // The header baseline is 20 points below the title line plus the bold font's ascent.
        hIndent = yPos + fontMetrics.getAscent();
        // Headers are printed up to the page width; remaining columns are dropped.
        for (int i=0; i<colno; i++) {
            TableColumn tc=columnModel.getColumn(i);
            int w=tc.getWidth();
            // Don't try to print off the page
            if (hLeft[i] + w > wPage) {
                // The first column that crosses the right edge, and every column after it, is
                // dropped from both headers and data. Widths 200, 300 and 150 on a 468-point page
                // keep only the first column, since 200 + 300 exceeds 468.
                colno = i;
                break;
            }
            if (i+1 < colno) hLeft[i+1] = hLeft[i] + w;
            // getIdentifier returns the header value when no identifier was set; the result is
            // cast to String.
            String s=(String)tc.getIdentifier();
            g.drawString(s, hLeft[i], hIndent);
        }
        // Print data values
        g.setFont(m_tJResultSet.getFont());
        FontMetrics dataMetrics =  g.getFontMetrics();
        // Data rows start below the header baseline.
        int vPage = hIndent;
        // Calculate the line height
        int rowHeight = dataMetrics.getHeight();

        // Each row is given 1.5 line heights, and at least 10 points. With a 648-point page,
        // headers ending at 60 and 15-point lines, (648 - 60) / 22 gives 26 rows. Rows are still
        // drawn only one line height apart.
        int rowsPerPage = (hPage - vPage) / Math.max((int) (rowHeight * 1.5), 10);

        // Recomputed on every call. 60 rows at 26 per page gives ceil(2.31) = 3 pages, and an
        // empty table still counts as one page.
        m_maxNumPage = Math.max((int)Math.ceil((double) m_tJResultSet.getRowCount()/ rowsPerPage), 1);

        // Page 1 with 26 rows per page covers rows 26 to 51; lastRow is clamped to the row count.
        int firstRow = pageIndex*rowsPerPage;
        int lastRow = Math.min(m_tJResultSet.getRowCount(), firstRow+rowsPerPage);
        for (int j = firstRow; j < lastRow; j++) {
            vPage += rowHeight;
            for(int i=0; i<colno; i++){
                // Cells are read by view column index, which matches the column model used for the
                // headers.
                String s1=m_tJResultSet.getValueAt(j, i).toString();
                g.setColor(Color.black);
                g.drawString(s1, hLeft[i], vPage);
            }
        }
        // A garbage collection is requested after each page.
        System.gc();
        return PAGE_EXISTS;
    }
}

String[] promptConnectUser(String driver, String url, boolean bNewDatabase, boolean bPluginMode, boolean bShowCheckBox) {
    // The dialog is placed over the console, and getResults is read once show returns. initialize
    // reads five slots from the result: driver, URL, user, password and the URL suffix.
    m_tConnectdlg = new toolsConnectUserDialog(this, driver, url, bNewDatabase, bPluginMode, bShowCheckBox);
    m_tConnectdlg.setLocationRelativeTo(this);
    m_tConnectdlg.show();
    return m_tConnectdlg.getResults();
}

void promptCreateUser() throws SQLException {
    Object userName = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_User"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_UserName"), null);
    // JOptionPane leaves its input value as UNINITIALIZED_VALUE when the dialog is cancelled or
    // closed, which is the cancel test here. An empty user name also stops the prompt.
    if (userName != JOptionPane.UNINITIALIZED_VALUE && ((String) userName).length() > 0) {
        Object userPassword = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_User"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_UserPassword"), null);
        // The name and password go into the statement as typed, unquoted: bob and secret give
        // CREATE USER bob PASSWORD secret. An empty password is not rejected here.
        if (userPassword != JOptionPane.UNINITIALIZED_VALUE)
            runSQL("CREATE USER " + userName + " PASSWORD " + userPassword);
    }
}

void promptCreateSchema() throws SQLException {
    Object schemaName = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_Schema"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_SchemaName"), null);
    if (schemaName != JOptionPane.UNINITIALIZED_VALUE) {
        runSQL("CREATE SCHEMA " + schemaName);
        // After creation, an open catalog viewer gets the schema added directly instead of a full
        // refresh.
        if (m_CatalogViewer != null && m_CatalogViewer.isVisible()) {
            String name = (String) schemaName;
            String catalogName;
            // quoted names keep their case
            if (name.startsWith("\"") && name.endsWith("\""))
                catalogName = name.replace('"', ' ').trim();
            else
                catalogName = name.toUpperCase();
            // A quoted name keeps its case with the quotes removed, so "Sales" gives Sales; an
            // unquoted name is upper-cased, so sales gives SALES.
            m_CatalogViewer.addSchema(catalogName);
        }
    }
}

void promptCreateTable(String schema) throws SQLException {
    // The schema is wrapped in double quotes so its exact case is kept.
    new toolsCreateTable(this, "\"" + schema + "\"");
}

void promptCreateRole() throws SQLException {
    Object roleName = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_Role"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_RoleName"), null);
    // Two prompts build CREATE ROLE name WITH ADMIN grantor, with both values as typed; an empty
    // role name stops the prompt.
    if (roleName != JOptionPane.UNINITIALIZED_VALUE && ((String) roleName).length() > 0) {
        Object grantor = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_Role"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_GrantorName"), null);
        if (grantor != JOptionPane.UNINITIALIZED_VALUE)
            runSQL("CREATE ROLE " + roleName + " WITH ADMIN " + grantor);
    }
}

void promptCreateIndex(String tableName) throws SQLException {
    Object indexName = presentTextDialog(i18nManager.getString(m_Resource, "TITLE_New_Index"),
                                        i18nManager.getString(m_Resource, "MSG_Enter_IndexName"), null);
    // Asks in turn for the index name, table, column and index type, stops at the first cancelled
    // dialog, and otherwise runs one CREATE INDEX statement.
    if (indexName != JOptionPane.UNINITIALIZED_VALUE) {
        // collect all tables as "SCHEMA"."TABLE"
        Vector tables = new Vector();
        DatabaseMetaData dbmd = m_con.getMetaData();
        ResultSet rsSchemas = dbmd.getSchemas();
        while (rsSchemas.next()) {
            // Columns 2 and 3 of DatabaseMetaData.getTables are the schema and table name; each
            // table is listed as "SCHEMA"."TABLE" with both parts quoted.
            ResultSet rsTables = dbmd.getTables(null, rsSchemas.getString(1), null, null);
            while (rsTables.next())
                tables.addElement("\"" + rsTables.getString(2) + "\".\"" + rsTables.getString(3) + "\"");
            if (rsTables != null)
                rsTables.close();
        }
        if (rsSchemas != null)
            rsSchemas.close();
        String[] tableList = new String[tables.size()];
        tables.copyInto(tableList);
        Object table = tableName;
        // A supplied table name skips the table pick dialog.
        if (table == null)
            table = presentPickDialog(i18nManager.getString(m_Resource, "TITLE_New_Index"),
                                      i18nManager.getString(m_Resource, "MSG_Pick_to_Index"), tableList);
        if (table != JOptionPane.UNINITIALIZED_VALUE) {
            String qualifiedName = (String) table;
            Vector columns = new Vector();
            // The qualified name is split at its first '.', and the quotes are replaced by spaces
            // and trimmed off, giving the schema and table patterns for getColumns.
            ResultSet rsColumns = dbmd.getColumns(null,
                    qualifiedName.substring(0, qualifiedName.indexOf('.')).replace('"', ' ').trim(),
                    qualifiedName.substring(qualifiedName.indexOf('.') + 1).replace('"', ' ').trim(), "%");
            // Column 4 of getColumns is the column name, offered in quotes.
            while (rsColumns.next())
                columns.addElement("\"" + rsColumns.getString(4) + "\"");
            rsColumns.close();
            String[] columnList = new String[columns.size()];
            columns.copyInto(columnList);
            Object column = presentPickDialog(i18nManager.getString(m_Resource, "TITLE_New_Index"),
                                      i18nManager.getString(m_Resource, "MSG_Enter_IndexColumn"), columnList);
            if (column != JOptionPane.UNINITIALIZED_VALUE) {
                String[] indexTypes = {i18nManager.getString(m_Resource, "LIST_ITEM_NonUnique"),
                                       i18nManager.getString(m_Resource, "LIST_ITEM_Unique")};
                Object indexType = presentPickDialog(i18nManager.getString(m_Resource, "TITLE_New_Index"),
                                      i18nManager.getString(m_Resource, "MSG_Enter_IndexType"), indexTypes);
                // Only the second list entry puts its text before INDEX; the first puts nothing,
                // giving for example CREATE  INDEX IX ON "S"."T" ( "C" ).
                if (indexType != JOptionPane.UNINITIALIZED_VALUE)
                    runSQL("CREATE " + (indexType.equals(indexTypes[1]) ? indexType : "") + " INDEX " + indexName
                            + " ON " + table + " ( " + column + " )");
            }
        }
    }
}

/**
 * The dialog made by createDialog is modal, so show blocks. The typed string is returned after OK,
 * and UNINITIALIZED_VALUE after cancel or close.
 */
public Object presentTextDialog(String title, String message, String initialValue) {
    JOptionPane pane = new JOptionPane(message);
    pane.setIcon(m_WizardImage);
    pane.setWantsInput(true);
    pane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
    if (initialValue != null) {
        pane.setInitialSelectionValue(initialValue);
        pane.selectInitialValue();
    }
    pane.createDialog(this, title).show();
    return pane.getInputValue();
}

public Object presentPickDialog(String title, String message, String[] choices) {
    JOptionPane pane = new JOptionPane(message);
    pane.setIcon(m_WizardImage);
    pane.setWantsInput(true);
    pane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
    // With choices, JOptionPane offers them for selection with the first one preselected; with an
    // empty array it shows plain text input. The return value works as in presentTextDialog.
    if (choices.length > 0) {
        pane.setSelectionValues(choices);
        pane.setInitialSelectionValue(choices[0]);
        pane.selectInitialValue();
    }
    pane.createDialog(this, title).show();
    return pane.getInputValue();
}

public toolsCatalogViewer getCatalogViewer() {
    return m_CatalogViewer;
}

/**
	The settings file, which the programs read at start and Database Properties edits.
*/
static File getIniFile() {
    // The system property name and the fallback file name are the same lower-cased literal. When
    // the property is missing or empty, or names a file that does not exist, the method falls back
    // to that name in the working directory.
    String pbIniFilePath = System.getProperty("PointBase.ini".toLowerCase());
    File iniFileRef = null;
    if ((pbIniFilePath ==null) || (pbIniFilePath.equals(""))) {
        iniFileRef = new File("PointBase.ini".toLowerCase());
    }
    else {             // user path
        iniFileRef = new File(pbIniFilePath);
        if (!iniFileRef.exists())
            iniFileRef = new File("PointBase.ini".toLowerCase());
    }
    return iniFileRef;
}

public static void main(String args[]) {

    // The comparison is lexicographic, character by character. A lower version only prints a
    // message, and startup continues.
    if (System.getProperty("java.version").compareTo("1.1.2") < 0)
        System.out.println(i18nManager.getString(m_Resource, "MSG_JVM_Version_Err"));
    try {
        boolean bPluginMode = false;
        int firstArg = 0;  // index of the first non-option argument
        // Leading arguments that start with '-' are options. -plugin, in any case, is the only one
        // accepted; any other prints the usage line and stops.
        for(int w = 0; w < args.length; w++)
        {
            if(args[w].charAt(0) != '-')
                break;
            else  // allowed options go here
                if(args[w].equalsIgnoreCase("-plugin"))  {
                    bPluginMode = true;
                    firstArg ++;
                }
                else  {
                    System.out.println("Usage: toolsConsole [-pluginer] [url] [script] [user] [pass]");
                    return;
                }
        }
        Properties props = new Properties();
        try {
          FileInputStream is = new FileInputStream(APP_PROPSFILE);
          props.load(is);
          is.close();
        }
        catch (Exception e) { /* It doesnt matter */ }

        // The settings file's values, or the built-in defaults, are used when no driver and URL
        // are given.
        String Driver = props.getProperty(PROPS_DRIVER, "com.taldevex.jdbc.jdbcUniversalDriver");
        String URLString = props.getProperty(PROPS_URL, "jdbc:pointbase:sample");
        String Script     = null, User = null, Password = null;
        // Positional arguments after the options: three or five mean driver, URL, script, and
        // optionally user and password; two or four mean driver, URL, and optionally user and
        // password; any other count uses the settings. For -plugin d u s.sql the count is 3, so
        // s.sql is the script and the user stays null, which makes initialize ask for credentials.
        if (args.length - firstArg == 3 || args.length - firstArg == 5) {
            Driver     = args[0 + firstArg];
            URLString  = args[1 + firstArg];
            Script     = args[2 + firstArg];
            if (args.length - firstArg == 5) {
                User    = args[3 + firstArg];
                Password    = args[4 + firstArg];
            }
             // Only in this branch, with a script, are the given driver and URL also stored in
             // props.
             props.put(PROPS_DRIVER, Driver);
             props.put(PROPS_URL, URLString);
            new toolsConsole(Driver, URLString, Script, User, Password, props, bPluginMode);
        }
        else if (args.length - firstArg == 2  || args.length - firstArg == 4) {
            Driver    = args[0 + firstArg];
            URLString = args[1 + firstArg];
            if (args.length - firstArg == 4) {
                User    = args[2 + firstArg];
                Password    = args[3 + firstArg];
            }
            new toolsConsole(Driver, URLString, Script, User, Password, props, bPluginMode);
        }
        else {
            new toolsConsole(Driver, URLString, Script, User, Password, props, bPluginMode);
        }
    }
    catch (Exception e) {
        e.printStackTrace();
    }
}


private int exitApplication() {
    // -2 matches no JOptionPane answer, so a failure to show the dialog counts as not confirmed.
    int answer = -2;
    try {
        Toolkit.getDefaultToolkit().beep();
        // The message is shown in a toolsMessageTextArea instead of as wrapped plain text.
        answer = JOptionPane.showConfirmDialog(this,
        new toolsMessageTextArea(this, i18nManager.getString(m_Resource, "MSG_Confirm")),
            i18nManager.getString(m_Resource, "TITLE_Console_Exit"),JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
    }
    catch(Exception eq) {}
    return answer;
}

private String checkString(String oldString) {
    StringBuffer wordContainerBuffer = new StringBuffer(oldString);
    // From index 50 on, the first space at or after each multiple of 50 becomes a newline: in a
    // 120-character sentence, the first space at or after index 50 and the first at or after 100
    // are replaced. Index 0 is never examined.
    int lenWord = oldString.length() ;

    boolean flag = false;
    for (int i = 1; i < lenWord; i++) {       // not 0; Must be careful when setChar
        // After every 50 characters wrap at the next space
        if (i % 50 == 0)
            flag = true;

        if (flag && wordContainerBuffer.charAt(i) == ' ') {
            flag = false;
            wordContainerBuffer.setCharAt(i, '\n');
        }
    }
    return wordContainerBuffer.toString();
}

void DisableAll() {
    // Turns off everything that needs a connection. Connect, Create Database, Create Role, Help
    // Topics, Exit, the toolbar catalog button, the popup items, the MRU items and the
    // look-and-feel items keep their state, so connecting is still possible.
    m_mFileOpen.setEnabled(false);
    m_mFileSave.setEnabled(false);
    m_mFileSaveAs.setEnabled(false);
    m_mExportData.setEnabled(false);
    m_mImportData.setEnabled(false);
    m_mPrintOutput.setEnabled(false);
    m_mUndo.setEnabled(false);
    m_mRedo.setEnabled(false);
    m_mCut.setEnabled(false);
    m_mCopy.setEnabled(false);
    m_mPaste.setEnabled(false);
    m_mSelectAll.setEnabled(false);
    m_mExecute.setEnabled(false);
    m_mExecuteAll.setEnabled(false);
    m_mCommit.setEnabled(false);
    m_mRollback.setEnabled(false);
    m_mTimingMode.setEnabled(false);
    m_mPlanOnly.setEnabled(false);
    m_mAutoCommit.setEnabled(false);
    m_mClearInput.setEnabled(false);
    m_mClearOutput.setEnabled(false);
    m_mCatalogShow.setEnabled(false);
    m_mCatalogRefresh.setEnabled(false);
    m_mUserOnlyView.setEnabled(false);
    m_mConfigure.setEnabled(false);
    m_mUnload.setEnabled(false);
    m_mCreateTable.setEnabled(false);
    m_mCreateRoutine.setEnabled(false);
    m_mCreateIndex.setEnabled(false);
    m_mCreateUser.setEnabled(false);
    m_mCreateSchema.setEnabled(false);
    m_mDisconnect.setEnabled(false);
    m_mCopyResult.setEnabled(false);
    m_mSelectAllResult.setEnabled(false);
    m_mHelpAbout.setEnabled(false);

    l_fileOpen.setEnabled(false);
    l_fileSave.setEnabled(false);
    l_fileCut.setEnabled(false);
    l_fileCopy.setEnabled(false);
    l_filePaste.setEnabled(false);
    l_execute.setEnabled(false);
    l_commit.setEnabled(false);
    l_rollBack.setEnabled(false);
    l_export.setEnabled(false);
    l_import.setEnabled(false);
    l_about.setEnabled(false);
}

void EnableAll() {
    // Print and the result copy and select-all items are not switched on here; displayResultSet
    // enables them once a table is shown.
    m_mFileOpen.setEnabled(true);
        m_mFileSave.setEnabled(true);
        m_mFileSaveAs.setEnabled(true);
        m_mExportData.setEnabled(true);
        m_mImportData.setEnabled(true);
        m_mUndo.setEnabled(true);
        m_mRedo.setEnabled(true);
        m_mCut.setEnabled(true);
        m_mCopy.setEnabled(true);
        m_mPaste.setEnabled(true);
        m_mSelectAll.setEnabled(true);
        m_mExecute.setEnabled(true);
        m_mExecuteAll.setEnabled(true);
        m_mCommit.setEnabled(true);
        m_mRollback.setEnabled(true);
        m_mTimingMode.setEnabled(true);
        m_mPlanOnly.setEnabled(true);
        m_mAutoCommit.setEnabled(true);
        m_mClearInput.setEnabled(true);
        m_mClearOutput.setEnabled(true);
        m_mCatalogShow.setEnabled(true);
        m_mCatalogRefresh.setEnabled(true);
        m_mUserOnlyView.setEnabled(true);
        m_mConfigure.setEnabled(true);
        m_mUnload.setEnabled(true);
        m_mCreateTable.setEnabled(true);
        m_mCreateRoutine.setEnabled(true);
        m_mCreateIndex.setEnabled(true);
        m_mCreateUser.setEnabled(true);
        m_mCreateSchema.setEnabled(true);
        m_mDisconnect.setEnabled(true);
        m_mHelpAbout.setEnabled(true);

        l_fileOpen.setEnabled(true);
        l_fileSave.setEnabled(true);
        l_fileCut.setEnabled(true);
        l_fileCopy.setEnabled(true);
        l_filePaste.setEnabled(true);
        l_execute.setEnabled(true);
        l_commit.setEnabled(true);
        l_rollBack.setEnabled(true);
        l_export.setEnabled(true);
        l_import.setEnabled(true);
        l_about.setEnabled(true);
}

private void SaveAndExit() {                              // Stores the Console GUI settings and closes the connection
    // A new Properties is written, so only the keys put here survive in the file; any other keys
    // read at start are dropped.
    Properties e = new Properties();
    e.put(PROPS_SQLMRU0, m_strSQLMRUArray[0]);
    e.put(PROPS_SQLMRU1, m_strSQLMRUArray[1]);
    e.put(PROPS_SQLMRU2, m_strSQLMRUArray[2]);
    e.put(PROPS_SQLMRU3, m_strSQLMRUArray[3]);
    e.put(PROPS_DRIVER, m_strDriver);
    e.put(PROPS_URL,   m_strDatabase);
    // Location and size are read while the frame is still displayed, which is why windowClosing
    // calls this before dispose.
    Point location = getLocation();
    e.put(PROPS_X, Integer.toString(location.x));
    e.put(PROPS_Y, Integer.toString(location.y));
    Dimension size = getSize();
    e.put(PROPS_WIDTH, Integer.toString(size.width));
    e.put(PROPS_HEIGHT, Integer.toString(size.height));
    try
    {
        FileOutputStream fs = new FileOutputStream(APP_PROPSFILE);
        // Properties.save is the older form of store and does not report write errors; the catch
        // ignores a failure to open the file.
        e.save(fs, "PointBase Console Persistence File");
        fs.close();
    }
    catch (Exception ex)
    {
    }
    finally {
        try {                    // Close m_con
            // The connection is closed in the finally block even if saving failed; a null or
            // failing close is ignored.
            m_con.close();
        }
        catch (Exception ex) {}
    }
}


//  Feeds edits of the input area to the UndoManager

class UndoHandler implements UndoableEditListener {
  // Tell manager we have done an undoable edit
  public void undoableEditHappened(UndoableEditEvent e) {
      // Every edit of the input document goes to the manager. Both actions then re-check whether
      // undo and redo are possible, and their ActionChangedListeners pass the result on to the
      // menu items.
      undo.addEdit(e.getEdit());
      undoAction.update();
      redoAction.update();
  }
}

 //    UndoAction and RedoAction deal with Undo and Redo

static class RedoAction extends AbstractAction {
    private final toolsConsole console;
    public RedoAction(toolsConsole console) {
        super("Redo");
        this.console = console;
        // Starts disabled because the manager has nothing to redo yet.
        setEnabled(false);
    }

  public void actionPerformed(ActionEvent ev) {
    try {
        // A CannotRedoException is ignored; the updates that follow reset the enabled states
        // anyway.
        console.undo.redo();
    } catch (CannotRedoException ex) {
    }
    update();
    console.undoAction.update();
  }

  protected void update() {
    if ( console.undo.canRedo() ) {
      setEnabled(true);
      // Both branches set the same localized name. Setting NAME also makes each
      // ActionChangedListener copy it to its menu item.
      putValue(Action.NAME, i18nManager.getString(m_Resource, "MENU_ITEM_Redo"));                                            // Redo
    } else {
      setEnabled(false);
      putValue(Action.NAME, i18nManager.getString(m_Resource, "MENU_ITEM_Redo"));                                              // Redo
    }
  }
}

static class UndoAction extends AbstractAction {
    private final toolsConsole console;
    public UndoAction(toolsConsole console) {
        super("Undo");
        this.console = console;
        // Starts disabled because the manager has nothing to undo yet.
        setEnabled(false);
    }
    public void actionPerformed(ActionEvent ev) {
       try {
        console.undo.undo();
    } catch (CannotUndoException ex) {
    }
    update();
    // After an undo, redo is refreshed too, because the undone edit can now be redone.
    console.redoAction.update();
  }
  protected void update() {
    if ( console.undo.canUndo() ) {
      setEnabled(true);
      putValue(Action.NAME, i18nManager.getString(m_Resource, "MENU_ITEM_Undo"));                                             // Undo
    } else {
      setEnabled(false);
      putValue(Action.NAME, i18nManager.getString(m_Resource, "MENU_ITEM_Undo"));                                                 // Undo
    }
  }
}


/**
 * create a connection with the specified url, login and password and using class.forName
 */
class connectToDatabase {
    /**
     * An inner class, so besides console it reads and writes the frame's own fields, such as m_con
     * and m_strDatabase, directly.
     */
    toolsConsole console;
    String url, login, password, pickPath, driver;

    public connectToDatabase(toolsConsole console, String driver,
                    String url, String login, String password, String pickPath) 
    {                    // Items for a connection
        super();
        this.console = console;
        this.driver = driver;
        this.url = url;
        this.login = login;
        this.password = password;
        this.pickPath = pickPath;
        }
    
    public void connect() throws SQLException{
        // A non-empty URL suffix marks the connection as one that creates a new database.
        if (pickPath != null && !pickPath.equals(""))
            m_newDatabase = true;
        try {
            loadDriver();
        }
        catch (Exception e) {
            // A driver that cannot be loaded or instantiated is reported here and the menus are
            // disabled; connect then returns without throwing and without changing m_con.
            console.handleClassNotFoundException(e, driver);
            console.DisableAll();
            return;
        }
        // The frame's connection is replaced only after DriverManager succeeds; an SQLException
        // propagates to the caller.
        m_con = getConnection();
    }

    private void loadDriver() throws Exception {
        try {
            // Loading and instantiating the driver class lets a JDBC driver register itself with
            // DriverManager. The title shows the URL before the connection is attempted.
            Class.forName(driver).newInstance();
            console.setTitle(APPNAME + " 4.2RE LIMITED TO 5MB" + " - " + url);
        } 
        catch (Exception ex) {
            throw ex;
        }
    }

    private Connection getConnection() throws SQLException {
        Connection connection=null;
        // The URL is used with pickPath appended, or unchanged when pickPath is null.
        connection = DriverManager.getConnection(url+(pickPath==null?"":pickPath), login, password);
        connection.setAutoCommit(m_mAutoCommit.isSelected());
        // The stored driver, URL and credentials change only on success, so SaveAndExit keeps the
        // last driver and URL that worked.
        m_strDatabase = url;
        m_strDriver   = driver;
        m_strUser     = login;
        m_strPassword = password;
        if (m_CatalogViewer != null && m_CatalogViewer.isVisible())
            m_CatalogViewer.refresh();
        console.showConnectMessage();
        console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        m_tInput.requestFocus();
        return connection;
    }
}

/**
 * Runs on the event thread through invokeLater. It reads the frame's m_con when it runs, not when
 * it is created.
 */
class unLoadDB implements Runnable {
    File          outFile;
    toolsConsole  tConsole;

   public unLoadDB(File outFile, toolsConsole out) {
       this.outFile = outFile;
       this.tConsole = out;
   }
   public void run() {
       toolsSQLUnloader unloader= new toolsSQLUnloader(tConsole);

       int i = 0;
       try {
           // The returned count goes into the status line; an SQLException is shown in a dialog
           // instead.
           i = unloader.unloadDatabase(m_con, outFile);
       }
       catch (SQLException errU) {
           tConsole.handleSQLException(errU);
           return;
       }
       tConsole.setStatusMessage(i + i18nManager.getString(m_Resource, "MSG_Table_Unloaded"));
   }
}

 static class SQLFilter extends FileFilter 
 { 
    private String m_description = null;
          
    private String m_extension = null;

    private final toolsConsole console;
    public SQLFilter(toolsConsole console, String p_extension, String p_description) 
    {
        this.console = console;
            m_description = p_description;
        // The extension is stored lower-cased with a leading dot, so "sql" matches "a.SQL" but not
        // "asql".
        m_extension = "." + p_extension.toLowerCase();
    }
         
    public String getDescription() 
    {
        return m_description;
    }
         
    public boolean accept(File p_file) 
    {
        if (p_file == null) 
            return false;
        // Directories are always accepted so the user can move between folders.
        if (p_file.isDirectory()) 
            return true;
        return p_file.getName().toLowerCase().endsWith(m_extension);
    }
}

 class DocumentAction implements DocumentListener {

public void changedUpdate(DocumentEvent e) {
    }

public void insertUpdate(DocumentEvent e) {
      // getEndPosition is one past the last character, so an offset above 1 means the document
      // holds text and exactly 1 means it is empty.
      if(e.getDocument().getEndPosition().getOffset() > 1) {
        }
    }

public void removeUpdate(DocumentEvent e) {
     if(e.getDocument().getEndPosition().getOffset() == 1) {
     }       
     }
} // end of class DocumentAction 


static class NewAction extends AbstractAction  {

    private final toolsConsole console;

    NewAction(toolsConsole console) {
        super("new");
      this.console = console;
    }

    NewAction(toolsConsole console, String nm) {
        super(nm); 
      this.console = console;
    }

    /**
     * Replaces the input with a new empty document: the undo handler moves from the old document
     * to the new one, a DocumentAction is attached, and m_CurrentInputFileName is cleared.
     */
    public void actionPerformed(ActionEvent e) {
        Document oldDocument = console.getInputEditor().getDocument();
        if (oldDocument != null) {
            oldDocument.removeUndoableEditListener(console.undoHandler);
        }
        PlainDocument newNotesDocument = new PlainDocument();  // new input area
        console.getInputEditor().setDocument(newNotesDocument);
        console.getInputEditor().getDocument().addUndoableEditListener(console.undoHandler);
        // console.new is needed because DocumentAction is an inner class of the console.
        console.getInputEditor().getDocument().addDocumentListener(console.new DocumentAction());
        console.m_CurrentInputFileName = null;
    }
}

/** 
 * This class synchronizes the property of an action such as the enabled/disabled property with its UI components.
 */

private class ActionChangedListener implements PropertyChangeListener {
  JMenuItem menuItem;
     
  ActionChangedListener(JMenuItem menuItem) {
    super();
    this.menuItem = menuItem;
  }
    
  public void propertyChange(PropertyChangeEvent e) {
    String propertyName = e.getPropertyName();
    // A NAME change from the action becomes the item's text, and an "enabled" change sets its
    // enabled state; other properties are ignored.
    if (e.getPropertyName().equals(Action.NAME)) {
      String text = (String) e.getNewValue();
      menuItem.setText(text);
    } 
    else if (propertyName.equals("enabled")) {
      Boolean enabledState = (Boolean) e.getNewValue();
      menuItem.setEnabled(enabledState.booleanValue());
    }
  }
}

static class StatusBar extends javax.swing.JComponent {

    private final toolsConsole console;

    public StatusBar(toolsConsole console) {
        super();
        this.console = console;
        // Children are laid out left to right; FileLoader places its progress bar here while it
        // reads.
        setLayout(new BoxLayout (this, BoxLayout.X_AXIS));
    }

    public void paint(Graphics g) {
    super.paint(g);
    }

}
 


/**
 * Reads a file into the given document on a background thread at below-normal priority, with a
 * progress bar in the status bar and the wait cursor shown until it is done.
 */
static class FileLoader  extends Thread  {                                 // Loads a file into the input area
    File                f;
    JTextComponent      c;
    Document            d;
    private final toolsConsole console;
    
    FileLoader(toolsConsole console, File f, JTextComponent c) {
        this.console = console;
        setPriority(NORM_PRIORITY - 1) ; // below normal priority
        this.f = f;
        this.c = c;
        // The document is captured at construction, so later document swaps do not change where
        // the text goes.
        d      = c.getDocument();
    }
    public void run() {
    Object [] args = new Object[5];
        try {
            console.setWaitCursor();
            args[0] = f.getName();
            console.setStatusMessage(toolsImageResource.ICON_WAIT, i18nManager.getString(m_Resource, "MSG_Opening_File", args));
            // The status bar's current children are removed to make room for the progress bar.
            console.status.removeAll();

        JProgressBar progressBar = 
            new JProgressBar();
        progressBar.setMinimum(0);
        // The maximum is the file length in bytes, but progress advances by characters read, so
        // with multi-byte text the bar can stop short of full.
        progressBar.setMaximum((int)f.length());
        progressBar.setStringPainted(true);
            console.status.add(progressBar);
            console.status.revalidate();
            
      // FileReader decodes with the platform's default character set. The file is read in chunks
      // of up to 4096 characters, each appended at the end of the document.
      Reader reader = new FileReader(f);
      char[] buff   = new char[4096];
      int   nch;
      while ((nch = reader.read(buff, 0, buff.length)) != -1) {
        d.insertString(d.getLength(), new String(buff, 0, nch), null);
                progressBar.setValue(progressBar.getValue() + nch);
      }
      reader.close();
      // The undo handler is attached only after the text is in, so undo cannot remove the loaded
      // file.
      d.addUndoableEditListener(console.undoHandler);

            console.status.removeAll();
            console.status.revalidate();
      
            console.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Opened_File", args));        // Opened
        } catch (IOException x) {
            x.printStackTrace();
        } 
        catch (BadLocationException x) {
            x.printStackTrace();
        }
        finally {
          // The default cursor returns whether loading succeeded or failed.
          console.setDefaultCursor();
        }

    }
}


/**
 * Keeps everything written in sb instead of passing it to the wrapped stream, and appends it to a
 * text area on flush, so script output appears in chunks.
 */
static class MyOutputWriter extends OutputStreamWriter {
    StringBuffer sb;
    toolsConsole     m_vb;
    JTextArea    l_tResult;
    private final toolsConsole console;

    public MyOutputWriter(toolsConsole console, toolsConsole m, OutputStream out, JTextArea tResult) 
    {
        super(out);
        this.console = console;
        sb = new StringBuffer();
        m_vb = m;
        l_tResult = tResult;     // script output area
        }
    
    public void write(int r) throws IOException {
        // Each character written is kept until the next flush.
        sb.append( (char) r);
        }
    
    public void write(String str, int off, int len) throws IOException {
        sb.append(str.toCharArray(), off, len);
        }
    
    public void write(char []str, int off, int len) throws IOException {
        sb.append(str, off, len);
        }

    public void flush() throws IOException {
        Document doc = l_tResult.getDocument();
        try 
        {
            // The buffered text is appended at the end and the caret moved to the last position;
            // getEndPosition is the length plus one, hence the minus one. The buffer then starts
            // empty.
            doc.insertString(doc.getLength(), sb.toString(), null);    // dump
            l_tResult.setCaretPosition(doc.getEndPosition().getOffset() - 1);
            
            sb = new StringBuffer();
        } 
        catch (BadLocationException e) {}
    }

    /**
     * Closing marks the end of a script run: the default cursor returns and the status reports the
     * script as executed.
     */
    public void close() {
      console.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        m_vb.setStatusMessage(i18nManager.getString(m_Resource, "MSG_Script_Executed"));                   // after execution of script

        // The script run hid the viewer; one that is still open is shown again.
        if (console.m_CatalogViewer != null) {
            // A refresh error is ignored, and the viewer is still shown.
            try {
                console.m_CatalogViewer.refresh(); 
            } catch (SQLException ex) {};
            console.m_CatalogViewer.setVisible(true);
        }
    }
}



} // End of Class
