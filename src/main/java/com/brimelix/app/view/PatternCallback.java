/*
 * Verify mode reports onCorrect or onWrong; record mode passes on the recorded node string.
 */
package com.brimelix.app.view;

public interface PatternCallback{
    public abstract void  onWrong();
    public abstract void onCorrect();
    public abstract void onPatternRecorded(String string);
}
