/*
 * Stand-in for the WeChat SDK. No WeChat client is on this device: a share request is answered as
 * WeChat answers it, by starting the app's <package>.wxapi.WXEntryActivity with the result, which
 * handleIntent then hands to the app's handler. A request without a message or with no or an empty web
 * page URL fails (errCode -5, unsupported); an unregistered API sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId;

			@Override
			public boolean registerApp(String id) {
				registeredId = id;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (registeredId == null) {
					return false;
				}
				int errCode = 0;
				if (req instanceof SendMessageToWX.Req) {
					WXMediaMessage message = ((SendMessageToWX.Req) req).message;
					if (message == null || !(message.mediaObject instanceof WXWebpageObject)
							|| ((WXWebpageObject) message.mediaObject).webpageUrl == null
							|| ((WXWebpageObject) message.mediaObject).webpageUrl.isEmpty()) {
						errCode = -5;
					}
				}
				Intent result = new Intent().setClassName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra(EXTRA_ERR_CODE, errCode)
						.putExtra(EXTRA_TRANSACTION, req.transaction)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(result);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
