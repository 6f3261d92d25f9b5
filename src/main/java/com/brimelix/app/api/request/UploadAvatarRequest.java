package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new avatar picture (User/UpdateAvatar). The picture goes as a file upload (helper.AvatarUploader), which
 * hands the answer back here; the answer's Data is the picture's address.
 */
public class UploadAvatarRequest extends HttpRequest {

	public String avatar;

	public UploadAvatarRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.user)
			.setPath("UpdateAvatar")
			.setNeedLogin(true)
			.build();
	}

	@Override
	public void onResponse(String response, boolean ok) {
		if (ok) {
			try {
				JSONObject json = new JSONObject(response);
				success = json.optBoolean("Success");
				avatar = json.optString("Data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
