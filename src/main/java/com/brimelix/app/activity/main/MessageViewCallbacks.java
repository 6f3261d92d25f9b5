/*
 * Ties the message list's events to the activity: load-more runs runStartupTasks and refresh runs
 * dismissDialogs.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.view.ListEventListener;

class MessageViewCallbacks implements ListEventListener
{
	final MessageActivity owner;

	MessageViewCallbacks(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	@Override
	public void onLoadMore()
	{
		owner.runStartupTasks();
	}

	@Override
	public void onRefresh()
	{
		owner.dismissDialogs();
	}
}
