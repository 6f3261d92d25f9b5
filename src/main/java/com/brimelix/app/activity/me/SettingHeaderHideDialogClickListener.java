/*
 * Hides the preview layout, using GONE so it takes no space, when the bound view is tapped.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SettingHeaderHideDialogClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderHideDialogClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.previewLayout.setVisibility(View.GONE);
	}
}
