/*
 * Switches to the purse tab by clicking it on broadcast, unless the tab or a fragment is missing
 * or the purse fragment already shows.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvestRemindReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	InvestRemindReceiver(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if ((owner.bottomMenuPurse == null) || (owner.currentFragment == null) || (owner.currentFragment == owner.purseFragment))
		{
			return;
		}
		// Set in a static field before the click, so it is already in place while the tabs switch;
		// a missing extra reads as false.
		MenuActivity.transferFromLink = paramIntent.getBooleanExtra("from_invest", false);
		owner.bottomMenuPurse.performClick();
	}
}
