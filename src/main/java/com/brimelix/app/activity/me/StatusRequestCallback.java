/*
 * After a successful user info refresh, sends an empty message with the given what to the given
 * handler. A failed refresh sends nothing.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateUserInfoRequest;

/**
 * 用户信息刷新成功后, 给页面的 handler 发 what 消息
 */
class StatusRequestCallback extends ResponseHandler<UpdateUserInfoRequest> {

	private final Handler handler;
	private final int what;

	StatusRequestCallback(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onResponse(UpdateUserInfoRequest request) {
		if (request.success)
			handler.sendEmptyMessage(what);
	}
}
