package com.brimelix.app.activity.me;

import android.view.View;

/** The top bar's back button, as other versions' screens listen to it (onLeftClick). */
abstract class TitleBarListener implements View.OnClickListener {

	protected abstract void onLeftClick();

	@Override
	public void onClick(View v) {
		onLeftClick();
	}
}
