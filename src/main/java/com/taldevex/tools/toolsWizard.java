/*
 * A Swing panel that runs a page-by-page wizard. Each component added to it becomes a page in a
 * vector, and one page at a time is shown in the center panel above a south bar of Back, Next,
 * Finish, Cancel and Help buttons. A replaceable controller decides where each button leads and
 * which buttons are enabled. The wizard prepares the controller when the page at firstPageIndex
 * arrives, has it validate the current page before each move, and tells it which pages are hidden
 * and shown. Button clicks reach the navigation methods through an inner listener attached in
 * addNotify, and a successful finish, cancel or help is announced to registered action listeners.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * State kept in step by every page operation: curIndex is -1 or the vPages index of the shown
 * page, and userComponent is the component currently made visible in panel1.
 */
public class toolsWizard extends JPanel implements toolsWizardInterface, Serializable{
	private static String m_Resource = "com.taldevex.resource.resourceWizard";
	/**
	 * Starts as the simple controller and can be swapped through setWizardController;
	 * controllerPrepared is true between a doPrepare and the next finish, cancel or teardown.
	 */
	private toolsWizardController controller;
	private boolean controllerPrepared = false;
	/**
	 * When true, design-time checks are skipped and the wizard behaves as it does at run time even
	 * inside a bean builder.
	 */
	private boolean ignoreDesignTime = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/**
	 * Pages in wizard order; curIndex and firstPageIndex are positions in this vector.
	 */
	private Vector vPages;
	/**
	 * Page a session starts on; the controller is only prepared once a page exists at this index.
	 */
	private int firstPageIndex = 0;
	/**
	 * -1 means no page is shown.
	 */
	private int curIndex = -1;
	/**
	 * Component currently set visible in panel1, or null.
	 */
	private Component userComponent = null;
	private Action action;
	private Mouse mouse;

	protected JPanel panel1;
	protected JPanel panel2;
	protected JPanel panel3;
	protected JPanel panel4;
	protected JButton previousButton;
	protected JButton nextButton;
	protected JButton finishButton;
	protected JButton cancelButton;
	protected JButton helpButton;

	private boolean helpButtonVisible = true;
	private boolean combinedButton = false;
	private Vector actionListeners;
	/**
	 * Labels are read from the resource bundle once, when the class loads, so every wizard shares
	 * the same text.
	 */
	protected static String PREVIOUS_LABEL =
					i18nManager.getString(m_Resource, "Button_Back");
	protected static String NEXT_LABEL =
					i18nManager.getString(m_Resource, "Button_Next");
	protected static String FINISH_LABEL =
					i18nManager.getString(m_Resource, "Button_Finish");
	protected static String CANCEL_LABEL =
					i18nManager.getString(m_Resource, "Button_Cancel");
	protected static String HELP_LABEL =
					i18nManager.getString(m_Resource, "Button_Help");

	/**
	 * Alignment constants
	 */
	public final static int LEFT = 0;
	public final static int CENTER = 1;
	public final static int RIGHT = 2;
	/**
	 * Read only in the constructor, so changing it affects only wizards built afterwards.
	 */
	protected static boolean newButtonOrder = false;

	//******************************************************************************
	//
	//		                       PUBLIC METHODS
	//
	//******************************************************************************

	/**
	 * Constructs a toolsWizard object
	 */
	public toolsWizard() {
		// Goes to the superclass because this class's own setLayout does nothing.
		super.setLayout(new BorderLayout());

		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout());
		// super.addImpl is needed because the overridden addImpl would record these internal
		// panels as wizard pages.
		super.addImpl(panel1, "Center", -1);
		panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		super.addImpl(panel2, "South", -1);
		panel3 = new JPanel();
		// One row of three equal cells for Back, Next and Finish; panel4 below holds Cancel and
		// Help.
		panel3.setLayout(new GridLayout(1, 3, 2, 0));

		//Back button
		previousButton = new JButton(PREVIOUS_LABEL);
		// Every button shares this command; the inner Action listener tells the buttons apart by
		// event source instead.
		previousButton.setActionCommand("button");
		// These stay disabled until updateButtonsState asks the controller.
		previousButton.setEnabled(false);
		panel3.add(previousButton);

		//Next button
		nextButton = new JButton(NEXT_LABEL);
		nextButton.setActionCommand("button");
		nextButton.setEnabled(false);
		panel3.add(nextButton);

		//Finish button
		finishButton = new JButton(FINISH_LABEL);
		finishButton.setActionCommand("button");
		finishButton.setEnabled(false);
		panel3.add(finishButton);
		panel4 = new JPanel();
		panel4.setLayout(new GridLayout(1, 2, 6, 0));

		//Cancel button
		cancelButton = new JButton(CANCEL_LABEL);
		cancelButton.setActionCommand("button");
		// ignoreDesignTime is still false here because no setter can run before the constructor,
		// so only Beans.isDesignTime() decides.
		if (!ignoreDesignTime && Beans.isDesignTime())
			cancelButton.setEnabled(false);

		//Help button
		helpButton = new JButton(HELP_LABEL);
		helpButton.setActionCommand("button");

		if (!ignoreDesignTime && Beans.isDesignTime())
			helpButton.setEnabled(false);

		// Reorder for new button order
		if (newButtonOrder) {
			panel2.add(panel4);
			panel2.add(panel3);
			panel4.add(helpButton);
			panel4.add(cancelButton);
		}
		else {
			panel2.add(panel3);
			panel2.add(panel4);
			panel4.add(cancelButton);
			panel4.add(helpButton);
		}

		vPages = new Vector();
		actionListeners = new Vector();
		// A fresh wizard is not prepared yet; preparation waits for the page at firstPageIndex.
		controller = new toolsSimpleWizardController(this);
	}

	/**
	 * Negative values are ignored, and a session already running keeps its starting page until
	 * restart.
	 */
	public void setFirstPageIndex(int firstPageIndex) {
		if (firstPageIndex >= 0)
			this.firstPageIndex = firstPageIndex;
	}

	public void setIgnoreDesignTime(boolean ignoreDesignTime) {
		this.ignoreDesignTime = ignoreDesignTime;
	}

	public boolean getIgnoreDesignTime() {
		return ignoreDesignTime;
	}

	/**
	 * While a session runs, the old controller is cancelled and the new one immediately starts at
	 * firstPageIndex; otherwise the new controller waits for the first page.
	 */
	public void setWizardController(toolsWizardController controller) {
		toolsWizardController oldController = this.controller;
		this.controller = controller;
		if (controllerPrepared) {
			oldController.doCancel();
			controllerPrepared = false;
			initiateController(firstPageIndex);
		}

		updateButtonsState();
	}

	/**
	 * Always calls initiateController, so it throws ArrayIndexOutOfBoundsException when there is
	 * no page at firstPageIndex.
	 */
	public void restart() {
		if (controllerPrepared) {
			controller.doCancel();
			controllerPrepared = false;
		}
		initiateController(firstPageIndex);
	}

	public toolsWizardController getWizardController() {
		return controller;
	}

	public int getSelectedIndex() {
		return curIndex;
	}

	/**
	 * A veto listener can throw before anything changes. If the replaced page is the one shown,
	 * the new component is shown at once without notifying the controller.
	 */
	public void setComponentAt(int index, Component component) throws PropertyVetoException {
		if (!isIndexValid(index)) {
			throw new ArrayIndexOutOfBoundsException();
		}

		if (component == null) {
			throw new IllegalArgumentException();
		}

		Component oldComponent = getComponentAt(index);
		vetos.fireVetoableChange("ComponentAt", oldComponent, component);

		vPages.setElementAt(component, index);

		if (index == curIndex) {
			hidePage();
			showPage(component);
		}

		changes.firePropertyChange("ComponentAt", oldComponent, component);
	}

	public Component getComponentAt(int index) {
		if (!isIndexValid(index)) {
			throw new ArrayIndexOutOfBoundsException();
		}

		return (Component) vPages.elementAt(index);
	}

	/**
	 * Help is re-added at the end of panel4. With the new button order it was first, so after
	 * hiding and showing it follows Cancel.
	 */
	public void setHelpButtonVisible(boolean helpButtonVisible) throws PropertyVetoException {
		if (helpButtonVisible == this.helpButtonVisible) {
			return;
		}

		Boolean oldHelpButtonVisible = new Boolean(this.helpButtonVisible);
		Boolean newHelpButtonVisible = new Boolean(helpButtonVisible);
		vetos.fireVetoableChange("HelpButtonVisible", oldHelpButtonVisible, newHelpButtonVisible);

		if (helpButtonVisible && !this.helpButtonVisible) {
			panel4.add(helpButton);
			this.helpButtonVisible = true;
		}
		else if (!helpButtonVisible && this.helpButtonVisible) {
			panel4.remove(helpButton);
			this.helpButtonVisible = false;
		}

		changes.firePropertyChange("HelpButtonVisible", oldHelpButtonVisible,
			newHelpButtonVisible);
	}

	public boolean isHelpButtonVisible() {
		return helpButtonVisible;
	}

	/**
	 * When combined, Finish leaves the grid and Next doubles as Finish. Turning it off re-adds
	 * Finish at the end and restores Next's label. Enabled states change only on the next
	 * updateButtonsState.
	 */
	public void setCombinedButton(boolean combinedButton) throws PropertyVetoException {
		if (combinedButton == this.combinedButton) {
			return;
		}

		Boolean oldCombinedButton = new Boolean(this.combinedButton);
		Boolean newCombinedButton = new Boolean(combinedButton);
		vetos.fireVetoableChange("combinedButton", oldCombinedButton, newCombinedButton);

		if (combinedButton && !this.combinedButton) {
			panel3.remove(finishButton);
			this.combinedButton = true;
		}
		else if (!combinedButton && this.combinedButton) {
			panel3.add(finishButton);
			nextButton.setText(NEXT_LABEL);
			this.combinedButton = false;
		}

		changes.firePropertyChange("combinedButton", oldCombinedButton, newCombinedButton);
	}

	public boolean isCombinedButton() {
		return combinedButton;
	}

	/**
	 * LEFT, CENTER and RIGHT have the same values as FlowLayout.LEFT, CENTER and RIGHT, so the
	 * value is passed to panel2's FlowLayout unchanged.
	 */
	public void setButtonsAlignment(int alignment) throws PropertyVetoException {
		if (alignment != LEFT &&
						alignment != CENTER &&
						alignment != RIGHT) {
			throw new IllegalArgumentException();
		}

		Integer oldAlignment = new Integer(getButtonsAlignment());
		Integer newAlignment = new Integer(alignment);
		vetos.fireVetoableChange("buttonsAlignment", oldAlignment, newAlignment);
		((FlowLayout) panel2.getLayout()).setAlignment(alignment);
		panel2.invalidate();

		changes.firePropertyChange("buttonsAlignment", oldAlignment, newAlignment);
	}

	public int getButtonsAlignment() {
		return ((FlowLayout) panel2.getLayout()).getAlignment();
	}

	/**
	 * Returns -1 when the component is not a page.
	 */
	public int getPageIndex(Component component) {
		if (component == null) {
			throw new IllegalArgumentException();
		}

		return vPages.indexOf(component);
	}

	/**
	 * Switches pages without telling the controller; used for neighbour moves on removal and for
	 * design-time display.
	 */
	private void showPageAt(int index) {
		if (!isIndexValid(index)) {
			return;
		}

		if (index == curIndex) {
			return;
		}

		hidePage();
		showPage(getComponentAt(index));
		curIndex = index;
	}

	private void hidePage() {
		if (userComponent != null) {
			userComponent.setVisible(false);
			userComponent = null;
		}
	}

	/**
	 * A page is added to panel1 only the first time it is shown. Later shows just make it visible
	 * again, so earlier pages stay in panel1 hidden.
	 */
	private void showPage(Component component) {
		userComponent = component;
		if (userComponent == null) {
			return;
		}

		Component[] children = panel1.getComponents();
		int count = children.length;
		int index = 0;
		while ((index < count) && (children[index] != userComponent)) {
			index++;
		}

		if (index == count) {
			// Added with no constraint, which BorderLayout treats as center; doLayout also sizes
			// it to panel1.
			panel1.add(userComponent, -1);
		}

		userComponent.setVisible(true);
		userComponent.requestFocus();
		this.validate();
	}

	private boolean isIndexValid(int index) {
		return index >= 0 && index < getPageCount();
	}

	/**
	 * If the removed page is shown, a neighbour is shown first. Example: with three pages showing
	 * index 0, removing it shows index 1, then curIndex drops to 0.
	 */
	public void removePageAt(int index) {
		if (!isIndexValid(index)) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int oldPageCount = getPageCount();

		if (index == curIndex) {
			// Removing the only page leaves nothing shown and ends the controller session.
			if (getPageCount() == 1) {
				if (userComponent != null) {
					userComponent.setVisible(false);
				}
				curIndex = -1;
				if (controllerPrepared) {
					controller.doCancel();
					controllerPrepared = false;
				}
			}
			else if (curIndex == getPageCount() - 1) {
				// The last page falls back to the previous one; any other page moves forward.
				showPageAt(curIndex - 1);
			}
			else {
				showPageAt(curIndex + 1);
			}
		}

		Component temp = getComponentAt(index);
		panel1.remove(temp);
		vPages.removeElementAt(index);

		// Pages after the removed one shift down by one, so a current index above it must follow.
		if ((curIndex != -1) && (index < curIndex)) {
			curIndex--;
		}

		updateButtonsState();

		int newPageCount = getPageCount();
		changes.firePropertyChange("PageCount", new Integer(oldPageCount),
			new Integer(newPageCount));
	}

	/**
	 * Hides the shown page, drops every page and ends the session; unlike removePageAt, it fires
	 * no PageCount event.
	 */
	public void removeAllPages() {
		if (userComponent != null) {
			userComponent.setVisible(false);
		}
		userComponent = null;
		vPages = new Vector();
		curIndex = -1;
		if (controllerPrepared) {
			controller.doCancel();
			controllerPrepared = false;
		}
		panel1.removeAll();
		updateButtonsState();
	}

	public int getPageCount() {
		return vPages.size();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetos.addVetoableChangeListener(listener);
	}

	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vetos.removeVetoableChangeListener(listener);
	}

	public void addActionListener(ActionListener listener) {
		actionListeners.addElement(listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListeners.removeElement(listener);
	}

	private void fireActionEvent(String actionCommand) {
		ActionEvent event = new ActionEvent(this,
			0, actionCommand);
		Enumeration e = actionListeners.elements();
		while (e.hasMoreElements()) {
			ActionListener a = (ActionListener) e.nextElement();
			a.actionPerformed(event);
		}
	}

	/**
	 * Every Container.add call ends up here, so adding any component adds a page; constraints are
	 * ignored. Example: with firstPageIndex 2, nothing is shown until a third page lands at index
	 * 2.
	 */
	protected void addImpl(Component component, Object constraints, int index) {
		if (component == null) {
			throw new IllegalArgumentException();
		}

		int oldPageCount = getPageCount();
		int addIndex;
		// -1 appends; any other index is passed to insertElementAt, which throws if it lies beyond
		// the page count.
		if (index == -1) {
			addIndex = getPageCount();
			vPages.addElement(component);
		}
		else {
			addIndex = index;
			vPages.insertElementAt(component, addIndex);
		}

		// Inserting at or before the shown page pushes it back one slot, e.g. current 1, insert at
		// 0, current becomes 2.
		if (curIndex != -1 && addIndex <= curIndex) {
			curIndex++;
		}

		// At run time only the arrival of the first page starts a session; at design time each
		// added page is shown so a builder can see it.
		if (ignoreDesignTime || !Beans.isDesignTime()) {
			if (!controllerPrepared && (addIndex == firstPageIndex)) {
				initiateController(firstPageIndex);
			}
		} else {
			showPageAt(addIndex);
		}

		updateButtonsState();

		int newPageCount = getPageCount();
		changes.firePropertyChange("PageCount", new Integer(oldPageCount),
			new Integer(newPageCount));
	}



	public void remove(Component component) {
		if (component == null) {
			return;
		}

		// A component that is not a page gives index -1, so removePageAt throws
		// ArrayIndexOutOfBoundsException.
		removePageAt(getPageIndex(component));
	}

	public void remove(int index) {
		removePageAt(index);
	}

	/**
	 * The button listener is attached only while the wizard is displayable and removed in
	 * removeNotify; the null checks keep repeated calls from attaching it twice.
	 */
	public void addNotify() {
		super.addNotify();

		// At design time clicks go to the wizard panel itself, so the Mouse adapter hit-tests the
		// buttons.
		if ((!ignoreDesignTime) && (mouse == null) && Beans.isDesignTime()) {
			mouse = new Mouse(toolsWizard.this);
			addMouseListener(mouse);
		}

		if (action == null) {
			action = new Action();
			previousButton.addActionListener(action);
			nextButton.addActionListener(action);
			finishButton.addActionListener(action);
			cancelButton.addActionListener(action);
			helpButton.addActionListener(action);
		}
	}

	public void removeNotify() {
		if (mouse != null) {
			removeMouseListener(mouse);
			mouse = null;
		}

		if (action != null) {
			previousButton.removeActionListener(action);
			nextButton.removeActionListener(action);
			finishButton.removeActionListener(action);
			cancelButton.removeActionListener(action);
			helpButton.removeActionListener(action);
			action = null;
		}

		super.removeNotify();
	}

	/**
	 * Ignored so that external code cannot replace the BorderLayout the constructor installed.
	 */
	public void setLayout(LayoutManager layout) {
		//do nothing
	}

	public LayoutManager getLayout() {
		return null;
	}

	/**
	 * Sizes the shown page to fill panel1 after the normal layout pass.
	 */
	public void doLayout() {

		super.doLayout();
		if (userComponent != null) {
			Rectangle bounds = panel1.getBounds();
			userComponent.setBounds(0, 0, bounds.width, bounds.height);
		}
	}

	//******************************************************************************
	//
	//		                      INTERNAL INTERFACE
	//
	//******************************************************************************
	//internal
	public void doFinish() {
		// Without a shown page nothing happens. Validation passes null as the target page and
		// FINISH as origin.
		Component component = null;
		if (curIndex != -1)
			component = getComponentAt(curIndex);
		if (component == null) {
			return;
		}

		// On success the session ends but the last page stays visible; restart or a fresh page at
		// firstPageIndex starts a new session.
		if (controller.validatePage(component, null, toolsWizardController.FINISH)) {
			controller.doFinish();
			controllerPrepared = false;
			fireActionEvent("Finish");
		}
	}

	//internal
	public void doCancel() {
		Component component = null;
				if (curIndex != -1)
			component = getComponentAt(curIndex);
		if (component == null) {
			return;
		}

		// Same flow as doFinish, with CANCEL as origin and the "Cancel" action command.
		if (controller.validatePage(component, null, toolsWizardController.CANCEL)) {
			controller.doCancel();
			controllerPrepared = false;
			fireActionEvent("Cancel");
		}
	}

	//internal
	public void doHelp() {
		Component component = null;
		if (curIndex != -1)
			component = getComponentAt(curIndex);
		if (component == null) {
			return;
		}

		// Help leaves the session running, so controllerPrepared is not cleared.
		if (controller.validatePage(component, null, toolsWizardController.HELP)) {
			controller.doHelp();
			fireActionEvent("Help");
		}
	}

	/**
	 * Only records the target in the controller; the move happens on the next goPrevious or
	 * goNext.
	 */
	public void setPreviousPageIndex(int index) {
		controller.setPreviousPageIndex(index);
	}

	public void setNextPageIndex(int index) {
		controller.setNextPageIndex(index);
	}

	//internal
	public void setPreviousPage(Component pageObj) {
		controller.setPreviousPage(pageObj);
	}

	//internal
	public void setNextPage(Component pageObj) {
		controller.setNextPage(pageObj);
	}

	/**
	 * Order matters: validate the current page, ask the controller for the target again, hide and
	 * report the old page, reset chain info, prepare and show the new page, report it shown, then
	 * refresh the buttons.
	 */
	public void goPrevious() {
		Component component = null;
		if (curIndex != -1)
			component = getComponentAt(curIndex);

		/* Validate the current page. Use explicitly set previous page info */
		Component explicitPreviousPage = controller.getPreviousPage();
		// With no current page, validation is skipped and the move depends only on the
		// controller's answer.
		if (curIndex != -1)
			if (!controller.validatePage(component, explicitPreviousPage, toolsWizardController.PREVIOUS))
				return;

		// Asked again because validatePage may change the target.
		Component previousPage = controller.getPreviousPage();

		/* if pageObj hasn't been explicitly set controller returns null */
		if (previousPage == null) {
			// A null target means there is no previous page, so the wizard stays where it is.
			return;
		}

		int previousIndex = getPageIndex(previousPage);
		if (curIndex != -1){
			hidePage();
			controller.pageHidden(component);
		}
		// Explicit targets set for the old page are cleared before the new page is prepared.
		controller.resetChainInfo();

		/* prepare the component before showing it */
		controller.preparePage(previousPage, toolsWizardController.PREVIOUS);
		showPage(previousPage);
		curIndex = previousIndex;
		controller.pageShown(previousPage);

		updateButtonsState();
	}

	/**
	 * Mirrors goPrevious with NEXT as direction and origin.
	 */
	public void goNext() {
		Component component = null;
		if (curIndex != -1)
			component = getComponentAt(curIndex);

		/* Validate the current page. Use explicitly set next page info */
		Component explicitNextPage = controller.getNextPage();
		if (curIndex != -1)
			if (!controller.validatePage(component, explicitNextPage, toolsWizardController.NEXT))
				return;

		// Asked again after validation, which may have changed the target.
		Component nextPage = controller.getNextPage();

		/* if pageObj hasn't been explicitly set controller returns null */
		if (nextPage == null) {
			return;
		}

		int nextIndex = getPageIndex(nextPage);
		if (curIndex != -1){
			hidePage();
			controller.pageHidden(component);
		}
		controller.resetChainInfo();

		/* prepare the component before showing it */
		controller.preparePage(nextPage, toolsWizardController.NEXT);
		showPage(nextPage);
		curIndex = nextIndex;
		controller.pageShown(nextPage);

		updateButtonsState();
	}

	private void initiateController(int index) {
		// Fetched first so an invalid index throws before any state changes.
		Component initialPage = getComponentAt(index);
		// A running session is never prepared twice.
		if (controllerPrepared) {
			return;
		}
		// A page still shown from the session before is hidden and reported hidden.
		if (curIndex != -1) {
			hidePage();
			controller.pageHidden(getComponentAt(curIndex));
		}
		// The simple controller is told the starting index; other controllers use their own
		// doPrepare.
		if (controller instanceof toolsSimpleWizardController) {
			((toolsSimpleWizardController)controller).doPrepare(index);
		}
		else {
			controller.doPrepare();
		}
		controllerPrepared = true;
		controller.resetChainInfo();
		// The first page is prepared as if reached by Next. Buttons are not refreshed here;
		// addImpl and setWizardController do that afterwards.
		controller.preparePage(initialPage, toolsWizardController.NEXT);
		showPage(initialPage);
		curIndex = index;
		controller.pageShown(initialPage);
	}

	/**
	 * Reads every enabled flag from the controller; call it after changing controller flags or
	 * switching combined mode.
	 */
	public void updateButtonsState() {
		previousButton.setEnabled(controller.isPreviousEnabled());
		if (combinedButton)
			updateCombinedButton();
		else {
			nextButton.setEnabled(controller.isNextEnabled());
			finishButton.setEnabled(controller.isFinishEnabled());
		}
		cancelButton.setEnabled(controller.isCancelEnabled());
		helpButton.setEnabled(controller.isHelpEnabled());
	}

	/**
	 * Next on gives "Next" enabled; next off and finish on gives "Finish" enabled; both off gives
	 * a disabled "Next".
	 */
	private void updateCombinedButton() {
		String nextLabel = NEXT_LABEL;
		boolean enabled = true;
		boolean isNextEnabled = controller.isNextEnabled();
		boolean isFinishEnabled = controller.isFinishEnabled();
		if (!isNextEnabled && !isFinishEnabled)
			enabled = false;
		else if (!isNextEnabled && isFinishEnabled)
			nextLabel = FINISH_LABEL;

		nextButton.setText(nextLabel);
		nextButton.setEnabled(enabled);
	}

	/**
	 * These setters change only the controller's flags; the buttons follow on the next
	 * updateButtonsState.
	 */
	public void setPreviousEnabled(boolean enabled) {
		controller.setPreviousEnabled(enabled);
	}

	public void setNextEnabled(boolean enabled) {
		controller.setNextEnabled(enabled);
	}

	public void setFinishEnabled(boolean enabled) {
		controller.setFinishEnabled(enabled);
	}

	public void setCancelEnabled(boolean enabled) {
		controller.setCancelEnabled(enabled);
	}

	public void setHelpEnabled(boolean enabled) {
		controller.setHelpEnabled(enabled);
	}

	/**
		* Returns the Back button
		*/
	public JButton getPreviousButton() {
		return previousButton;
	}

	/**
		* Returns the Next button
		*/
	public JButton getNextButton() {
		return nextButton;
	}

	/**
		* Returns the Finish button
		*/
	public JButton getFinishButton() {
		return finishButton;
	}

	/**
		* Returns the Cancel button
		*/
	public JButton getCancelButton() {
		return cancelButton;
	}

	/**
		* Returns the Help button
		*/
	public JButton getHelpButton() {
		return helpButton;
	}

	/**
		* Allows for old or new button order
		* Passed in as boolean
		* new is true
		*/
	public static void setAlternativeButtonOrder(boolean newButtonOrder) {
		// Affects only wizards constructed after the call.
		toolsWizard.newButtonOrder = newButtonOrder;
	}

	public static boolean getAlternativeButtonOrder() {
		return newButtonOrder;
	}

	//******************************************************************************
	//
	//		                          INNER CLASSES
	//
	//******************************************************************************
	//inner
	class Action implements ActionListener, Serializable{
		/**
		 * All buttons share one action command, so the source decides the action.
		 */
		public void actionPerformed(ActionEvent event) {
			Object origin = event.getSource();
			if (origin == previousButton) {
				goPrevious();
				return;
			}

			// In combined mode, the Next button finishes when it is labelled Finish: finish
			// enabled and next not.
			if (origin == nextButton &&
				!(combinedButton &&
					!controller.isNextEnabled())) {
				goNext();
				return;
			}

			// Reached for Finish, or for a combined Next while next is disabled; that button is
			// only enabled then if finish is enabled.
			if (origin == finishButton ||
				(origin == nextButton &&
				combinedButton &&
				!controller.isNextEnabled())) {
				doFinish();
				return;
			}

			if (origin == cancelButton) {
				doCancel();
				return;
			}

			if (origin == helpButton) {
				doHelp();
				return;
			}
		}
	}

	//inner
	static class Mouse extends MouseAdapter implements Serializable{
		/**
		 * Design-time click handler that walks down the nested panels by hand, because the
		 * buttons' own listeners are not used in a builder.
		 */
		private final toolsWizard wizard;
		Mouse(toolsWizard wizard) {
			this.wizard = wizard;
		}

		public void mousePressed(MouseEvent event) {
			Component element = wizard.getComponentAt(event.getPoint());

			// Clicks outside the south button bar are ignored.
			if (element != wizard.panel2) {
				return;
			}

			// Converts the point into panel2's coordinates before looking for the child under it.
			event.translatePoint(-wizard.panel2.getLocation().x, -wizard.panel2.getLocation().y);
			element = wizard.panel2.getComponentAt(event.getPoint());

			// Only Back and Next react in design mode; clicks on Cancel and Help in panel4 are
			// ignored.
			if (element == wizard.panel3) {
				event.translatePoint(-wizard.panel3.getLocation().x, -wizard.panel3.getLocation().y);
				element = wizard.panel3.getComponentAt(event.getPoint());

				if (element == wizard.previousButton) {
					wizard.goPrevious();
				}
				else if (element == wizard.nextButton) {
					wizard.goNext();
				}

				return;
			}

			if (element == wizard.panel4) {
				event.translatePoint(-wizard.panel4.getLocation().x, -wizard.panel4.getLocation().y);
				element = wizard.panel4.getComponentAt(event.getPoint());
				System.err.println("  panel4: " +event.getPoint());
				if (element == wizard.cancelButton) {
					return;
				}

				if (element == wizard.helpButton) {
					return;
				}

				return;
			}
		}
	}
}
