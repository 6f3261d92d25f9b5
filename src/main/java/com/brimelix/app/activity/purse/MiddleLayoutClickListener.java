package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The top of the page: shows or hides the income rows.
 */
class MiddleLayoutClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	MiddleLayoutClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.expanded = !activity.expanded;
		activity.incomeLayout.setVisibility(activity.expanded ? View.VISIBLE : View.GONE);
		activity.noneLayout.setVisibility(activity.expanded ? View.GONE : View.VISIBLE);
	}
}
