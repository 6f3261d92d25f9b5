/*
 * Leaves the recharge-success screen for the menu screen, shows a toast and broadcasts which part
 * to show according to fromType, then finishes this screen.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

class RechargeBackClickListener implements View.OnClickListener
{
	final RechargeSuccessActivity owner;

	RechargeBackClickListener(RechargeSuccessActivity paramRechargeSuccessActivity)
	{
		owner = paramRechargeSuccessActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.startActivity(new Intent(owner.currentActivity, MenuActivity.class));
		// fromType 1 sends show_purse; any other value sends show_invest and an asset refresh.
		if (owner.fromType == 1)
		{
			owner.showToast("recharge_succedAlert_checkPurse");
			LocalBroadcastHelper.sendBroadcast(new Intent("show_purse"));
		}
		else
		{
			owner.showToast("recharge_succedAlert_checkAsset");
			LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));

			LocalBroadcastHelper.sendBroadcast(new Intent("BroadCast_refreshAsset"));
		}
		owner.finish();
	}
}
