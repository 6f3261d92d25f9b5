/*
 * Static helper that reloads the logged-in user's information and reports the outcome through
 * OnResponseListener. The request is bound to the top activity's host when that activity is a
 * BaseActivity, and to null otherwise. RefreshCallback turns the request's success flag into
 * onSuccess, or into onError with the request itself.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;

/** Fetches the logged-in user's information again (User/UpdateUserInfo keeps it) and says how it went. */
final class AuthManager {

	interface OnResponseListener {
		void onSuccess();

		void onError(HttpRequest response);
	}

	/**
	 * The private constructor keeps this static-only helper from being instantiated elsewhere.
	 */
	private AuthManager() {
	}

	/** The answer runs on the screen showing now. */
	static void refreshUserInfo(OnResponseListener listener) {
		Activity top = BrimelixApplication.getTopActivity();
		new UpdateUserInfoRequest(top instanceof BaseActivity ? ((BaseActivity) top).host : null,
				new RefreshCallback(listener)).sendRequest(null);
	}

	private static final class RefreshCallback extends ResponseHandler<UpdateUserInfoRequest> {
		private final OnResponseListener listener;

		RefreshCallback(OnResponseListener listener) {
			this.listener = listener;
		}

		@Override
		public void onResponse(UpdateUserInfoRequest request) {
			if (request.success) {
				listener.onSuccess();
			} else {
				listener.onError(request);
			}
		}
	}
}
