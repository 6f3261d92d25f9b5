/*
 * When the notice bar is tapped, opens the notice's link through gotoActivityMiscWeb, titled with
 * the notice's title.
 */
package com.brimelix.app.activity.purse;

import android.view.View;
import com.brimelix.app.model.GrowthInfo;

/**
 * The notice bar: opens the notice's page.
 */
class NotifyClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;
	final GrowthInfo notice;

	NotifyClickListener(PurseRegularActivity activity, GrowthInfo notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	public void onClick(View v) {
		// message holds the url here, as NotifyCallback fills it.
		activity.gotoActivityMiscWeb(notice.message, notice.title);
	}
}
