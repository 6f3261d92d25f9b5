/*
 * Stand-in for the Sina Weibo SDK. No Weibo client is on this device: without an access token the
 * request first authorizes, handing a new token to the auth listener; then the result comes back as
 * Weibo sends it, an intent with the SDK's response action to this app, which handleWeiboResponse
 * hands to the app's handler. A post without text fails (errCode 2).
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class WeiboShareSDK {
	static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean registerApp() {
				registered = true;
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
					AuthInfo authInfo, String token, WeiboAuthListener listener) {
				if (!registered) {
					return false;
				}
				if ((token == null || token.isEmpty()) && listener != null) {
					Bundle values = new Bundle();
					values.putString("access_token", UUID.randomUUID().toString());
					values.putString("expires_in", "86400");
					listener.onComplete(values);
				}
				boolean hasText = request.multiMessage != null && request.multiMessage.textObject != null
						&& request.multiMessage.textObject.text != null;
				activity.startActivity(new Intent(ACTION_RESPONSE).setPackage(context.getPackageName())
						.putExtra(EXTRA_ERR_CODE, hasText ? 0 : 2));
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 1);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
