/*
 * Message handler for the remind screen that hands its activity to WeakActivityHandler; onMessage
 * ignores every message, so posts to it have no effect.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class MsgRemindHandler extends WeakActivityHandler
{
	final MsgRemindActivity owner;

	MsgRemindHandler(MsgRemindActivity paramMsgRemindActivity, Activity paramActivity)
	{
		super(paramActivity);
		owner = paramMsgRemindActivity;
	}

	@Override
	public void onMessage(Message paramMessage)
	{
	}
}
