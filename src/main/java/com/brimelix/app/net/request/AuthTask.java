package com.brimelix.app.net.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call of the bank card auth controller (/api/Auth/...) as other versions' screens make it: the
 * answer is read into a result, which reaches the listener (when there is one) on the screen's thread.
 */
public abstract class AuthTask<R> extends HttpRequest {
	final RocooFinishedListener<R> listener;
	R result;

	AuthTask(WeakActivityHandler handler, RocooFinishedListener<R> listener, String path) {
		super(handler, new Deliver());
		this.listener = listener;
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.auth).setPath(path).setNeedLogin(true).build();
	}

	/** The result of this answer (Success, the error, Data). */
	abstract R read(JSONObject json, JSONObject data);

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		try {
			JSONObject json = httpSuccess ? new JSONObject(response) : new JSONObject();
			success = json.optBoolean("Success");
			result = read(json, json.optJSONObject("Data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static class Deliver extends ResponseHandler<AuthTask> {
		@Override
		@SuppressWarnings("unchecked")
		public void onResponse(AuthTask task) {
			if (task.listener != null) {
				task.listener.onTaskFinished(task.result);
			}
		}
	}
}
