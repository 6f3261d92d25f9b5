/*
 * Ends the first-run guide for a user who already has an account and opens the login screen.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class GuideLoginClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	GuideLoginClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// The arrow animation is stopped before the popup is hidden, the first-run flag is cleared
		// and an analytics event is logged, all before the login screen starts.
		owner.guideMainArrow.clearAnimation();
		owner.guideMainPopup.setVisibility(View.GONE);
		BrimelixApplication.setFirstRun(false);
		AnalyticsHelper.onEvent(owner.currentActivity, "guide_alreadyRegister");
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
