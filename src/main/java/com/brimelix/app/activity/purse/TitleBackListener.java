package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The regular purse page's back button: closes the page.
 */
class TitleBackListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TitleBackListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
