/*
 * Switches the menu screen to the tab behind investMenuLayout when this broadcast arrives, by
 * simulating a click on that layout.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoClickReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	AutoClickReceiver(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// Nothing happens before the layout and a fragment exist, or while the invest fragment
		// already shows.
		if ((owner.investMenuLayout == null) || (owner.currentFragment == null) || (owner.currentFragment == owner.investFragment))
		{
			return;
		}
		owner.investMenuLayout.performClick();
	}
}
