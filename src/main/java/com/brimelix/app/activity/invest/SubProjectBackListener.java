package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The sub-project list's back button: closes the screen.
 */
class SubProjectBackListener implements OnClickListener {

	final SubProjectAgreeActivity activity;

	SubProjectBackListener(SubProjectAgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
