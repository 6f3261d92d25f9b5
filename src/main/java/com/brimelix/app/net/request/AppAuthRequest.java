package com.brimelix.app.net.request;

import com.brimelix.app.activity.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A debit card's auth (Auth/Post, as BindBankCardActivity's PostRequest): the card and its holder
 * are checked and the card waits to be bound.
 */
public class AppAuthRequest extends AuthTask<BindAuthResult> {
	public AppAuthRequest(BaseActivity activity, RocooFinishedListener<BindAuthResult> listener) {
		super(activity.getRequestHandler(), listener, "Post");
	}

	/** Sends the first AppAuthRequestParam given. */
	public void start(Object... params) {
		AppAuthRequestParam p = (AppAuthRequestParam) params[0];
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ServiceType", p.serviceType);
		map.put("CardNo", p.cardNo);
		map.put("RealName", p.realName);
		map.put("IDNumber", p.idNumber);
		map.put("IDType", p.idType == null ? "" : p.idType.code);
		map.put("BankName", p.bankName);
		map.put("BankCode", p.bankCode);
		map.put("Province", p.province);
		map.put("City", p.city);
		sendRequest(map);
	}

	@Override
	BindAuthResult read(JSONObject json, JSONObject data) {
		BindAuthResult result = new BindAuthResult(success, errorInfo);
		result.customAuthCode = data == null ? "" : data.optString("CustomAuthCode");
		return result;
	}
}
