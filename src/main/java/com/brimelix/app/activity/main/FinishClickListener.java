/*
 * Closes the message screen when the view is clicked by finishing its activity.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final MessageActivity owner;

	FinishClickListener(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.finish();
	}
}
