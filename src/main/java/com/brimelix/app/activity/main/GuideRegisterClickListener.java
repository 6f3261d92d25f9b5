/*
 * Closes the roll-success popup, opens registration with the isGuideInvestOK extra set to true,
 * and then clears the first-run flag.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class GuideRegisterClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	GuideRegisterClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.rollSuccessLayout.setVisibility(View.GONE);
		Intent localIntent = new Intent(owner, RegisterActivity.class);
		localIntent.putExtra("isGuideInvestOK", true);
		owner.startActivity(localIntent);
		BrimelixApplication.setFirstRun(false);
	}
}
