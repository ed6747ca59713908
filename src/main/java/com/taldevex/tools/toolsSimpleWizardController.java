package com.taldevex.tools;

import java.awt.Component;

/**
 * The controller a toolsWizard starts with: Next and Previous lead to the page set for them, or
 * else to the neighbouring page, and every button is enabled until the pages say otherwise.
 */
class toolsSimpleWizardController implements toolsWizardController {
	private toolsWizard m_wizard;

	private Component m_previousPage = null;
	private Component m_nextPage = null;

	private boolean m_previousEnabled = true;
	private boolean m_nextEnabled = true;
	private boolean m_finishEnabled = true;
	private boolean m_cancelEnabled = true;
	private boolean m_helpEnabled = true;

	toolsSimpleWizardController(toolsWizard wizard) {
		m_wizard = wizard;
	}

	public void doPrepare() {
		// A new run starts at the first page.
		doPrepare(0);
	}

	/**
	 * A new run of the wizard, starting at the page of that index.
	 */
	public void doPrepare(int index) {
		// The index is not used. Only the chain set during the last run is cleared, so Next and
		// Previous follow neighbouring pages until a page sets its own.
		resetChainInfo();
	}

	/**
	 * A page is left forward only with Next on, so it comes back with Next on; each page turns it
	 * off itself when it is shown.
	 */
	public void preparePage(Component pageObj, int direction) {
		if (direction == PREVIOUS)
			m_nextEnabled = true;
	}

	public void pageShown(Component pageObj) {
	}

	/**
	 * Every move and Finish is always allowed; pages that need checks turn buttons off instead.
	 */
	public boolean validatePage(Component pageObj, Component newPageObj, int cmdOrigin) {
		return true;
	}

	public void pageHidden(Component pageObj) {
	}

	public void doFinish() {
	}

	public void doCancel() {
	}

	public void doHelp() {
	}

	public boolean isPreviousEnabled() {
		// On only when not turned off and there is a page to go to, so Previous is off on the
		// first page and Next on the last.
		return m_previousEnabled && getPreviousPage() != null;
	}

	public boolean isNextEnabled() {
		return m_nextEnabled && getNextPage() != null;
	}

	public boolean isFinishEnabled() {
		return m_finishEnabled;
	}

	public boolean isCancelEnabled() {
		return m_cancelEnabled;
	}

	public boolean isHelpEnabled() {
		return m_helpEnabled;
	}

	public Component getPreviousPage() {
		// A page set with setPreviousPage or setPreviousPageIndex wins over the neighbour until
		// resetChainInfo.
		return (m_previousPage != null) ? m_previousPage : neighbour(-1);
	}

	public Component getNextPage() {
		return (m_nextPage != null) ? m_nextPage : neighbour(1);
	}

	/** The page next to the current one, in that direction; null at the ends. */
	private Component neighbour(int step) {
		int index = m_wizard.getSelectedIndex() + step;
		// While no page is selected the index is negative, and there is no neighbour.
		return (m_wizard.getSelectedIndex() < 0 || index < 0 || index >= m_wizard.getPageCount()) ? null
			: m_wizard.getComponentAt(index);
	}

	public void setPreviousPageIndex(int index) {
		// The page is looked up now, so later changes to the page indexes do not move it.
		setPreviousPage(m_wizard.getComponentAt(index));
	}

	public void setNextPageIndex(int index) {
		setNextPage(m_wizard.getComponentAt(index));
	}

	public void setPreviousPage(Component pageObj) {
		m_previousPage = pageObj;
	}

	public void setNextPage(Component pageObj) {
		m_nextPage = pageObj;
	}

	public void setPreviousEnabled(boolean enabled) {
		m_previousEnabled = enabled;
		// Each enable setter refreshes the wizard's buttons at once; setting the page chain does
		// not.
		m_wizard.updateButtonsState();
	}

	public void setNextEnabled(boolean enabled) {
		m_nextEnabled = enabled;
		m_wizard.updateButtonsState();
	}

	public void setFinishEnabled(boolean enabled) {
		m_finishEnabled = enabled;
		m_wizard.updateButtonsState();
	}

	public void setCancelEnabled(boolean enabled) {
		m_cancelEnabled = enabled;
		m_wizard.updateButtonsState();
	}

	public void setHelpEnabled(boolean enabled) {
		m_helpEnabled = enabled;
		m_wizard.updateButtonsState();
	}

	public void resetChainInfo() {
		m_previousPage = null;
		m_nextPage = null;
	}
}
