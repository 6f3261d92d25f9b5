/*
 * Closes the upload screen. When an upload is pending review, it first sends a local
 * ACTION_REFRESH_VERIFYSTATE broadcast carrying the pending flag and the toRealNameUp flag.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

/**
 * 上传完成后返回监听，上传成功时广播刷新认证状态
 
 */

class UploadDoneClickListener implements View.OnClickListener {

	final RealNameUploadActivity activity;

	UploadDoneClickListener(RealNameUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pending) {
			Intent intent = new Intent("ACTION_REFRESH_VERIFYSTATE");
			intent.putExtra("isUploadSuc", activity.pending);
			intent.putExtra("isToRealNameUp", activity.toRealNameUp);
			LocalBroadcastHelper.sendBroadcast(intent);
		}
		activity.finish();
	}

}
