/*
 * Moves the first-run guide from the main popup to the purse step by selecting and clicking the
 * purse tab, then showing the purse popup.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class GuidePurseClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	GuidePurseClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		AnalyticsHelper.onEvent(owner.currentActivity, "guide_PurseTap");
		// The analytics event is logged even when the purse tab is missing and nothing else
		// happens.
		if (owner.bottomMenuPurse == null)
			return;
		owner.guideMainPopup.setVisibility(View.GONE);
		owner.bottomMenuPurse.setSelected(true);
		owner.bottomMenuPurse.performClick();
		owner.guidePursePopup.setVisibility(View.VISIBLE);
	}
}
