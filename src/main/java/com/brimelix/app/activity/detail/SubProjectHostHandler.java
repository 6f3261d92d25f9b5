/*
 * Activity-bound handler for SubProjectListFragment whose onMessage is empty, so messages sent to
 * it do nothing.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class SubProjectHostHandler extends WeakActivityHandler {

	final SubProjectListFragment owner;

	SubProjectHostHandler(SubProjectListFragment owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void onMessage(Message msg) {
	}

}
