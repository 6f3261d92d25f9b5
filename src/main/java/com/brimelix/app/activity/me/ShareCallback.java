package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BirthdayShareRequest;
import com.brimelix.app.event.ShareLibProxy;

/**
 * The wishes are shared (to WeChat Moments) with what the answer gives, and the page of the
 * birthday experience money now received shows; a refusal shows its message.
 */
class ShareCallback extends ResponseHandler<BirthdayShareRequest> {
	final BirthdayGiftActivity activity;

	ShareCallback(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BirthdayShareRequest request) {
		if (!request.success || request.shareInfo == null) {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
			return;
		}
		activity.shareInfo = request.shareInfo;
		ShareLibProxy.weixinShare(request.shareInfo.title, request.shareInfo.content,
				request.shareInfo.imageData.length() == 0 ? null : request.shareInfo.imageData, request.shareInfo.url, true);
		activity.giftView.setVisibility(View.GONE);
		activity.expPage.setVisibility(View.VISIBLE);
	}
}
