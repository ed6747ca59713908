package com.taldevex.tools;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The console window, started by its main in this JVM, with the steps of a user.
 */
abstract class ConsoleFixture
{
	/**
	 * The window of the last start, or null until a new one is showing; close() disconnects it
	 * after each test.
	 */
	toolsConsole console;

	@BeforeEach
	void forgetSettings()
	{
		// Each test starts without the saved settings and URL list that an earlier run left in the
		// working directory.
		new File(toolsConsole.APP_PROPSFILE).delete();
		new File("URLs.dat").delete();
		// Cleared so that a test reads only an exit asked for during its own run.
		Screen.exitStatus = null;
	}

	@AfterEach
	void close() throws Exception
	{
		Screen.onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			// Null when start timed out before a window showed.
			if (console != null)
				console.disconnectFromDatabase();
			return null;
		});
	}

	/** Starts the console's main and waits for its window. */
	toolsConsole start(String... args) throws Exception
	{
		// A second start in one test must wait for a new frame, not return the one already
		// showing.
		toolsConsole old = console;
		console = null;
		// Main runs on a thread of its own, so a prompt or modal dialog it opens cannot block the
		// test thread.
		new Thread(() -> toolsConsole.main(args)).start();
		Screen.waitFor("the console", () -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof toolsConsole && f.isShowing() && f.isDisplayable() && f != old)
					console = (toolsConsole) f;
			return console != null;
		});
		return console;
	}

	/** The console on a new database of that name. */
	toolsConsole connected(String database) throws Exception
	{
		start(toolsConstants.DEFAULT_DRIVER, UnloadTest.url(database) + ";CREATE=FORCE", "PBPUBLIC", "PBPUBLIC");
		// The window shows before the connection is made, so this waits for both.
		Screen.waitFor("the connection", () -> console.getConnection() != null);
		return console;
	}

	/** Types the text in the input with the caret at that position, or at the end, and presses Ctrl+Enter. */
	void execute(String text, int... caret) throws Exception
	{
		input(text, caret);
		Screen.onEdt(() -> {
			// Cleared first, so waitForStatus matches only a message from this statement.
			console.setStatusMessage("");
			return null;
		});
		Screen.key(console.m_tInput, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER);
	}

	void input(String text, int... caret) throws Exception
	{
		Screen.onEdt(() -> {
			console.m_tInput.setText(text);
			console.m_tInput.setCaretPosition(caret.length > 0 ? caret[0] : text.length());
			return null;
		});
	}

	String status() throws Exception
	{
		// The status text is the first component of the status panel, trimmed of its padding.
		return Screen.onEdt(() -> ((JLabel) console.m_labelStatusPanel.getComponent(0)).getText().trim());
	}

	void waitForStatus(String text) throws Exception
	{
		Screen.waitFor("\"" + text + "\" in the status line", () -> status().contains(text));
	}

	/** The result grid. */
	JTable grid() throws Exception
	{
		return Screen.onEdt(() -> Screen.find(console.m_mainPanel, JTable.class, t -> true));
	}

	Object cell(int row, int column) throws Exception
	{
		JTable grid = grid();
		return Screen.onEdt(() -> grid.getValueAt(row, column));
	}

	void click(String item) throws Exception
	{
		Screen.click(Screen.onEdt(() -> Screen.button(console, item)));
	}

	/** Picks the file in the file chooser that is showing. */
	void choose(String name) throws Exception
	{
		// A one-element array, so the lambda can hand the chooser out.
		JFileChooser[] chooser = new JFileChooser[1];
		Screen.waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows())
				for (JFileChooser c : Screen.all(w, JFileChooser.class, c -> c.isShowing()))
					chooser[0] = c;
			return chooser[0] != null;
		});
		Screen.onEdt(() -> {
			chooser[0].setSelectedFile(new File(name).getAbsoluteFile());
			chooser[0].approveSelection();
			return null;
		});
	}

	/** The option pane of the showing window with that title. */
	JOptionPane pane(String title) throws Exception
	{
		Screen.waitFor("a message " + title, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && Screen.title(w).contains(title) && !Screen.all(w, JOptionPane.class, p -> true).isEmpty())
					return true;
			return false;
		});
		// waitFor only answers true or false, so the pane is looked up again once it is there.
		return Screen.onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && Screen.title(w).contains(title) && !Screen.all(w, JOptionPane.class, p -> true).isEmpty())
					return Screen.find(w, JOptionPane.class, p -> true);
			return null;
		});
	}

	/** The message of the option pane with that title, closed with the button. */
	String message(String title, String button) throws Exception
	{
		JOptionPane pane = pane(title);
		String text = Screen.onEdt(() -> pane.getMessage().toString());
		// The click is queued with invokeLater, so the test thread goes on even if the button
		// opens another modal dialog.
		Screen.click(Screen.onEdt(() -> Screen.find(pane, javax.swing.AbstractButton.class, b -> button.equals(b.getText()))));
		return text;
	}

	/** Answers the option pane with that title, typing or picking the answer, and presses OK. */
	void answer(String title, String answer) throws Exception
	{
		JOptionPane pane = pane(title);
		Screen.onEdt(() -> {
			if (!Screen.all(pane, javax.swing.JComboBox.class, c -> true).isEmpty())
				Screen.find(pane, javax.swing.JComboBox.class, c -> true).setSelectedItem(answer);
			else if (!Screen.all(pane, javax.swing.JList.class, c -> true).isEmpty())
				Screen.find(pane, javax.swing.JList.class, c -> true).setSelectedValue(answer, true);
			else
				Screen.find(pane, JTextField.class, c -> true).setText(answer);
			return null;
		});
		Screen.click(Screen.onEdt(() -> Screen.find(pane, javax.swing.AbstractButton.class, b -> "OK".equals(b.getText()))));
		// The next step must not find this pane again while it is closing.
		Screen.waitFor("the answer taken", () -> !pane.isShowing());
	}
}
