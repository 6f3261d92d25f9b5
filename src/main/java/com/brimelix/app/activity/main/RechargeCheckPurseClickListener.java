/*
 * Returns to the menu screen, toasts the check-purse message, broadcasts action_show_fragment_main
 * and an asset refresh, then finishes; unlike RechargeBackClickListener's purse branch it sends no
 * show_purse.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

class RechargeCheckPurseClickListener implements View.OnClickListener
{
	final RechargeSuccessActivity owner;

	RechargeCheckPurseClickListener(RechargeSuccessActivity paramRechargeSuccessActivity)
	{
		owner = paramRechargeSuccessActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.showToast("recharge_succedAlert_checkPurse");
		owner.startActivity(new Intent(owner.currentActivity, MenuActivity.class));
		LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));

		LocalBroadcastHelper.sendBroadcast(new Intent("BroadCast_refreshAsset"));
		owner.finish();
	}
}
