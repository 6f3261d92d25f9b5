package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call of the credit card controller: reads Success and hands Data to the subclass, which keeps
 * what it read as the result.
 */
public abstract class CreditCardRequest extends HttpRequest {

	protected Object result;

	CreditCardRequest(WeakActivityHandler activity, ResponseHandler handler, String path, HttpMethod method) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.creditCard).setPath(path).setHttpMethod(method).build();
	}

	abstract Object read(JSONObject json, Object data);

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		if (requestSuccess) {
			try {
				JSONObject jobj = new JSONObject(responseBody);
				success = jobj.optBoolean("Success");
				if (jobj.has("ServerDate")) {
					serverDate = jobj.optString("ServerDate");
				}
				if (success) {
					result = read(jobj, jobj.opt("Data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** What the answer read into; null until a successful answer. */
	@SuppressWarnings("unchecked")
	public <T> T getResultObj() {
		return (T) result;
	}

	/** The answer as the screens' GsonUpdateViewHandler takes it. */
	public Object getResponse() {
		return result;
	}

	/** The other versions' names for sendRequest. */
	public void request(HashMap params) {
		sendRequest(params);
	}
}
