/*
 * Message handler for the message screen that hands its activity to WeakActivityHandler; onMessage
 * ignores every message, so posts to it have no effect.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class MessageHandler extends WeakActivityHandler
{
	final MessageActivity owner;

	MessageHandler(MessageActivity paramMessageActivity, Activity paramActivity)
	{
		super(paramActivity);
		owner = paramMessageActivity;
	}

	@Override
	public void onMessage(Message paramMessage)
	{
	}
}
