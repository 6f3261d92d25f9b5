/*
 * Closes the recharge-success screen on click without opening the menu screen or sending any
 * broadcast.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class RechargeFinishClickListener implements View.OnClickListener
{
	final RechargeSuccessActivity owner;

	RechargeFinishClickListener(RechargeSuccessActivity paramRechargeSuccessActivity)
	{
		owner = paramRechargeSuccessActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.finish();
	}
}
