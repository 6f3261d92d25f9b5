/*
 * Runs countdown and view-refresh messages for InvestDetailsActivity on the handler's thread, and
 * ignores them once the activity's currentActivity is null.
 */
package com.brimelix.app.activity.invest;

import android.os.Handler;
import android.os.Message;

class InvestDetailsUiHandler extends Handler {

	final InvestDetailsActivity activity;

	InvestDetailsUiHandler(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (activity.currentActivity != null) {
			try {
				switch (message.what) {
				// Message 32 ticks the project's countdown once and redraws; message 48 only
				// redraws. Exceptions are printed, so a failed update does not propagate out of
				// the handler.
				case 32:
					try {
						if (activity.project != null) {
							activity.project.decrementCountDown();
							activity.updateProjectView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 48:
					try {
						activity.updateProjectView();
					} catch (Exception e) {
						e.printStackTrace();
						activity.logError(e, "InvestDetailsActivity.loadTextInfo()");
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
