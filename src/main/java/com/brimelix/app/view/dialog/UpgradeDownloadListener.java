/*
 * Starts the APK download for the update dialog. It swaps the two buttons for the progress area
 * and resets the bar, the version row and both flags. It then hands a DownloadProgressListener to
 * DownloadUtil. It also logs the click and, for optional updates, saves the current day of the
 * year.
 */
package com.brimelix.app.view.dialog;

import android.graphics.Color;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.DownloadUtil;

import java.util.Calendar;

class UpgradeDownloadListener implements View.OnClickListener{

	final UpdateDialog dialog;
	
	UpgradeDownloadListener(UpdateDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {

		dialog.progressLayout.setVisibility(View.VISIBLE);// 显示进度级别
		dialog.buttonLayout.setVisibility(View.GONE);// 隐藏两个按钮
		dialog.progressButton.setProgressColor(Color
				.parseColor("#fff95c06"));
		dialog.progressButton.setProgressAndTextVisible(0.0f, true);
		// 更改UI
		dialog.oldVersionText.setText("" + BrimelixApplication.getVersionName());
		dialog.oldVersionText.setTextColor(Color.parseColor("#ffa5a5a5"));
		dialog.newVersionText.setVisibility(View.VISIBLE);// 显示新版本号
		dialog.arrowImage.setVisibility(View.VISIBLE);// 显示箭头
		dialog.backupButton.setText("后台下载");
		// Clearing both flags puts the second button into background-download mode until a failure
		// sets them again.
		dialog.downloading = false;
		dialog.paused = false;

		// 控制箭头的UI
		dialog.updateArrowLayout();

		// The progress listener keeps this object as its parent, so its callbacks reach the same
		// dialog.
		DownloadUtil.downloadApk(dialog.downloadUrl, new DownloadProgressListener(this));
		
		// The day is stored as a day of the year (1–366) with no year attached.
		if (!dialog.forceUpdate) {
			// 监控数据 立即升级
			AnalyticsHelper.onEvent(dialog.activity, "upgrade_rightnow");// 在升级提示框中点击"立即更新"的次数
			// 记录点击立即更新的日期
			PreferenceCache.putInt2("default",
					"update_day",
					Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		} else {
			AnalyticsHelper.onEvent(dialog.activity, "upgradeAlert_force");// 强制升级提示框中点击"立即更新"的次数
		}
		
		
		
		
	}

}
