/*
 * Opens the message-remind settings screen from the message screen, using currentActivity as the
 * intent's context.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

class OpenRemindClickListener implements View.OnClickListener
{
	final MessageActivity owner;

	OpenRemindClickListener(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.startActivity(new Intent(owner.currentActivity, MsgRemindActivity.class));
	}
}
