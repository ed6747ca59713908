package com.taldevex.tools;

import java.awt.Component;

/**
 * toolsWizardController interface is a pure-virtual class that defines the
 * interaction between Wizard and its controller.
 * Some attributes, as finishEnabled, cancelEnabled, helpEnabled, 
 *  previousEnabled, nextEnabled
 * are merely represent a flag whether the corresponding button (action)
 * is enabled in the general case. But most of the buttons (action)
 * indicated by the above attributes are not always able to be done;
 * it only tracks the disability in the general case.
 *
 * For example, finishEnabled set to false indicates that the finish() command
 * cannot be selected for this particular wizard. But even if it's set to true,
 * certain pages of the wizard could still disable the finish() action. In the
 * later case, doValidate() for this page must return false in order to
 * disable the finish() action.
 */
public interface toolsWizardController{
	/**
	 * Command codes. They are passed as cmdOrigin to validatePage, and NEXT or PREVIOUS as
	 * direction to preparePage. validatePage gets the getNextPage or getPreviousPage target as
	 * newPageObj, and null for FINISH, CANCEL and HELP; toolsWizard never calls it without a
	 * current page.
	 */
	public final static int PREVIOUS = 0;
	public final static int NEXT = 1;
	public final static int FINISH = 2;
	/**
	 * Besides the Cancel button path, toolsWizard calls doCancel without validatePage when the
	 * controller is replaced, the wizard restarts, or its last page is removed.
	 */
	public final static int CANCEL = 3;
	public final static int HELP = 4;

//
//  Control members
//
	public void doPrepare();

//
//  Page-specific member functions
//

	/**
	 * For the next or previous opertation, the controller should be updated by
	 * this function to make it know the direction the pageObj going to. The
	 * implementation function should use this information to provide with the
	 * correspondent doInit(), doValidate() for the currently shown page as well
	 * as the prepare() function for the next pageObj.
	 *
	 * description for parameters:
	 * 	pageObj -- the page instance which the Wizard is preparing for show
	 *	direction -- this parameter could be one of these: NEXT, PREVIOUS. It
	 *				 will be compared with
	 *
	 */
	public void preparePage(Component pageObj, int direction);

	/*
	 * This function will be called when pageObj is ready to be shown on the
	 * screen. It will be informed as soon as the window manager maps the
	 * corresponding window of the pageObj. This category allows user to lay out
	 * components on the pageObj appropriatelly before the user intervension.
	 * The field direction could be used to detect where previous pageObj is and
	 * therefore provide information for GUI guru to distinguish the layout
	 * strategy.
	 */
	public void pageShown(Component pageObj);

	/*
	 * This function will be called when the gotoNext, gotoPrevious, finish,
	 * cancel or help component in the control panel is pressed. We believe the user's
	 * application part should be able to use this service and decide whether
	 * it's proper to perform the opertations requested.
	 *
	 * description for the parameter:
	 * cmdOrigin will be set to one of the following values:
	 *	PREVIOUS
	 *	NEXT
	 *	FINISH
	 *	CANCEL
	 *	HELP
	 */
	public boolean validatePage(Component pageObj, Component newPageObj, int cmdOrigin);
	/**
	 * Called after the page has been hidden, and before resetChainInfo and preparePage for the
	 * page that follows.
	 */
	public void pageHidden(Component pageObj);

//
//  Command invokation functions
//

	//WARNING: The case when nobody forces previous page to be shown differs
	//from the one when the controller decides that previous page is the page
	//to show.
	//WARNING: finish() is called only when the wizrad's isFinishEnabled()
	//returns true and validatePage() for the same pageObj returns true.
	public void doFinish();
	//WARNING: cancel() is called only when the wizrad's isCanceleEnabled()
	//returns true and validatePage() for the same pageObj returns true.
	public void doCancel();
	//WARNING: doHelp() is called only when the wizrad's isHelpEnabled()
	//returns true and validatePage() for the same pageObj returns true.
	public void doHelp();

	/**
	 * toolsWizard reads these on every updateButtonsState; isFinishEnabled is also read on each
	 * click of the combined Next button.
	 */
	public boolean isPreviousEnabled();
	public boolean isNextEnabled();
	public boolean isFinishEnabled();
	public boolean isCancelEnabled();
	public boolean isHelpEnabled();

	/*
	 * This function will be called by Wizard to know which pageObj the back
	 * component should lead to. If the resulting object is null the Wizard
	 * should know that prev-button cannot be enabled on the current pageObj in
	 * principle. The controlling group of members that serves this branching
	 * facility can be implemented as the part of the controller's code.
	 */
	public Component getPreviousPage();
	/*
	 * This function will be called by Wizard to know which pageObj the next
	 * component should lead to. If the resulting object is null the Wizard
	 * should know that next-button cannot be enabled on the current pageObj in
	 * principle. The controlling group of members that serves this branching
	 * facility can be implemented as the part of the controller's code.
	 */
	public Component getNextPage();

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
		* Set component to return as previous page
		*
		*@param Component object to be displayed as previous page upon pressing the Previous button
		*/
	public void setPreviousPage(Component pageObj);

	/**
		* Set component to return as next page
		*
		*@param Component object to be displayed as next page upon pressing the Next button
		*/
	public void setNextPage(Component pageObj);

//
//  Other actions
//

	public void setPreviousEnabled(boolean enabled);
	/**
	 * toolsWizard only forwards these calls; its buttons reflect them at the next
	 * updateButtonsState.
	 */
	public void setNextEnabled(boolean enabled);
	public void setFinishEnabled(boolean enabled);
	public void setCancelEnabled(boolean enabled);
	public void setHelpEnabled(boolean enabled);

	/*
	 * ResetChainInfo is needed because the controller should simulate the
	 * functional pageObj a initialized with a pageObj set(determined by its
	 * index) by default. WARNING: The controller guru is responsible for
	 * correct dataflow resending through the page chain by his own.
	 */
	public void resetChainInfo();
}
