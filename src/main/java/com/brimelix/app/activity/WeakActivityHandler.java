/*
 * Handler that holds its activity through a weak reference and sends every message through
 * handleMessage. Once the activity has been collected, it drops all pending work; otherwise it
 * runs any posted Runnable and then passes the message to onMessage.
 */
package com.brimelix.app.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakActivityHandler extends Handler {
	private WeakReference activityRef;

	public WeakActivityHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public void setActivity(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public abstract void onMessage(Message msg);

	/**
	 * Replaces Handler's default dispatch, so posted Runnables also go through the weak-reference
	 * check instead of running directly.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		handleMessage(msg);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activityRef.get() == null) {
			removeCallbacksAndMessages(null);
		} else {
			if (msg.getCallback() != null) {
				msg.getCallback().run();
			}
			onMessage(msg);
		}
	}

}
