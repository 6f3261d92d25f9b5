/*
 * Touch listener on the materials root view. Returning true consumes every touch, so touches on
 * the root go no further.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class ProjectTouchListener implements View.OnTouchListener {
	final ProjectMaterialFragment fragment;
	
	ProjectTouchListener(ProjectMaterialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
