package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpgradeInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

/**
 * 新版本信息: 有比当前更新的版本时显示版本行和红点 (比较同 AboutActivity.handleUpdate)
 */
class SettingsPresenterCallback extends ResponseHandler<UpgradeInfoRequest> {

	private final SettingsActivity activity;

	SettingsPresenterCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpgradeInfoRequest request) {
		if (activity.currentActivity == null)
			return;
		boolean newer = request.success && !Utils.isEmpty(request.appVersion)
				&& request.appVersion.compareTo(BrimelixApplication.getVersionName()) > 0;
		activity.betaLayout.setVisibility(newer ? View.VISIBLE : View.GONE);
		if (newer) {
			activity.betaVersionText.setText(request.appVersion);
			activity.betaRedDot.setShowMode(1, 0);
		}
	}
}
