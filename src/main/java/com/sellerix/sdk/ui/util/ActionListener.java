package com.sellerix.sdk.ui.util;

/**
 * 
 * A Listener for an action
 * 
 */
public interface ActionListener {
	/**
	 * Called when the action this listener is registered for takes place.
	 */
	public void onAction();
}
