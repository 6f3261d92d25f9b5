/*
 * Sends a click on this view to the message-remind screen's normal back handling.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final MsgRemindActivity owner;

	BackClickListener(MsgRemindActivity paramMsgRemindActivity)
	{
		owner = paramMsgRemindActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.onBackPressed();
	}
}
