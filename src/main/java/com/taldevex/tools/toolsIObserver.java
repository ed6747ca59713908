package com.taldevex.tools;

/**
 * Told of the progress of long work, such as an unload or an import.
 */
public interface toolsIObserver
{
	public void setStatusMessage(String message);

	/**
	 * Asks for the display to be redrawn with the progress so far.
	 */
	public void updateDisplay();
}
