/*
 * Handler tied to the activity through WeakActivityHandler and given to ProjectDataRequest. It
 * keeps the fragment but handles no messages itself.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ProjectMaterialHandler extends WeakActivityHandler {
	final ProjectMaterialFragment fragment;

	ProjectMaterialHandler(ProjectMaterialFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
