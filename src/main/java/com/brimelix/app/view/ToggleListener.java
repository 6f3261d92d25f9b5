/*
 * One-method callback that reports a toggle as the boolean showImage.
 */
package com.brimelix.app.view;

public interface ToggleListener {
	public void onToggle(boolean showImage);
}
