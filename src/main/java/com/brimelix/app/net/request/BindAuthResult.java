package com.brimelix.app.net.request;

import com.brimelix.app.api.ApiResponse;

/** The answer to a card's auth (bind): passed or not, and why not. */
public class BindAuthResult {
	public boolean isSuccess;
	public ApiResponse error;

	BindAuthResult(boolean isSuccess, ApiResponse error) {
		this.isSuccess = isSuccess;
		this.error = error;
	}
}
