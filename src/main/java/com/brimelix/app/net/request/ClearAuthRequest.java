package com.brimelix.app.net.request;

import com.brimelix.app.activity.WeakActivityHandler;

import org.json.JSONObject;

/** Drops the card auth the account had (Auth/ClearAuth): a card waiting to be bound, its auth code. */
public class ClearAuthRequest extends AuthTask<Boolean> {
	public ClearAuthRequest(WeakActivityHandler handler, RocooFinishedListener<Boolean> listener) {
		super(handler, listener, "ClearAuth");
	}

	@Override
	Boolean read(JSONObject json, JSONObject data) {
		return success;
	}
}
