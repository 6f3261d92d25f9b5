/*
 * Starts the delayed loading dialog, then runs dismissDialogs, the same call MessageViewCallbacks
 * makes on refresh.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class RefreshMessageClickListener implements View.OnClickListener
{
	final MessageActivity owner;

	RefreshMessageClickListener(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		owner.loadingDialog.showDelayed();
		owner.dismissDialogs();
	}
}
