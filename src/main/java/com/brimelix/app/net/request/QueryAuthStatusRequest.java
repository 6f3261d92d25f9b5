/*
 * Fetches the card-review status and turns its Data into a QueryAuthCallBackParams. The private
 * read() parses the type, the month and any nested records, and the overriding read() adds the
 * request's success and error code.
 */
package com.brimelix.app.net.request;

import com.brimelix.app.activity.WeakActivityHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** The review of the account's card papers (Auth/QueryAuthStatus), when one is under way. */
public class QueryAuthStatusRequest extends AuthTask<QueryAuthCallBackParams> {
	public QueryAuthStatusRequest(WeakActivityHandler handler, RocooFinishedListener<QueryAuthCallBackParams> listener) {
		super(handler, listener, "QueryAuthStatus");
	}

	@Override
	QueryAuthCallBackParams read(JSONObject json, JSONObject data) {
		// A missing Data is read as an empty object, so the defaults give Authen_CardSavings and
		// Verify_OneMonth.
		QueryAuthCallBackParams r = read(data == null ? new JSONObject() : data);
		r.isSuccess = success;
		r.errorCode = errorInfo.code;
		return r;
	}

	private static QueryAuthCallBackParams read(JSONObject data) {
		QueryAuthCallBackParams r = new QueryAuthCallBackParams();
		// Codes of 1 and above all map to Authen_CardWithdrawal.
		r.authenType = AuthenType.values()[Math.min(data.optInt("AuthenType"), 1)];
		// A missing value defaults to 1, the code is clamped to 1–5 and then made zero-based: 3
		// gives Verify_ThreeMonth, 9 gives Verify_FiveMonth, and 0 gives Verify_OneMonth.
		r.authenStatus = AuthenStatus.values()[Math.max(0, Math.min(data.optInt("AuthenStatus", 1), 5) - 1)];
		JSONArray list = data.optJSONArray("AuthenList");
		for (int i = 0; list != null && i < list.length(); i++) {
			// Nested records are parsed by the same method, but their isSuccess and errorCode keep
			// their defaults.
			r.authenList.add(read(list.optJSONObject(i)));
		}
		return r;
	}
}
