/*
 * Runnable that redraws the avatar grid by notifying the activity's photoAdapter of a data change.
 */
package com.brimelix.app.activity.me;

final class SelectPhotoRefreshRunnable implements Runnable {

    final SelectPhotoActivity activity;

    SelectPhotoRefreshRunnable(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoAdapter.notifyDataSetChanged();
    }
}
