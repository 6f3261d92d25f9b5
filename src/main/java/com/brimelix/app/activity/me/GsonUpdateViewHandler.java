package com.brimelix.app.activity.me;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CreditCardRequest;

/**
 * Callback of the credit card requests: a successful answer goes to onResult, a failed one is
 * shown in the screen's dialog.
 */
public abstract class GsonUpdateViewHandler<R> extends ResponseHandler<HttpRequest> {

	private final BaseActivity activity;

	public GsonUpdateViewHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public abstract void onResult(R result);

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(HttpRequest request) {
		activity.loadingDialog.hide();
		if (request.success && request instanceof CreditCardRequest) {
			onResult((R) ((CreditCardRequest) request).getResponse());
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
