/*
 * Returns to the menu screen after a recharge, toasts the check-asset message, broadcasts
 * show_invest and an asset refresh, then finishes, the same steps RechargeBackClickListener takes
 * when fromType is not 1.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

class RechargeCheckAssetClickListener implements View.OnClickListener
{
	final RechargeSuccessActivity owner;

	RechargeCheckAssetClickListener(RechargeSuccessActivity paramRechargeSuccessActivity)
	{
		owner = paramRechargeSuccessActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.startActivity(new Intent(owner.currentActivity, MenuActivity.class));
		owner.showToast("recharge_succedAlert_checkAsset");
		LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));
		LocalBroadcastHelper.sendBroadcast(new Intent("BroadCast_refreshAsset"));
		owner.finish();
	}
}
