/*
 * SevenGainsHandler sends onFinished(true) when its progress passes 1.0.
 */
package com.brimelix.app.view;

public interface SevenGainsCallback{

    public abstract void onFinished(boolean flag);

    public abstract void onReset(boolean flag);
}
