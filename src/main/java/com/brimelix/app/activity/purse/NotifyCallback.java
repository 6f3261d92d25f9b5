/*
 * Builds the purse page's notice from the announcement request. It copies the home popup's title
 * and url into a GrowthInfo only when the request succeeded and a popup is set; otherwise the
 * notice stays null. showNotify is called in both cases.
 */
package com.brimelix.app.activity.purse;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.GrowthInfo;
import com.brimelix.app.model.PopupNotice;

/**
 * The page's notice: the purse notice the announcement answer brings (title, link), or none.
 */
class NotifyCallback extends ResponseHandler {
	final PurseRegularActivity activity;

	NotifyCallback(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest request) {
		GrowthInfo notice = null;
		if (request.success && PopupNotice.homePopup != null) {
			notice = new GrowthInfo();
			notice.title = PopupNotice.homePopup.title;
			// The url goes in message, which NotifyClickListener opens as a link.
			notice.message = PopupNotice.homePopup.url;
		}
		PurseRegularActivity.showNotify(activity, notice);
	}
}
