package com.taldevex.tools;

import java.awt.Component;

/*
 * The wizard control panel contains five action buttons: "< Previous", "Next >",
 * "Finish", "Cancel" and "Help".
 *
 */
public interface toolsWizardInterface {
   
    /*
     * Return the number of pages currently maintained by the wizard
     */
    public int getPageCount();

    /*
     * Return index of page currently being presented. 
     * return value -1 means there is no current page(the pageCount is zero).
     */
    public int getSelectedIndex();

    /*
     * Returns the page at the specified index
     */
    public Component getComponentAt(int index);

    /**
     * Set previous page index for required wizard page
     *
     * @param index  an index of a page to go to on Previous page
     */
    public void setPreviousPageIndex(int index);
    
    /**
     * Set next page index for required wizard page
     *
     * @param index  an index of a page to go to on Next page
     */
    public void setNextPageIndex(int index);
    
    /**
     * Set previous page component for required wizard page
     *
     * @param Component to return as previous component upon a Prev button press
     */
    public void setPreviousPage(Component pageObj);
    
    /**
     * Set next page component for required wizard page
     *
     * @param Component to return as Next component upon a Next button press
     */
    public void setNextPage(Component pageObj);

    /**
     * Enables/disables all buttons according to the current state of the wizard
     */
    public void updateButtonsState();

    /**
     * Enables/disables the Back button.
     *
     * The user-specified doValidate() have a possibility to change his mind
     * later and to accept the change of the available actions on the
     * wizard-control-panel, therefore returning a different answer to the
     * finishEnabled() even for the same pageObj.
     * (I mean that even validatePage(pageObj, last, finishComponent, true)
     * should return false so that the later on finishEnabled(last) will return
     * false). The wizard-control members previousEnabled, gotoNextEnabled,
     * finishEnabled and cancelEnabled can be seen here as the "global state"
     * variables or rather their values like T/T/T/F or F/T/T/T for example. Such
     * global state variable is always ignorededd when the per-page function
     * returns with the value false. In general, it looks pretty
     * straight-forward.
     */
    public void setPreviousEnabled(boolean enable);

    /**
     * Enables/disables the Next button.
     */
    public void setNextEnabled(boolean enable);

    /**
     * Enables/disables the Finish button.
     *
     * The wizard-control members previousEnabled, gotoNextEnabled,
     * finishEnabled and cancelEnabled can be seen here as the "global state"
     * variables or rather their values like T/T/T/F or F/T/T/T for example. Such
     * global state variable is always ignorededd when the per-page function
     * returns with the value false. In general, it looks pretty
     * straight-forward.
     */
    public void setFinishEnabled(boolean enable);

    /**
     * Enables/disables the Cancel button.
     *
     * The wizard-control members previousEnabled, gotoNextEnabled,
     * finishEnabled and cancelEnabled can be seen here as the "global state"
     * variables or rather their values like T/T/T/F or F/T/T/T for example. Such
     * global state variable is always ignorededd when the per-page function
     * returns with the value false. In general, it looks pretty
     * straight-forward.
     */
    public void setCancelEnabled(boolean enable);

    /**
     * Enables/disables the Help button.
     *
     */
    public void setHelpEnabled(boolean enable);

    /**
     * Goto previous page if Back button is enabled and current page is valid.
     * Handles situation if current page is the first page.
     */
    public void goPrevious();

    /**
     * Goto next page if Next button is enabled and current page is valid.
     * Handles situation if current page is the last page.
     */
    public void goNext();

    /**
     * Finish wizard if Finish button is enabled and current page is valid.
     */
    public void doFinish();

    /**
     * Cancel wizard if Cancel button is enabled and current page is valid.
     */
    public void doCancel();

    /**
     * Help on wizard current page if Help button is enabled and current page is valid.
     */
    public void doHelp();

}
