/*
 * Drives the console's dialogs end to end through its GUI. Each test connects a console with
 * connected, runs statements, opens a dialog from a menu item or the catalog popup, and fills it
 * on the event thread through Screen. It then confirms the dialog and checks the outcome in the
 * status text, a message box, a written file, rows read back from the grid, or the catalog tree.
 * Widgets are looked up by class and title, so each lookup relies on the dialog holding the widget
 * it expects.
 */
package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The dialogs that the console opens, each doing its job through the console.
 */
class ConsoleDialogsTest extends ConsoleFixture
{
	/** The rows of the query, its values joined by '|', a line each. */
	String rows(String query) throws Exception
	{
		// Waiting for the selected-rows status first makes the grid hold this query's result, not
		// the previous one.
		execute(query);
		waitForStatus("row(s) selected");
		javax.swing.JTable grid = grid();
		// The grid is read on the event thread. A value that holds '|' reads the same as two
		// columns: in the import test, "1|a|b" is the two values 1 and a|b.
		return Screen.onEdt(() -> {
			StringBuilder out = new StringBuilder();
			for (int r = 0; r < grid.getRowCount(); r++)
			{
				for (int c = 0; c < grid.getColumnCount(); c++)
					out.append(c > 0 ? "|" : "").append(grid.getValueAt(r, c));
				out.append("\n");
			}
			return out.toString();
		});
	}

	/** Executes the statement and waits for its outcome. */
	void run(String sql) throws Exception
	{
		execute(sql);
		// Any status that starts with OK, or with a count followed by " row" such as "2 row(s)
		// affected", ends the wait.
		Screen.waitFor("the outcome", () -> status().matches("(OK|[0-9]+ row).*"));
	}

	@Test
	void exportWritesTheRowsOfAQuery() throws Exception
	{
		connected("export");
		run("CREATE TABLE T (A INT, B VARCHAR(10))");
		run("INSERT INTO T VALUES (1, 'one'), (2, 'two')");
		click("Export...");
		Window dialog = Screen.window("Export Data...");
		File out = new File("export.dat").getAbsoluteFile();
		Screen.onEdt(() -> {
			// Each find takes the first component of that class in the dialog, so the export
			// dialog is expected to hold one query area, one format box, one check box and one
			// file field.
			Screen.find(dialog, JTextArea.class, t -> true).setText("SELECT * FROM T ORDER BY A");
			Screen.find(dialog, JComboBox.class, c -> true).setSelectedItem("COMMA");
			Screen.find(dialog, JCheckBox.class, c -> true).setSelected(true);
			Screen.find(dialog, JTextField.class, f -> true).setText(out.getPath());
			return null;
		});
		Screen.click("Export Data...", "OK");
		assertEquals("SUCCEEDED 2 Rows Exported", message("Export", "OK"));
		waitForStatus("2 Rows Exported.");
		// With COMMA chosen, the numbers come out bare and the text values quoted, one line per
		// row, in the query's order.
		assertEquals("1,\"one\"\n2,\"two\"\n", Files.readString(out.toPath()));
	}

	@Test
	void importFromAFileAndFromAnotherDatabase() throws Exception
	{
		// The source database is filled through its own JDBC connection, which the try block
		// closes before the console imports from it.
		try (Connection source = DriverManager.getConnection(UnloadTest.url("source") + ";CREATE=FORCE", "PBPUBLIC", "PBPUBLIC");
			Statement st = source.createStatement())
		{
			st.execute("CREATE TABLE S (X INT, Y VARCHAR(10))");
			st.execute("INSERT INTO S VALUES (7, 'seven'), (8, NULL)");
		}
		connected("import");
		run("CREATE TABLE T (A INT, B VARCHAR(10))");
		File data = new File("rows.dat").getAbsoluteFile();
		// The quoted "a|b" must come in as one value despite holding the BAR separator.
		Files.writeString(data.toPath(), "1|\"a|b\"\n2|NULL\n");
		click("Import...");
		answer("Import Data...", "PBPUBLIC.T");
		Window dialog = Screen.window("Import Data...");
		Screen.onEdt(() -> {
			Screen.find(dialog, JComboBox.class, c -> true).setSelectedItem("BAR");
			Screen.find(dialog, JTextField.class, f -> true).setText(data.getPath());
			return null;
		});
		Screen.click("Import Data...", "OK");
		assertEquals("SUCCEEDED 2 Rows Imported", message("Import", "OK"));

		click("Import...");
		answer("Import Data...", "PBPUBLIC.T");
		Window again = Screen.window("Import Data...");
		Screen.onEdt(() -> {
			Screen.find(again, JComboBox.class, c -> true).setSelectedItem("SQL");
			// With SQL chosen, the file field takes the source database's URL instead of a path.
			Screen.find(again, JTextField.class, f -> true).setText(UnloadTest.url("source"));
			return null;
		});
		Screen.click("Import Data...", "OK");
		// After OK, the source is asked for by toolsSQLInput. Only its query is typed, because its
		// default user and password match those used to create the source.
		Window input = Screen.window("Import from Database...");
		Screen.onEdt(() -> {
			Screen.find(input, JTextArea.class, t -> true).setText("SELECT X, Y FROM S");
			return null;
		});
		Screen.click("Import from Database...", "OK");
		assertEquals("SUCCEEDED 2 Rows Imported", message("Import", "OK"));
		// Both imports land in T: the two file rows and the two source rows, in A order.
		assertEquals("1|a|b\n2|NULL\n7|seven\n8|NULL\n", rows("SELECT * FROM T ORDER BY A"));
	}

	@Test
	void unloadDatabaseAsWritesTheScript() throws Exception
	{
		connected("unloaded");
		run("CREATE TABLE T (A INT PRIMARY KEY)");
		run("INSERT INTO T VALUES (5)");
		File script = new File("unloaded.sql").getAbsoluteFile();
		click("Unload Database As...");
		// The chooser is an AWT FileDialog; setting its directory and file and then hiding it
		// returns that choice to the console as if the user had picked it.
		Window chooser = Screen.window("Unload Database to...");
		Screen.onEdt(() -> {
			((FileDialog) chooser).setDirectory(script.getParent());
			((FileDialog) chooser).setFile(script.getName());
			chooser.setVisible(false);
			return null;
		});
		waitForStatus("1 Table(s) Unloaded.");
		String text = Files.readString(script.toPath());
		// The script must hold the table's CREATE statement with quoted names and the row 5 in a
		// bind block.
		assertTrue(text.contains("CREATE TABLE \"PBPUBLIC\".\"T\"") && text.contains("{\n5\n};"), text);
	}

	@Test
	void createPromptsRunTheirStatements() throws Exception
	{
		connected("prompts");
		run("CREATE TABLE T (A INT, B INT)");
		click("Create Index...");
		// The index prompts are answered in order: index name, table, column, then uniqueness.
		answer("New Index...", "TB");
		answer("New Index...", "\"PBPUBLIC\".\"T\"");
		answer("New Index...", "\"B\"");
		answer("New Index...", "UNIQUE");
		assertTrue(message("SUCCESS", "OK").contains(" SUCCEEDED "));
		click("Create User...");
		answer("New User...", "ANN");
		answer("New User...", "secret");
		message("SUCCESS", "OK");
		click("Create Schema...");
		answer("New Schema...", "SALES");
		message("SUCCESS", "OK");
		click("Create Role...");
		answer("New Role...", "AUDIT");
		answer("New Role...", "ANN");
		message("SUCCESS", "OK");
		// All four objects are checked through the system tables once every prompt has finished.
		assertEquals("TB|2\n", rows("SELECT INDEXNAME, INDEXTYPE FROM SYSINDEXES WHERE INDEXNAME = 'TB'"));
		assertEquals("AUDIT|ANN\n", rows("SELECT ROLENAME, USERNAME FROM SYSROLEPRIVILEGES, SYSROLES, SYSUSERS "
			+ "WHERE SYSROLES.ROLEID = SYSROLEPRIVILEGES.ROLEID AND USERID = GRANTEEID"));
		assertEquals("SALES\n", rows("SELECT SCHEMANAME FROM SYSSCHEMATA WHERE SCHEMANAME = 'SALES'"));
	}

	/** The text fields of the window that are showing. */
	java.util.List<JTextField> fields(Window w) throws Exception
	{
		// Only fields that are showing and editable are counted, so the fields of hidden wizard
		// pages are left out.
		return Screen.onEdt(() -> Screen.all(w, JTextField.class, f -> f.isShowing() && f.isEditable()));
	}

	@Test
	void createTableAndRoutineWizards() throws Exception
	{
		connected("wizards");
		click("Catalog...");
		Screen.window("Catalog - ");
		// The catalog is opened first so that the new table can later be awaited in its tree.
		catalogViewer().expect("", "Schemas", "PBPUBLIC", "Tables");

		click("Create Table...");
		Window wizard = Screen.window("Create Table Wizard...");
		AbstractButton next = Screen.onEdt(() -> Screen.button(wizard, "Next >"));
		Screen.click(next);
		// The name page has two fields, and Next stays off while the name is empty.
		Screen.waitFor("the name page", () -> fields(wizard).size() == 2 && !next.isEnabled());
		// back from the name page with the name empty, Next goes on again
		Screen.click("Create Table Wizard...", "< Back");
		// Going back calls preparePage with PREVIOUS, and toolsSimpleWizardController then turns
		// Next on again.
		Screen.waitFor("the first page", () -> fields(wizard).isEmpty() && next.isEnabled());
		Screen.click(next);
		Screen.waitFor("the name page", () -> fields(wizard).size() == 2);
		Screen.onEdt(() -> {
			// Field 1 holds the table name.
			fields(wizard).get(1).setText("PARTS");
			return null;
		});
		Screen.click("Create Table Wizard...", "Next >");
		Screen.click("Create Table Wizard...", "Add");
		Screen.click("Create Table Wizard...", "Add");
		Screen.click("Create Table Wizard...", "Add");
		javax.swing.JTable columns = Screen.onEdt(() -> Screen.find(wizard, javax.swing.JTable.class, t -> t.isShowing()));
		Screen.waitFor("three rows", () -> columns.getRowCount() == 3);
		Screen.onEdt(() -> {
			// row 0 is left empty, so it is skipped
			String[][] cells = { { "", "", "", "", "" }, { "ID", "INTEGER", "", "", "TRUE" }, { "PRICE", "DECIMAL", "8", "2", "" } };
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 5; c++)
					columns.setValueAt(cells[r][c], r, c);
			return null;
		});
		// The columns are name, type, length, scale and a fifth column whose TRUE adds NOT NULL,
		// as the expected SQL shows.
		Screen.click("Create Table Wizard...", "Next >");
		JTextArea sql = Screen.onEdt(() -> Screen.find(wizard, JTextArea.class, t -> t.isShowing() && t.isEditable()));
		// The SQL is built after the page shows, so the test waits for its closing " )" before
		// comparing.
		Screen.waitFor("the SQL", () -> sql.getText().endsWith(" )"));
		assertEquals("CREATE TABLE \"PBPUBLIC\".PARTS ( \nID INTEGER NOT NULL, PRICE DECIMAL (8 ,2)  )", Screen.onEdt(sql::getText));
		// A round trip back to the columns and forward again keeps them, then Finish runs the
		// statement.
		Screen.click("Create Table Wizard...", "< Back");
		Screen.waitFor("the columns page", columns::isShowing);
		Screen.click("Create Table Wizard...", "Next >");
		Screen.click("Create Table Wizard...", "Finish");
		message("CREATE TABLE", "OK");
		Screen.waitFor("the table in the catalog", () -> catalogViewer().has("Schemas", "PBPUBLIC", "Tables", "PARTS"));

		// a procedure and a function, named after static methods of the JDK
		for (String kind : new String[] { "Procedures", "Functions" })
		{
			click("Create Routine...");
			Window routine = Screen.window("Wizard..");
			Screen.onEdt(() -> {
				Screen.button(routine, kind).doClick();
				return null;
			});
			Screen.click("Wizard..", "Next >");
			Screen.waitFor("the name page", () -> fields(routine).size() == 2);
			Screen.onEdt(() -> {
				// Field 0 holds the routine's name and field 1 its external name as class::method.
				fields(routine).get(0).setText(kind.equals("Functions") ? "ABSVAL" : "PAUSE");
				fields(routine).get(1).setText(kind.equals("Functions") ? "java.lang.Math::abs" : "java.lang.Thread::sleep");
				return null;
			});
			Screen.click("Wizard..", "Next >");
			// Only a function has a page for its return type.
			if (kind.equals("Functions"))
			{
				Screen.waitFor("the return page", () -> !Screen.all(routine, JComboBox.class, c -> c.isShowing()).isEmpty());
				Screen.onEdt(() -> {
					Screen.find(routine, JComboBox.class, c -> c.isShowing()).setSelectedItem("INTEGER");
					return null;
				});
				Screen.click("Wizard..", "Next >");
			}
			Screen.click("Wizard..", "Add");
			javax.swing.JTable parameters = Screen.onEdt(() -> Screen.find(routine, javax.swing.JTable.class, t -> t.isShowing()));
			Screen.waitFor("a row", () -> parameters.getRowCount() == 1);
			Screen.onEdt(() -> {
				parameters.setValueAt("X", 0, 0);
				// Each parameter type fits its Java method: abs takes an int, so INTEGER; sleep
				// takes a long, so BIGINT.
				parameters.setValueAt(kind.equals("Functions") ? "INTEGER" : "BIGINT", 0, 1);
				parameters.setValueAt("IN", 0, 2);
				return null;
			});
			Screen.click("Wizard..", "Next >");
			Screen.waitFor("Finish", () -> Screen.button(routine, "Finish").isEnabled());
			Screen.click("Wizard..", "Finish");
			message(kind.equals("Functions") ? "FUNCTION CREATED" : "PROCEDURE CREATED", "OK");
		}
		// Selecting from SYSTABLES filtered to its own row calls ABSVAL exactly once; -42 gives
		// 42.
		assertEquals("42\n", rows("SELECT ABSVAL(-42) FROM SYSTABLES WHERE TABLENAME = 'SYSTABLES'"));
		// Functions and procedures alike are listed under Procedures.
		catalogViewer().expect("ABSVAL\nPAUSE\n", "Schemas", "PBPUBLIC", "Procedures");

		// Cancel closes the wizard
		click("Create Routine...");
		Window cancelled = Screen.window("Wizard..");
		// A real mouse click, not doClick, is what closes the wizard here.
		Screen.mouseClick(Screen.onEdt(() -> Screen.button(cancelled, "Cancel")));
		Screen.waitFor("the wizard closed", () -> !cancelled.isShowing());
	}

	@Test
	void catalogTreeAndItsPopup() throws Exception
	{
		connected("catalog");
		run("CREATE TABLE T (A INT NOT NULL, B DECIMAL(5,2)) TABLE PAGESIZE 8 k");
		// A user table whose name starts with SYS, used by the Only User Tables check below.
		run("CREATE TABLE SYSX (A INT)");
		run("INSERT INTO T VALUES (1, 2.5)");
		run("CREATE FUNCTION ABSVAL (IN X INTEGER) RETURNS INTEGER LANGUAGE JAVA EXTERNAL NAME \"java.lang.Math::abs\" "
			+ "PARAMETER STYLE SQL");
		click("Catalog...");
		Catalog catalog = catalogViewer();
		catalog.expect("PBPUBLIC\n", "Schemas");
		catalog.expect("Tables\nProcedures\n", "Schemas", "PBPUBLIC");
		catalog.expect("T\n", "Schemas", "PBPUBLIC", "Tables");
		catalog.expect("Columns\nPage Size\nLOB Page Size\n", "Schemas", "PBPUBLIC", "Tables", "T");
		catalog.expect("A\nB\n", "Schemas", "PBPUBLIC", "Tables", "T", "Columns");
		catalog.expect("DECIMAL (5,2) NULLABLE: YES\n", "Schemas", "PBPUBLIC", "Tables", "T", "Columns", "B");
		catalog.expect("8 K\n", "Schemas", "PBPUBLIC", "Tables", "T", "Page Size");
		catalog.expect("DEFAULT\n", "Schemas", "PBPUBLIC", "Tables", "T", "LOB Page Size");
		catalog.expect("ABSVAL\n", "Schemas", "PBPUBLIC", "Procedures");
		catalog.expect("Columns\n", "Schemas", "PBPUBLIC", "Procedures", "ABSVAL");
		// The function shows its return value as RESULT and its one parameter as P1.
		catalog.expect("RESULT\nP1\n", "Schemas", "PBPUBLIC", "Procedures", "ABSVAL", "Columns");
		assertEquals(null, catalog.tip("Schemas"));
		// a bind block runs while the viewer is open
		execute("INSERT INTO SYSX VALUES (?);\n{\n7\n}\n", 0);
		waitForStatus("1 row(s) affected");

		// the popup of a table
		catalog.popup("SELECT * FROM \"PBPUBLIC\".\"T\"", "Schemas", "PBPUBLIC", "Tables", "T");
		waitForStatus("1 row(s) selected");
		catalog.popup("Count the rows of \"PBPUBLIC\".\"T\"", "Schemas", "PBPUBLIC", "Tables", "T");
		// The count is recognised by the grid's column heading, not by a status.
		Screen.waitFor("the count", () -> grid().getColumnName(0).equals("COUNT(*)"));
		catalog.popup("Create Index...", "Schemas", "PBPUBLIC", "Tables", "T");
		answer("New Index...", "TA");
		answer("New Index...", "\"A\"");
		answer("New Index...", "NON UNIQUE");
		message("SUCCESS", "OK");
		catalog.popup("Create Table...", "Schemas", "PBPUBLIC", "Tables", "T");
		Window wizard = Screen.window("Create Table Wizard...");
		Screen.mouseClick(Screen.onEdt(() -> Screen.button(wizard, "Cancel")));
		Screen.waitFor("the wizard closed", () -> !wizard.isShowing());
		catalog.popup("Drop Table \"PBPUBLIC\".\"T\"", "Schemas", "PBPUBLIC", "Tables", "T");
		Screen.click("DROP TABLE", "Yes");
		message("SUCCESS", "OK");
		// Once the drop is confirmed, the table's node leaves the tree.
		Screen.waitFor("the table gone", () -> !catalog.has("Schemas", "PBPUBLIC", "Tables", "T"));

		// the popups of the catalog and of a schema
		catalog.popup("Create Schema...");
		answer("New Schema...", "SALES");
		message("SUCCESS", "OK");
		Screen.waitFor("the new schema", () -> catalog.has("Schemas", "SALES"));
		catalog.expect("Tables\nProcedures\n", "Schemas", "SALES");
		catalog.popup("Drop Schema SALES", "Schemas", "SALES");
		Screen.click("DROP SCHEMA", "Yes");
		message("SUCCESS", "OK");
		catalog.popup("Refresh");
		catalog.expect("PBPUBLIC\n", "Schemas");

		// SYS tables show only when not only user tables are asked for
		Screen.onEdt(() -> {
			// Clearing the status makes the later wait for Ready see a new refresh, not an old
			// status.
			console.setStatusMessage("");
			return null;
		});
		catalog.expect("", "Schemas", "PBPUBLIC", "Tables");
		waitForStatus("Ready");
		click("Only User Tables");
		// The PBPUBLIC node vanishing shows that the tree is being rebuilt after the toggle.
		Screen.waitFor("the refresh", () -> !catalog.has("Schemas", "PBPUBLIC"));
		// After the toggle, SYSX, hidden before, is listed.
		catalog.expect("SYSX\n", "Schemas", "PBPUBLIC", "Tables");

		// after Execute All the viewer, refreshed, shows again
		input("SELECT * FROM SYSX;");
		Screen.onEdt(() -> {
			console.setStatusMessage("");
			return null;
		});
		// Execute All is run with the viewer open, and the viewer must show again afterwards.
		click("Execute All");
		waitForStatus("Ready");
		Screen.waitFor("the viewer", () -> console.getCatalogViewer().isShowing());
	}

	/** Selects the setting of that path in the tree of the properties dialog. */
	void select(Window dialog, String... names) throws Exception
	{
		// The walk starts at the root and follows each name to a matching child. A name with no
		// match leaves the path where it was, so the deepest match found is selected; if several
		// children match, the last one wins.
		Screen.onEdt(() -> {
			javax.swing.JTree tree = Screen.find(dialog, javax.swing.JTree.class, t -> true);
			javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(tree.getModel().getRoot());
			for (String name : names)
			{
				Object parent = path.getLastPathComponent();
				for (int k = 0; k < tree.getModel().getChildCount(parent); k++)
					if (tree.getModel().getChild(parent, k).toString().equals(name))
						path = path.pathByAddingChild(tree.getModel().getChild(parent, k));
			}
			tree.setSelectionPath(path);
			return null;
		});
	}

	/** Sets documentation.home in the properties dialog and saves; returns what the field held. */
	String documentationHome(String value) throws Exception
	{
		click("Database Properties...");
		Window dialog = Screen.window("Database Properties");
		select(dialog, "documentation", "home");
		// Selecting the leaf shows a single editor field holding its value.
		Screen.waitFor("the editor", () -> fields(dialog).size() == 1);
		String old = Screen.onEdt(() -> fields(dialog).get(0).getText());
		Screen.onEdt(() -> {
			fields(dialog).get(0).setText(value);
			return null;
		});
		// a leaf with the same last name part shows its editor and description too
		select(dialog, "database", "home");
		// The wait also needs the field laid out with a nonzero width and holding database.home's
		// value ".", so the swap to the other leaf has finished.
		Screen.waitFor("the editor", () -> fields(dialog).size() == 1 && fields(dialog).get(0).getWidth() > 0
			&& fields(dialog).get(0).getText().equals("."));
		assertTrue(Screen.onEdt(() -> Screen.find(dialog, JTextArea.class, t -> t.isShowing()).getText())
			.startsWith("This is the directory where the database files are kept, default is: ."));
		// Saving writes the settings and closes the dialog.
		Screen.click("Database Properties", "Save");
		Screen.waitFor("the dialog closed", () -> !dialog.isShowing());
		return old;
	}

	@Test
	void databasePropertiesAndHelp() throws Exception
	{
		connected("properties");
		String home = com.taldevex.dbga.dbgaProperties.getPropertiesDocsHome();
		String nowhere = new File("nowhere").getAbsolutePath();
		// The finally block puts the original home back even when an assertion fails.
		try
		{
			// The field held the home read at the start, and saving writes the new value to the
			// console's ini file.
			assertEquals(home, documentationHome(nowhere));
			assertTrue(Files.readString(toolsConsole.getIniFile().toPath()).contains("documentation.home=" + nowhere));
			// a console started afresh reads the file: without the documentation folder, Help Topics says so
			com.taldevex.dbga.dbgaProperties.setProperty("documentation.home", home, false);
			connected("help");
			click("Help Topics");
			// With the documentation folder missing, Help Topics reports an error naming the
			// property.
			assertTrue(message("ERROR", "OK").contains("documentation.home"));
			// Setting the property back through the dialog also returns the value it replaced.
			assertEquals(nowhere, documentationHome(home));
			click("Help Topics");
			// The help window's title comes from the console's resource bundle, so it is found
			// under the same text the console shows.
			Window help = Screen.window(com.taldevex.i18n.i18nManager.getString(toolsConsole.m_Resource, "TITLE_PB_Console_Help"));
			assertTrue(Screen.onEdt(() -> Screen.find(help, javax.swing.JEditorPane.class, p -> true).getText())
				.contains("Ctrl+Enter"));
		}
		finally
		{
			com.taldevex.dbga.dbgaProperties.setProperty("documentation.home", home, false);
		}
	}

	/** Drives the catalog viewer's tree. */
	class Catalog
	{
		/**
		 * The viewer is taken once, when the Catalog is made; catalogViewer waits until the
		 * console has one.
		 */
		toolsCatalogViewer viewer = console.getCatalogViewer();

		javax.swing.tree.DefaultMutableTreeNode node(String... names)
		{
			// The walk goes from the root one name at a time and returns null at the first name
			// with no matching child.
			javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) viewer.m_tCatalog.getModel().getRoot();
			for (String name : names)
			{
				javax.swing.tree.DefaultMutableTreeNode child = null;
				for (int i = 0; i < node.getChildCount(); i++)
					if (node.getChildAt(i).toString().equals(name))
						child = (javax.swing.tree.DefaultMutableTreeNode) node.getChildAt(i);
				if (child == null)
					return null;
				node = child;
			}
			return node;
		}

		boolean has(String... names)
		{
			return node(names) != null;
		}

		/** The names under the node, a line each. */
		String children(String... names)
		{
			StringBuilder out = new StringBuilder();
			// The node is looked up again on each pass, so a tree rebuilt in the meantime is read
			// as it now stands.
			for (int i = 0; node(names) != null && i < node(names).getChildCount(); i++)
				out.append(node(names).getChildAt(i)).append("\n");
			return out.toString();
		}

		/** Expands the nodes of the path one by one, and waits for the last to show these names. */
		void expect(String expected, String... names) throws Exception
		{
			// Each prefix of the path is awaited and then expanded in turn, so nodes that appear
			// after the call are waited for, not missed.
			for (int n = 1; n <= names.length; n++)
			{
				String[] path = java.util.Arrays.copyOf(names, n);
				Screen.waitFor("the node " + String.join("/", path), () -> has(path));
				Screen.onEdt(() -> {
					viewer.m_tCatalog.expandPath(new javax.swing.tree.TreePath(node(path).getPath()));
					return null;
				});
			}
			// the tree shows them: its model was told of them
			Screen.waitFor(expected + " under " + String.join("/", names), () -> {
				// Every child must have a row in the tree, so it is visible, before the names are
				// compared.
				for (int i = 0; i < node(names).getChildCount(); i++)
					if (viewer.m_tCatalog.getRowForPath(new javax.swing.tree.TreePath(
						((javax.swing.tree.DefaultMutableTreeNode) node(names).getChildAt(i)).getPath())) < 0)
						return false;
				return children(names).equals(expected);
			});
		}

		/** The tooltip over the node. */
		String tip(String... names) throws Exception
		{
			return Screen.onEdt(() -> {
				// The tooltip is asked for with a synthetic mouse-moved event two pixels inside
				// the node's bounds.
				java.awt.Rectangle r = viewer.m_tCatalog.getPathBounds(new javax.swing.tree.TreePath(node(names).getPath()));
				return viewer.m_tCatalog.getToolTipText(new java.awt.event.MouseEvent(viewer.m_tCatalog,
					java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + 2, 0, false));
			});
		}

		/** Right-clicks the node and picks the item of its popup. */
		void popup(String item, String... names) throws Exception
		{
			Screen.onEdt(() -> {
				javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(node(names).getPath());
				java.awt.Rectangle r = viewer.m_tCatalog.getPathBounds(path);
				// A press of the third button with the popup-trigger flag set is what opens the
				// node's popup.
				viewer.m_tCatalog.dispatchEvent(new java.awt.event.MouseEvent(viewer.m_tCatalog, java.awt.event.MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_MASK, r.x + 2, r.y + 2, 1, true,
					java.awt.event.MouseEvent.BUTTON3));
				return null;
			});
			// The item is then clicked by its text in the popup that opened.
			Screen.click(Screen.popupItem(item));
		}
	}

	Catalog catalogViewer() throws Exception
	{
		// The console creates its viewer some time after the Catalog menu item is clicked, so the
		// wait comes before a Catalog is made.
		Screen.waitFor("the catalog viewer", () -> console.getCatalogViewer() != null);
		return new Catalog();
	}
}
