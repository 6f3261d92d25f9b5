/*
 * Posted on the update dialog's handler after a failed download, it switches that dialog to its
 * failure state. It greys the progress bar and freezes it at the last reported percentage, scaled
 * to 0–1 (45 becomes 0.45). It then uses the dialog's progress field as a failure count to choose
 * between offering a retry and offering to close or exit.
 */
package com.brimelix.app.view.dialog;

import android.graphics.Color;
import android.view.View;

class DownloadFailedRunnable implements Runnable{

	final DownloadProgressListener owner;
	
	
	DownloadFailedRunnable(DownloadProgressListener owner){
		this.owner=owner;
	}
	
	
	@Override
	public void run() {
		// 更新版本号区域的UI
		owner.parent.dialog.oldVersionText.setText("下载失败");
		owner.parent.dialog.oldVersionText.setTextColor(Color
				.parseColor("#fff95c06"));
		owner.parent.dialog.newVersionText.setVisibility(View.INVISIBLE);// 隐藏新版本号
		owner.parent.dialog.arrowImage.setVisibility(View.INVISIBLE);// 隐藏箭头
		// 将进度条的显示变为灰色
		owner.parent.dialog.progressButton.setProgressColor(Color
				.parseColor("#ffdddddd"));
		// 将进度条的显示变为失败后的状态
		owner.parent.dialog.progressButton.setProgressAndTextVisible(owner.progress / 100f, false);

		// 根据失败次数修改中间内容区域的UI
		if (owner.parent.dialog.progress == 0) {// 第一次下载失败
			// First failure: the count goes from 0 to 1 and downloading is set, which
			// UpgradeButtonListener reads as a retry.
			owner.parent.dialog.backupButton.setText("重新下载");
			// 更新progress
			owner.parent.dialog.progress++;
			owner.parent.dialog.downloading = true;
		} else if (owner.parent.dialog.progress >= 1) {// 已经点击重新下载，但是依然没有下载成功
			// Second and later failures: paused is set as well, so the button closes the window,
			// or quits the app under a forced update.
			owner.parent.dialog.progress++;
			owner.parent.dialog.contentText
					.setText("下载失败,请先检查网络设置。若网络正常，可在浏览器中打开示例官网下载。www.sample-app.example");
			owner.parent.dialog.backupButton
					.setText(owner.parent.dialog.forceUpdate ? "退出应用" : "关闭窗口");
			owner.parent.dialog.paused = true;
		}

		// Shown in both branches; its text and the flags set above decide what a tap does.
		owner.parent.dialog.backupButton.setVisibility(View.VISIBLE);
		
		
	}

}
