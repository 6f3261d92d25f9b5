/*
 * Loads the detail of one red packet round from the red package endpoint into public fields. The
 * outcome goes to a plain Handler through HandlerResponse, which posts message 0 carrying this
 * request. request is a plain alias for sendRequest.
 */
package com.brimelix.app.api.request;

import android.os.Handler;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * RedPackage/GetDetail (id): a red-packet rain round (state 0 waiting with remainingSeconds, 1
 * raining, 2 over, 3 full), its packets, and whether the user played it (playStatus 2: today's
 * limit reached, the rain is a demo).
 */
public class RedPackageDetail extends HttpRequest {
	public String message;
	public int packageId;
	public String name;
	public String avatarUrl;
	public double amount;
	public double totalAmount;
	public int packageCount;
	public int amountPackageCount;
	public int experiencePackageCount;
	public int expPackageCount;
	public int duration;
	public int state;
	public int remainingSeconds;
	public int playStatus;
	public boolean played;
	public boolean limitIgnored;
	/**
	 * Kept as the raw JSON object, or null when ExtraInfo is missing or not an object.
	 */
	public JSONObject extraInfo;

	public RedPackageDetail(WeakActivityHandler handler, Handler done) {
		super(handler, new HandlerResponse(done));
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.redPackage)
				.setPath("GetDetail")
				.build();
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// Copied from errorInfo before any check, so message is set even when parsing is skipped.
		message = errorInfo.getMessage();
		// Uses the inherited success flag as it stands. A failed call, or one without a Data
		// object, returns early and leaves every field with its earlier value: zero, false or null
		// on a fresh object.
		if (!ok || !success)
			return;
		try {
			JSONObject data = new JSONObject(responseString).optJSONObject("Data");
			if (data == null)
				return;
			packageId = data.optInt("PackageId");
			name = data.optString("Name");
			avatarUrl = data.optString("AvatarUrl");
			// Missing amounts read as 0.0, missing counts, duration, state and seconds as 0, and
			// missing strings as empty.
			amount = data.optDouble("Amount", 0);
			totalAmount = data.optDouble("TotalAmount", 0);
			packageCount = data.optInt("PackageCount");
			amountPackageCount = data.optInt("AmountPackageCount");
			experiencePackageCount = data.optInt("ExperiencePackageCount");
			expPackageCount = data.optInt("ExpPackageCount");
			duration = data.optInt("Duration");
			state = data.optInt("State");
			remainingSeconds = data.optInt("RemainingSeconds");
			playStatus = data.optInt("PlayStatus");
			played = data.optBoolean("Played");
			limitIgnored = data.optBoolean("LimitIgnored");
			extraInfo = data.optJSONObject("ExtraInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
