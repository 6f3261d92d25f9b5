/*
 * Click handler for the update dialog's second button. It acts on the dialog's paused and
 * downloading flags, which the download callbacks set, and logs each choice as an analytics event.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class UpgradeButtonListener implements View.OnClickListener{

	final UpdateDialog dialog;
	
	
	UpgradeButtonListener(UpdateDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		// paused is checked first because after a second failure both paused and downloading are
		// true.
		if (dialog.paused) {// 关闭窗口
			if (dialog.forceUpdate) {// 强制升级
				BrimelixApplication.getInstance().finishAllActivities();// 退出应用
			} else {
				// 关闭窗口
				dialog.hideDialog();
			}
			// 关闭窗口
			AnalyticsHelper.onEvent(dialog.activity,
					"upgradeAlert_closeWindow");
		} else if (dialog.downloading) {// 重新下载
			AnalyticsHelper.onEvent(dialog.activity,
					"upgradeAlert_againDownload");// 再次下载
			// The retry is delegated to the skip button's own click handler.
			dialog.skipButton.performClick();
		} else {// 后台下载
			// 关闭窗口，继续执行刚才的下载任务
			dialog.hideDialog();

			AnalyticsHelper.onEvent(dialog.activity,
					"upgradeAlert_backgroundDownload");// 后台下载
		}
		

		
		
	}

}
