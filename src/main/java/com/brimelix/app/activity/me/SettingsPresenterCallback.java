/*
 * Compares the server's app version with the installed one and shows the version row and red dot
 * only when the server's version is newer.
 */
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
		// A failed or empty answer hides the row.
		boolean newer = request.success && !Utils.isEmpty(request.appVersion)
				&& compareVersion(request.appVersion, BrimelixApplication.getVersionName()) > 0;
		activity.betaLayout.setVisibility(newer ? View.VISIBLE : View.GONE);
		if (newer) {
			activity.betaVersionText.setText(request.appVersion);
			activity.betaRedDot.setShowMode(1, 0);
		}
	}

	/**
	 * Compares the dot-separated parts as numbers, and a missing or empty part counts as 0. So
	 * 2.10 beats 2.9, and 1.0 equals 1.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Each part is cut at its first non-digit, so "3-rc1" gives 3.
			String p = i < x.length ? x[i].replaceAll("\\D.*", "") : "";
			String q = i < y.length ? y[i].replaceAll("\\D.*", "") : "";
			long m = p.isEmpty() ? 0 : Long.parseLong(p);
			long n = q.isEmpty() ? 0 : Long.parseLong(q);
			if (m != n)
				return m > n ? 1 : -1;
		}
		return 0;
	}
}
