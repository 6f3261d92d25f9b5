package com.brimelix.app.net.request;

import com.brimelix.app.api.ApiResponse;

/** The answer to a card's auth (bind): passed or not, and why not; its auth code. */
public class BindAuthResult {
	public boolean isSuccess;
	public ApiResponse error;
	/** The code that lets the pay password be set for the card (CustomAuthCode). */
	public String customAuthCode;

	BindAuthResult(boolean isSuccess, ApiResponse error) {
		this.isSuccess = isSuccess;
		this.error = error;
	}
}
