/*
 * Switches to the tab behind mainMenuLayout by clicking it on broadcast, unless the layout or a
 * fragment is missing or the main fragment already shows.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReminderAutoClickReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	ReminderAutoClickReceiver(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if ((owner.mainMenuLayout == null) || (owner.currentFragment == null) || (owner.currentFragment == owner.mainFragment))
		{
			return;
		}
		owner.mainMenuLayout.performClick();
	}
}
