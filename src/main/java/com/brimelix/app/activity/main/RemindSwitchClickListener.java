/*
 * Toggles one of three remind switches on click: reads the switch id from the view's tag, flips
 * the matching flag on the activity at once and sends the new value to the server, where
 * RemindSwitchResponseHandler keeps it on success or flips toggledValue back on failure.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.api.request.UpdateMessageRemindSwitchListRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class RemindSwitchClickListener implements View.OnClickListener
{
	final MsgRemindActivity owner;

	RemindSwitchClickListener(MsgRemindActivity paramMsgRemindActivity)
	{
		owner = paramMsgRemindActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		default:
			break;
		case R.id.iv_remind_newbid_isopen:
			if (owner.newBidSwitch.getTag() != null)
			{
				int id;
				// An empty tag gives id -1; a non-numeric tag makes parseInt throw.
				if (!Utils.isEmpty(owner.newBidSwitch.getTag().toString()))
				{
					id = Integer.parseInt(owner.newBidSwitch.getTag().toString());
				}
				else
				{
					id = -1;
				}
				owner.newBidId = id;
				owner.toggledId = owner.newBidId;
				owner.toggledValue = !owner.newBidRemind;
				owner.newBidRemind = owner.toggledValue;
			}
			break;
		case R.id.iv_remind_robbid_isopen:
			if (owner.robBidSwitch.getTag() != null)
			{
				int id;
				if (!Utils.isEmpty(owner.robBidSwitch.getTag().toString()))
				{
					id = Integer.parseInt(owner.robBidSwitch.getTag().toString());
				}
				else
				{
					id = -1;
				}
				owner.robBidId = id;

				owner.toggledId = owner.robBidId;

				owner.toggledValue = !owner.robBidRemind;
				owner.robBidRemind = owner.toggledValue;
			}
			break;
		case R.id.iv_remind_income_isopen :
			if (owner.incomeSwitch.getTag() != null)
			{
				int id;
				if (!Utils.isEmpty(owner.incomeSwitch.getTag().toString()))
				{
					id = Integer.parseInt(owner.incomeSwitch.getTag().toString());
				}
				else
				{
					id = -1;
				}
				owner.incomeId = id;

				owner.toggledId = owner.incomeId;

				owner.toggledValue = !owner.incomeRemind;
				owner.incomeRemind = owner.toggledValue;
			}

		}
		// Reached for any clicked view, including the default case and a null tag, where toggledId
		// and toggledValue still hold their earlier values.
		owner.loadingDialog.showDelayed();
		HashMap map = new HashMap();
		// Both values go out as strings, for example switchId "12" and enabled "false".
		map.put("switchId", owner.toggledId + "");
		map.put("enabled", owner.toggledValue + "");

		new UpdateMessageRemindSwitchListRequest(owner.callback, new RemindSwitchResponseHandler(this)).sendRequest(map);
	}
}
