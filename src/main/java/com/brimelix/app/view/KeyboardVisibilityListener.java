/*
 * Callback told true when the keyboard hides and false when it shows.
 */
package com.brimelix.app.view;

public interface KeyboardVisibilityListener {
    public void onVisibilityChanged(boolean isHidden);
}
