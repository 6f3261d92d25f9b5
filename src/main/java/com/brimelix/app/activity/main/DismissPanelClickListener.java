/*
 * Closes the first-invest popup, sets firstInvestShown back to false and refreshes the purse
 * fragment only when one exists.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class DismissPanelClickListener implements View.OnClickListener
{
	final MenuActivity owner;

	DismissPanelClickListener(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.firstInvestPopup.setVisibility(View.GONE);
		owner.firstInvestShown = false;
		if (owner.purseFragment != null)
			owner.purseFragment.refreshAll();
	}
}
