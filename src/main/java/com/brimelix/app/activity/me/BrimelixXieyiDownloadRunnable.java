/*
 * Runs on the activity's handler after a download ends. It shows a saved or failed toast according
 * to dataLoaded, then hides the loading dialog if one exists.
 */
package com.brimelix.app.activity.me;

import android.widget.Toast;

class BrimelixXieyiDownloadRunnable implements Runnable {

    final BrimelixXieyiDownloadCallback callback;

    BrimelixXieyiDownloadRunnable(BrimelixXieyiDownloadCallback sourceCallback) {
        callback = sourceCallback;
    }

    public void run() {
        try {
            if(callback.owner.activity.dataLoaded) {
                Toast.makeText(callback.owner.activity.currentActivity, "协议已保存至系统相册", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(callback.owner.activity.currentActivity, "下载失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
            }
            if (callback.owner.activity.loadingDialog != null) {
                callback.owner.activity.loadingDialog.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.owner.activity.logError(ex, "下载协议 Runnable");
        }
    }

}
