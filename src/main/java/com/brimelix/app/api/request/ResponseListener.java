package com.brimelix.app.api.request;

import android.widget.Toast;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;

/**
 * A request's answer as success with its body, or failure with the error code and message
 * (shown as a toast unless a subclass does otherwise).
 */
public abstract class ResponseListener<B> extends ResponseHandler<BodyRequest<B>> {

	public abstract void onSuccess(B body);

	public void onFailure(String code, String message, String extra) {
		Toast.makeText(BrimelixApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(BodyRequest<B> request) {
		if (request.success)
			onSuccess(request.body);
		else
			onFailure(request.errorInfo.getCodeString(), request.errorInfo.getMessage(), "");
	}
}
