/*
 * Receives the same nine arguments, in the same order, that View.overScrollBy takes.
 */
package com.brimelix.app.view;

public interface OnBoundsChangedListener{

    public abstract void onBoundsChanged(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
