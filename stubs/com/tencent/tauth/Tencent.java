/*
 * Stand-in for the Tencent QQ SDK entry point. No QQ client is on this device: a share with a
 * title and target URL completes at once through the listener; one without them reports an error,
 * as the SDK does for an incomplete request.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, IUiListener listener) {
		if (listener == null) {
			return;
		}
		if (params.getString("title") == null || params.getString("targetUrl") == null) {
			listener.onError(new UiError(-6, "title or targetUrl missing", appId));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), appId));
		}
	}
}
