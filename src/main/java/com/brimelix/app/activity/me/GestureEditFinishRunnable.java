/*
 * Ends the gesture edit screen. When isGoMenu is set, it first broadcasts
 * action_show_fragment_main and brings MenuActivity to the front, reusing an instance already in
 * the task. It finishes the activity in both cases.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class GestureEditFinishRunnable implements Runnable {

	final GestureEditActivity activity;

	GestureEditFinishRunnable(GestureEditActivity activity) {
		this.activity = activity;
	}

	 @Override
	 public void run() {
		 if (activity.isGoMenu) {
			 LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
			 Intent intent = new Intent(activity, MenuActivity.class);
			 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			 activity.startActivity(intent);
		 }
		 activity.finish();
	 }

}
