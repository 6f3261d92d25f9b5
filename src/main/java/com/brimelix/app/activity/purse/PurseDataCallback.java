package com.brimelix.app.activity.purse;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PurseRegularTask;

/**
 * The regular purse page's answer: shown on the page; a pull to refresh ends with it.
 */
class PurseDataCallback extends ResponseHandler<PurseRegularTask> {
	final PurseRegularActivity activity;

	PurseDataCallback(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PurseRegularTask task) {
		if (task.success) {
			PurseRegularActivity.showPurseData(activity, task.purseData, true);
		}
		if (activity.scrollHelper != null) {
			activity.scrollHelper.sendMessage(activity.scrollHelper.obtainMessage(0, task));
		}
	}
}
