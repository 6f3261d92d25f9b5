/*
 * Receives DownloadUtil callbacks for the update dialog and shows each percentage on its progress
 * button. When the download ends, it posts UI work to the dialog's handler. It keeps the last
 * percentage so that DownloadFailedRunnable can freeze the bar at that point.
 */
package com.brimelix.app.view.dialog;

import com.brimelix.app.util.DownloadListener;
import com.brimelix.app.util.Utils;

class DownloadProgressListener implements DownloadListener{

	int progress;
	
	final UpgradeDownloadListener parent;
	
	DownloadProgressListener(UpgradeDownloadListener parent){
		this.parent=parent;
		this.progress=0;
	}
	
	@Override
	public synchronized void onProgress(int progress) {
		try {
			this.progress = progress;
			// Updates the view directly from the callback; any exception is logged and otherwise
			// ignored.
			parent.dialog.progressButton.setProgressAndTextVisible(this.progress / 100f, true);
			
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "updateDialog donwloadingProgress");
		}

	}

	@Override
	public void onDownloadFinished(boolean success, int totalSize) {
		try {
			if (success) {// 下载成功
				// A successful download under a forced update posts nothing, so the dialog stays
				// open.
				if (!parent.dialog.forceUpdate) {
					if (parent.dialog.handler != null) {
						parent.dialog.handler.post(new ShowUpgradeRunnable(this));
					}
				}
			} else {// 下载失败
				if (parent.dialog.handler != null) {
					parent.dialog.handler.post(new DownloadFailedRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "updateDialog downloadSuccess");
		}

	}

	@Override
	public boolean isPaused() {
		// Always reports not paused, so the download is never held back by this listener.
		return false;
	}

}
