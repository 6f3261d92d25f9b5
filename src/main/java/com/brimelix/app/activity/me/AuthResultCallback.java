/*
 * Network callback for the real-name check that posts the finished request to the given handler as
 * MSG_AUTH_RESULT, so AuthHandler processes it on that handler's thread.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RealNameAuthRequest;

/**
 * 实名认证结果交给页面的 AuthHandler
 */
class AuthResultCallback extends ResponseHandler<RealNameAuthRequest> {

	private final Handler handler;

	AuthResultCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(RealNameAuthRequest request) {
		handler.obtainMessage(AuthHandler.MSG_AUTH_RESULT, request).sendToTarget();
	}
}
