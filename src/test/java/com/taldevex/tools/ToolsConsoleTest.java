/*
 * Drives the Swing console inside this JVM: each test starts its main, waits for its frame, then
 * clicks menu items and dialog buttons, types into the input and presses Ctrl+Enter. It reads the
 * results back from the status line, the grid, the dialogs, the clipboard and files. Clicks are
 * queued with invokeLater, so each effect is awaited with waitFor or waitForStatus instead of
 * being read at once. Databases, scripts and the settings file are named relatively, so they land
 * in the process's working directory. System.exit is caught by Screen and recorded in exitStatus,
 * which keeps the JVM alive for later steps.
 */
package com.taldevex.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * The console window, started by its main in this JVM and driven as a user would.
 */
class ToolsConsoleTest extends ConsoleFixture
{
	@Test
	void startsConnectsCreatesAndDisconnects() throws Exception
	{
		// no arguments: the connect dialog, with the defaults, connects to the default database
		start();
		// The connect dialog opens when there are no arguments, and OK accepts its defaults.
		Screen.click("Connect to Database", "OK");
		waitForStatus("OK Connected to Database: " + toolsConstants.DEFAULT_DATABASE_URL);
		assertTrue(new File("sample.mv.db").exists());
		assertTrue(Screen.onEdt(() -> console.getTitle()).endsWith(toolsConstants.DEFAULT_DATABASE_URL));

		// DBA > Create New Database
		click("Create New Database...");
		// The new database's URL is chosen in the dialog's combo box.
		Window dialog = Screen.window("Create New Database");
		Screen.onEdt(() -> {
			Screen.find(dialog, javax.swing.JComboBox.class, c -> true).setSelectedItem(UnloadTest.url("fresh"));
			return null;
		});
		Screen.click("Create New Database", "OK");
		waitForStatus("OK Connected to Database: " + UnloadTest.url("fresh"));
		assertTrue(new File("fresh.mv.db").exists());

		// Disconnect, then Connect
		click("Disconnect from Database");
		// Disconnect asks for confirmation; only Yes drops the connection.
		Screen.click("Disconnect", "Yes");
		Screen.waitFor("no connection", () -> console.getConnection() == null);
		click("Connect to Database...");
		Screen.click("Connect to Database", "OK");
		Screen.waitFor("the connection", () -> console.getConnection() != null);

		// with driver, URL, script, user and password it connects at once and opens the script
		Files.writeString(new File("script.sql").toPath(), "SELECT * FROM SYSTABLES;\n");
		// The next start looks for a frame other than this one, and close later disconnects only
		// the newest console, so the first one is kept here and disconnected by hand.
		toolsConsole first = console;
		// The arguments are driver, URL, script, user and password; the script's text is loaded
		// into the input.
		start(toolsConstants.DEFAULT_DRIVER, UnloadTest.url("scripted") + ";CREATE=FORCE", "script.sql", "PBPUBLIC", "PBPUBLIC");
		Screen.waitFor("the script", () -> console.m_tInput.getText().equals("SELECT * FROM SYSTABLES;\n"));
		assertTrue(console.getConnection() != null);
		Screen.onEdt(() -> {
			first.disconnectFromDatabase();
			return null;
		});

		// Cancel in the connect dialog ends the program
		start();
		Screen.click("Connect to Database", "Cancel");
		Screen.waitFor("the exit", () -> Screen.exitStatus != null);
		// Cancel ends the program with status -1, which the security manager records instead of
		// exiting.
		assertEquals(-1, Screen.exitStatus);
	}

	@Test
	void executeRunsTheStatementAtTheCaret() throws Exception
	{
		connected("execute");
		// A statement without ';' still runs.
		execute("CREATE TABLE T (A INT, B VARCHAR(5))");
		waitForStatus("OK row(s) affected");
		// the first statement only, with or without its ';'
		execute("INSERT INTO T VALUES (2, 'b');\nINSERT INTO T VALUES (9, 'z');", 3);
		waitForStatus("1 row(s) affected");
		// With the caret at 0, the bind block inserts rows 1 and 3 from the braces.
		execute("INSERT INTO T VALUES (?, ?);\n{\n1, 'a'\n3, NULL\n}\n", 0);
		waitForStatus("1 row(s) affected (Time");
		execute("SELECT * FROM T", 1);
		waitForStatus("3 row(s) selected");
		// Rows appear in insertion order 2, 1, 3 until a header is clicked.
		assertEquals("2", cell(0, 0));
		// a click on a header sorts by its column
		JTable grid = grid();
		// The MOUSE_CLICKED event on column 0's header sorts ascending, moving A=1 to the top and
		// putting A=3, whose B is null, at row 2.
		Screen.onEdt(() -> {
			java.awt.Rectangle header = grid.getTableHeader().getHeaderRect(0);
			grid.getTableHeader().dispatchEvent(new MouseEvent(grid.getTableHeader(), MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, header.x + 2, header.y + 2, 1, false));
			return null;
		});
		assertEquals("1", cell(0, 0));
		assertEquals("NULL", cell(2, 1));
		// an SQL error shows the error dialog
		execute("SELECT NOSUCH FROM T;");
		Window error = Screen.window("ERROR");
		assertTrue(Screen.onEdt(() -> Screen.find(error, JOptionPane.class, p -> true).getMessage().toString())
			.contains("SQL State: 42S22"));
		Screen.click("ERROR", "OK");
		// after a local command, the next Execute reads a whole statement again
		execute("SET TIMING OFF;");
		execute("SELECT COUNT(*) FROM T;");
		waitForStatus("1 row(s) selected");
	}

	@Test
	void executeAllRunsTheInputAsAScript() throws Exception
	{
		// Execute All runs the whole input as a script and writes its log to the main panel's
		// read-only text area.
		connected("script");
		input("CREATE TABLE T (A INT);\nINSERT INTO T VALUES (1);\nSELECT * FROM T;\n");
		click("Execute All");
		waitForStatus("OK : Script Executed");
		String out = Screen.onEdt(() -> Screen.find(console.m_mainPanel, JTextArea.class, t -> !t.isEditable()).getText());
		assertTrue(out.contains("\nINSERT INTO T VALUES (1);\n1 Row(s) Affected"), out);
		assertTrue(out.contains("1 Row Selected."), out);
	}

	@Test
	void menusOfTheWindow() throws Exception
	{
		connected("menus");
		// Open, Save As, Save
		Files.writeString(new File("opened.sql").toPath(), "SELECT 1 FROM SYSTABLES;");
		click("Open...");
		// choose waits for the chooser to show and then approves the file.
		choose("opened.sql");
		Screen.waitFor("the opened file", () -> console.m_tInput.getText().equals("SELECT 1 FROM SYSTABLES;"));
		input("SELECT 2 FROM SYSTABLES;");
		click("Save As...");
		choose("saved.sql");
		Screen.waitFor("the saved file", () -> new File("saved.sql").exists());
		assertEquals("SELECT 2 FROM SYSTABLES;", Files.readString(new File("saved.sql").toPath()));
		input("SELECT 3 FROM SYSTABLES;");
		// Save reuses the file picked by Save As, so no chooser opens.
		click("Save...");
		Screen.waitFor("the saved file", () -> Files.readString(new File("saved.sql").toPath()).equals("SELECT 3 FROM SYSTABLES;"));

		// Auto Commit off, Rollback, Commit
		click("Auto Commit");
		execute("CREATE TABLE T (A INT)");
		waitForStatus("OK");
		execute("INSERT INTO T VALUES (1)");
		waitForStatus("1 row(s) affected");
		click("Rollback");
		waitForStatus("Rollback OK");
		execute("INSERT INTO T VALUES (2)");
		waitForStatus("1 row(s) affected");
		click("Commit");
		waitForStatus("Commit OK");
		click("Timing Mode");
		// declining to delete the old plan leaves plan-only mode off
		click("Optimizer Analysis Mode");
		// The mode asks whether to delete the old plan; No leaves plan-only mode off, so the
		// SELECT really runs.
		Screen.click("DELETE", "No");
		Screen.waitFor("plan-only mode off", () -> !console.m_mPlanOnly.isSelected());
		execute("SELECT * FROM T");
		waitForStatus("1 row(s) selected");
		assertEquals("2", cell(0, 0));

		// a recent query runs again
		execute("SELECT * FROM SYSUSERS");
		waitForStatus("row(s) selected");
		execute("SELECT * FROM T");
		waitForStatus("row(s) selected");
		// Recent queries become menu items named by their SQL, and clicking one runs it again.
		click("SELECT * FROM SYSUSERS");
		Screen.waitFor("the users", () -> grid().getColumnName(1).equals("USERNAME"));

		// Print Output reaches the printer job, which finds no printer here
		click("Print Output...");
		Window noPrinter = Screen.window("Message");
		assertEquals("No print service found.", Screen.onEdt(() -> Screen.find(noPrinter, JOptionPane.class, p -> true).getMessage()));
		Screen.click("Message", "OK");

		// result Select All and Copy
		Screen.click(console.m_mSelectAllResult);
		Screen.click(console.m_mCopyResult);
		Screen.waitFor("the copy", () -> Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)
			.toString().contains("\tPBPUBLIC\t"));

		// the input's edits, from the Edit menu and the popup
		input("SELECT 4");
		Screen.onEdt(() -> {
			// Selects "SELECT", so Cut leaves " 4"; Undo and Redo then step back through the
			// paste.
			console.m_tInput.select(0, 6);
			return null;
		});
		click("Cut");
		Screen.waitFor("the cut", () -> console.m_tInput.getText().equals(" 4"));
		click("Paste");
		Screen.waitFor("the paste", () -> console.m_tInput.getText().startsWith("SELECT"));
		click("Undo");
		Screen.waitFor("the undo", () -> console.m_tInput.getText().equals(" 4"));
		click("Redo");
		Screen.waitFor("the redo", () -> console.m_tInput.getText().equals("SELECT 4"));
		Screen.onEdt(() -> {
			// A right-button press flagged as a popup trigger opens the input's popup menu.
			console.m_tInput.dispatchEvent(new MouseEvent(console.m_tInput, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		Screen.click(Screen.popupItem("Select All"));
		Screen.waitFor("all selected", () -> "SELECT 4".equals(console.m_tInput.getSelectedText()));
		click("Copy");
		Screen.waitFor("the copy", () -> Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)
			.equals("SELECT 4"));

		// Clear Input and Output, Tool Bar, look and feel
		click("Clear Input");
		Screen.waitFor("an empty input", () -> console.m_tInput.getText().isEmpty());
		click("Clear Output");
		Screen.waitFor("an empty grid", () -> Screen.all(console.m_mainPanel, JTable.class, t -> t.getRowCount() > 0).isEmpty());
		click("Tool Bar");
		Screen.waitFor("no tool bar", () -> !Screen.find(console, javax.swing.JToolBar.class, t -> true).isVisible());
		// The first installed look and feel is picked by its menu item's name.
		click(UIManager.getInstalledLookAndFeels()[0].getName());
		Screen.waitFor("the look and feel", () -> UIManager.getLookAndFeel().getName()
			.equals(UIManager.getInstalledLookAndFeels()[0].getName()));

		// About, with the restricted edition's contact lines
		click("About " + toolsConsole.APPNAME);
		Window about = Screen.window("About");
		assertTrue(Screen.onEdt(() -> Screen.find(about, JOptionPane.class, p -> true).getMessage().toString())
			.contains(toolsConstants.CONTACT_WWW));
		Screen.click("About", "OK");

		// Exit writes the settings file that the next start reads
		execute("SELECT COUNT(*) FROM T");
		waitForStatus("1 row(s) selected");
		click("Exit...");
		Screen.click("Exit", "Yes");
		Screen.waitFor("the exit", () -> Screen.exitStatus != null);
		Properties saved = new Properties();
		// The settings file is written during exit.
		saved.load(new java.io.FileInputStream(toolsConsole.APP_PROPSFILE));
		assertEquals("SELECT COUNT(*) FROM T", saved.getProperty("SQLMRU3"));
		// The next start shows the saved query as a menu item, before any connection is made.
		start();
		Screen.click("Connect to Database", "Cancel");
		assertTrue(Screen.onEdt(() -> Screen.button(console, "SELECT COUNT(*) FROM T")) != null);
	}
}
