/*
 * Short-lived activity that hands its launch intent, and any later intent, to both the IWXAPI and
 * the IWeiboShareAPI handler from ShareLibProxy, with itself as the callback. A response whose
 * errCode is 0 becomes a local broadcast, action_weixin_back or action_sina_back; every other code
 * is ignored.
 */
package com.brimelix.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.ShareLibProxy;
import com.brimelix.app.util.LogUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWeiboHandler.Response, IWXAPIEventHandler{

	/**
	 * Both handlers are fetched when the instance is constructed, before onCreate runs.
	 */
	private IWXAPI wxApi = ShareLibProxy.getWxApi();
	private IWeiboShareAPI weiboShareApi = ShareLibProxy.getWeiboShareApi();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank View is set as the content before the activity closes itself with finish at the
		// end of onCreate.
		setContentView(new View(this));
		wxApi.handleIntent(getIntent(), this);
		weiboShareApi.handleWeiboResponse(getIntent(), this);
		LogUtil.log("msg", "WXEntryActivity onCreate");
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.log("msg", "WXEntryActivity onNewIntent");
		// setIntent comes first so that getIntent below returns the new intent rather than the
		// launch one.
		setIntent(intent);
		wxApi.handleIntent(getIntent(), this);
		weiboShareApi.handleWeiboResponse(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.log("msg", "WXEntryActivity onResp");
		switch (resp.errCode) {
			case 0:
				LocalBroadcastHelper.sendBroadcast(new Intent("action_weixin_back"));
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponse(BaseResponse resp) {
		switch (resp.errCode) {
			case 0:
				LocalBroadcastHelper.sendBroadcast(new Intent("action_sina_back"));
				break;
			default:
				break;
		}
	}
}
