/*
 * Completion callback for the agreement image download. It stores success in the activity's
 * dataLoaded flag and posts a runnable to the activity's handler to report the outcome. Progress
 * is ignored, and isPaused always returns false.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.util.DownloadListener;

class BrimelixXieyiDownloadCallback implements DownloadListener {

    final BrimelixXieyiDownloadClickListener owner;

    BrimelixXieyiDownloadCallback(BrimelixXieyiDownloadClickListener ownerSet) {
        owner = ownerSet;
    }

    public void onProgress(int percent) {
    }

    public boolean isPaused() {
        return false;
    }

    public void onDownloadFinished(boolean success, int type) {
        owner.activity.dataLoaded = success;
        // With no handler, nothing is posted, so no toast appears and the loading dialog stays as
        // it is, but dataLoaded is still updated.
        if (owner.activity.requestHandler != null) {
            owner.activity.requestHandler.post(new BrimelixXieyiDownloadRunnable(this));
        }
    }

}
