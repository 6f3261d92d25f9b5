/*
 * Runnable wrapper that lets BrimelixListView's animateHeadHide be queued and run as a task.
 */
package com.brimelix.app.view;

class UpdateRunnable implements Runnable {
    final BrimelixListView listView;

    UpdateRunnable(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.animateHeadHide();
    }
}
