package com.brimelix.app.net.request;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.ImgDirectory;

import org.json.JSONObject;

/**
 * Asks to change the bound debit card (Auth/ChangeAuth): the card is let go at once, or papers are
 * to be uploaded first for review (the pictures the change asks for, as UploadPhotoAuthActivity takes them).
 */
public class ChangeAuthRequest extends AuthTask<ChangeAuthResult> {
	public ChangeAuthRequest(BaseActivity activity, RocooFinishedListener<ChangeAuthResult> listener) {
		super(activity.getRequestHandler(), listener, "ChangeAuth");
	}

	@Override
	ChangeAuthResult read(JSONObject json, JSONObject data) {
		ChangeAuthResult r = new ChangeAuthResult();
		r.isSuccess = success;
		r.error = errorInfo;
		if (data != null) {
			r.needUpload = data.optBoolean("NeedUpload");
			r.changeId = data.optString("ChangeId");
			r.imgDirectory = new ImgDirectory(data.optJSONObject("ImgDirectory"));
		}
		return r;
	}
}
