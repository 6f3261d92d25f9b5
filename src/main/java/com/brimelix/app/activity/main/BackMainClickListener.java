package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

class BackMainClickListener implements View.OnClickListener
{
	final RechargeBackTimeOutActivity owner;

	BackMainClickListener(RechargeBackTimeOutActivity paramRechargeBackTimeOutActivity)
	{
		owner = paramRechargeBackTimeOutActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		// Back to the main tabs; the timed-out top-up shows later in the trade records.
		owner.startActivity(new Intent(owner, MenuActivity.class));
		owner.finish();
	}
}
