/*
 * Stores the remind switch list from a successful reply on the activity and calls
 * loadRemindSettings to show it.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RemindSwitchListRequest;

class MsgRemindResponseHandler extends ResponseHandler
{
	final MsgRemindActivity owner;

	MsgRemindResponseHandler(MsgRemindActivity paramMsgRemindActivity)
	{
		owner = paramMsgRemindActivity;
	}

	public void onRemindResponse(RemindSwitchListRequest paramRemindSwitchListRequest)
	{
		// A null or unsuccessful reply leaves remindList and the shown settings as they were.
		if ((paramRemindSwitchListRequest == null) || (!paramRemindSwitchListRequest.success))
			return;
		owner.remindList = paramRemindSwitchListRequest.remindSwitches;
		owner.loadRemindSettings();
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onRemindResponse((RemindSwitchListRequest)paramBaseRequest);
	}
}
