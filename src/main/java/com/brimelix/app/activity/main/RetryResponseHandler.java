/*
 * Handles the reply to a push-id request for MenuHandler: success sets resumeTimerActive,
 * UserLoginVerifyError does nothing, and other failures post message 40976 to timerHandler after
 * refreshIntervalMs.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SetPushIdRequest;

class RetryResponseHandler extends ResponseHandler
{
	final MenuHandler owner;

	RetryResponseHandler(MenuHandler paramMenuHandler)
	{
		owner = paramMenuHandler;
	}

	public void onVerifyResponse(SetPushIdRequest paramUpdateUserValidateRequest)
	{
		if (paramUpdateUserValidateRequest == null)
		{
			return;
		}
		if (!paramUpdateUserValidateRequest.success)
		{
			// A UserLoginVerifyError failure ends here with nothing scheduled.
			if (paramUpdateUserValidateRequest.errorInfo.code != ErrorCode.UserLoginVerifyError)
			{
				// When HTTP itself succeeded the interval stays the same; otherwise it grows by
				// half first, so 2000 ms becomes 3000 ms and then 4500 ms.
				if (paramUpdateUserValidateRequest.httpSuccess)
				{
					if (owner.activity.timerHandler != null)
					{
						owner.activity.timerHandler.sendEmptyMessageDelayed(40976, owner.activity.refreshIntervalMs);
					}
					return;
				}
				// back off before retrying when the request itself failed
				owner.activity.refreshIntervalMs *= 1.5D;
				if (owner.activity.timerHandler != null)
				{
					owner.activity.timerHandler.sendEmptyMessageDelayed(40976, owner.activity.refreshIntervalMs);
				}
				return;
			}
		}
		else
		{
			owner.activity.resumeTimerActive = true;
		}
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onVerifyResponse((SetPushIdRequest)paramBaseRequest);
	}
}
