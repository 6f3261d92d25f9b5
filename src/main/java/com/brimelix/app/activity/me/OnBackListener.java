package com.brimelix.app.activity.me;

import android.view.View;

/** The top bar's back button, as other versions' screens listen to it. */
abstract class OnBackListener implements View.OnClickListener {

	public abstract void onBack();

	@Override
	public void onClick(View v) {
		onBack();
	}
}
