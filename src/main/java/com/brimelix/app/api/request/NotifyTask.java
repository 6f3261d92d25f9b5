package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ResponseHandler;

import java.util.HashMap;

/**
 * A page's notice (its notifyEntry): the announcement request, whose purse notice the regular purse
 * page shows in its notice bar.
 */
public class NotifyTask extends AnnouncementInfoRequest {
	public NotifyTask(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
	}

	public void execute(HashMap params) {
		sendRequest(params);
	}
}
