package com.taldevex.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Drives the console's windows in this JVM, under the X display the build gives: finds windows
 * and components, clicks, and keeps System.exit from ending the JVM, noting its status instead.
 */
class Screen
{
	/** The status of the last System.exit the program asked for, or null. */
	static volatile Integer exitStatus = null;

	static
	{
		// checkPermission allows everything, so the only thing this manager changes is exit.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission perm)
			{
			}

			public void checkExit(int status)
			{
				// the test runner ends its JVM from its main thread
				if (Thread.currentThread().getName().equals("main"))
					return;
				// The status is stored before throwing, so a test can read it after the exception
				// unwinds the program's thread.
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	/** Waits up to 30 seconds for the condition. */
	static void waitFor(String what, Callable<Boolean> condition) throws Exception
	{
		// 300 polls of 100 ms give the 30 seconds. The condition runs on the event thread, so it
		// sees Swing state as that thread does.
		for (int i = 0; i < 300; i++)
		{
			if (onEdt(condition))
				return;
			Thread.sleep(100);
		}
		// On timeout, every window is listed with its title to show what was on screen.
		StringBuilder windows = new StringBuilder();
		for (Window w : Window.getWindows())
			windows.append("\n").append(w.getClass().getName()).append(" ").append(title(w)).append(w.isShowing() ? " showing" : "");
		throw new AssertionError("waited in vain for " + what + windows);
	}

	/** Runs the call on the event thread and returns its result. */
	static <T> T onEdt(Callable<T> call) throws Exception
	{
		// invokeAndWait throws when called from the event thread, so the call runs directly.
		if (SwingUtilities.isEventDispatchThread())
			return call.call();
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = call.call();
			}
			catch (Exception e)
			{
				// The exception is caught here and rethrown on the calling thread, since a
				// Runnable cannot throw it.
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** The showing window whose title holds the text. */
	static Window window(String title) throws Exception
	{
		Window[] found = new Window[1];
		waitFor("a window " + title, () -> {
			// Among several matching windows, the last one in Window.getWindows() wins.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isDisplayable() && title(w).contains(title))
					found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	static String title(Window w)
	{
		return (w instanceof Frame) ? ((Frame) w).getTitle() : (w instanceof Dialog) ? ((Dialog) w).getTitle() : "";
	}

	/** Every component of the type under the container that passes the test. */
	static <T extends Component> List<T> all(Container c, Class<T> type, Predicate<T> test)
	{
		List<T> found = new ArrayList<>();
		// A JMenu keeps its items in its popup, so they are reached only through
		// getMenuComponents.
		for (Component child : (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents())
		{
			// The search is depth first: a match comes before the matches inside it.
			if (type.isInstance(child) && test.test(type.cast(child)))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type, test));
		}
		return found;
	}

	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test)
	{
		List<T> found = all(c, type, test);
		if (found.isEmpty())
			throw new AssertionError("no " + type.getSimpleName() + " in " + c);
		return found.get(0);
	}

	/** The button or menu item of the window with that text. */
	static AbstractButton button(Container c, String text)
	{
		// The menu bar is searched first, so a menu item wins over a button with the same text.
		if (c instanceof JFrame)
		{
			JMenuBar bar = ((JFrame) c).getJMenuBar();
			for (int i = 0; bar != null && i < bar.getMenuCount(); i++)
			{
				List<AbstractButton> items = all(bar.getMenu(i), AbstractButton.class, b -> text.equals(b.getText()));
				if (!items.isEmpty())
					return items.get(0);
			}
		}
		List<AbstractButton> found = all(c, AbstractButton.class, b -> text.equals(b.getText()));
		if (found.isEmpty())
			throw new AssertionError("no " + text + " in " + title((Window) c));
		return found.get(0);
	}

	/** Clicks later on the event thread, which a modal dialog may then hold. */
	static void click(AbstractButton b)
	{
		// doClick runs later on the event thread, so a modal dialog it opens holds that thread,
		// not the caller.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Clicks the button of the window that has that title. */
	static void click(String title, String text) throws Exception
	{
		Window w = window(title);
		click(onEdt(() -> button(w, text)));
	}

	/** Presses and releases the key with the modifiers on the component. */
	static void key(Component c, int modifiers, int key) throws Exception
	{
		onEdt(() -> {
			long now = System.currentTimeMillis();
			// Only a press and a release are sent, with no KEY_TYPED, so only bindings on the key
			// code fire.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, modifiers, key, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, modifiers, key, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** The item of the popup menu that is showing, in any window. */
	static AbstractButton popupItem(String text) throws Exception
	{
		AbstractButton[] found = new AbstractButton[1];
		waitFor("a popup item " + text, () -> {
			for (Window w : Window.getWindows())
				for (javax.swing.JPopupMenu menu : all(w, javax.swing.JPopupMenu.class, p -> p.isShowing()))
					for (AbstractButton b : all(menu, AbstractButton.class, b -> text.equals(b.getText())))
						found[0] = b;
			return found[0] != null;
		});
		return found[0];
	}

	/** Clicks the button with the mouse, as its mouse listeners hear it. */
	static void mouseClick(AbstractButton b)
	{
		SwingUtilities.invokeLater(() -> {
			long now = System.currentTimeMillis();
			// Press, release and click at (2, 2), with a count of 1, are dispatched so that mouse
			// listeners hear them; doClick fires only the action.
			for (int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED,
				java.awt.event.MouseEvent.MOUSE_CLICKED })
				b.dispatchEvent(new java.awt.event.MouseEvent(b, id, now, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1,
					false, java.awt.event.MouseEvent.BUTTON1));
		});
	}
}
