/*
 * Passes the list result to the activity: the operation list with true on success, or null with
 * false on failure.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SensitiveOperationListRequest;

/**
 * 敏感操作列表的结果: 显示各组, 失败时显示可重试的空页面
 */
class SensitivePresenterCallback extends ResponseHandler<SensitiveOperationListRequest> {

	private final SensitiveOperationActivity activity;

	SensitivePresenterCallback(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SensitiveOperationListRequest request) {
		// Nothing is passed on while currentActivity is null.
		if (activity.currentActivity == null)
			return;
		activity.onOperationsLoaded(request.success ? request.operationList : null, request.success);
	}
}
