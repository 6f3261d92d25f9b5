/*
 * Shows the menu screen's roll-success popup each time its broadcast arrives, ignoring the
 * intent's contents.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver
{
	final MenuActivity owner;

	RefreshBroadcastReceiver(MenuActivity paramMainMenuActivity)
	{
		owner = paramMainMenuActivity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		owner.showRollSuccessPopup();
	}
}
