package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateMessageRemindSwitchListRequest;

/**
 * Completes a remind-switch toggle. On failure it shows the server error in the normal dialog.
 */
class RemindSwitchResponseHandler extends ResponseHandler
{
	final RemindSwitchClickListener owner;

	RemindSwitchResponseHandler(RemindSwitchClickListener paramRemindSwitchClickListener)
	{
		owner = paramRemindSwitchClickListener;
	}

	public void onSwitchResponse(UpdateMessageRemindSwitchListRequest paramUpdateMessageRemindSwitchListRequest)
	{
		// Hidden before the null check, so a null reply still clears the dialog.
		owner.owner.loadingDialog.hide();
		if (paramUpdateMessageRemindSwitchListRequest == null)
		{
			return;
		}
		if (paramUpdateMessageRemindSwitchListRequest.success)
		{
			// On success toggledValue is saved as it is; on failure the reverted value is saved below.
			owner.owner.applyToggle();
			return;
		}
		// revert the toggle, and the stored flag with it, when the server rejects it
		owner.owner.toggledValue = (!owner.owner.toggledValue);
		owner.owner.applyToggle();
		owner.owner.normalDialog.showError(paramUpdateMessageRemindSwitchListRequest.errorInfo);
		owner.owner.normalDialog.reset();
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onSwitchResponse((UpdateMessageRemindSwitchListRequest)paramBaseRequest);
	}
}
