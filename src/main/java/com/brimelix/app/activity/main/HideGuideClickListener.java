/*
 * Closes the roll-success popup and clears the first-run flag without opening any screen, the same
 * cleanup GuideRegisterClickListener does minus registration.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class HideGuideClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	HideGuideClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.rollSuccessLayout.setVisibility(View.GONE);
		BrimelixApplication.setFirstRun(false);
	}
}
