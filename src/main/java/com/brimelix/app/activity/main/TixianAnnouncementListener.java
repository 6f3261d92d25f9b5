/*
 * Handles a tap on the withdrawal screen's announcement. If the announcement has a URL, it is
 * opened either as a VIEW intent or in HtmlWebActivity. Then, unless the announcement is
 * compulsory, the banner is hidden and its id is sent to the server, and
 * TixianAnnouncementCallback clears PopupNotice.sidebarPopup when that succeeds.
 */
package com.brimelix.app.activity.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class TixianAnnouncementListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianAnnouncementListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.announcement != null) {
            if (!Utils.isEmpty(this.activity.announcement.url)) {
                Intent intent = new Intent();
                // Links with the app's own scheme are opened as a deep link, others in the web page
                if (this.activity.announcement.url.startsWith("brimelix")) {
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(this.activity.announcement.url));
                } else {
                    intent.putExtra("url", this.activity.announcement.url);
                    intent.putExtra("title", "荷包公告");
                    intent.setComponent(new ComponentName(this.activity.currentActivity, HtmlWebActivity.class));
                }
                // resolveActivity returns null when no activity can handle the intent; then
                // nothing is started and the code goes on to the dismissal step.
                if (intent.resolveActivity(this.activity.currentActivity.getPackageManager()) != null) {
                    this.activity.currentActivity.startActivity(intent);
                }
            }
            // Compulsory announcements stay visible and are not reported to the server.
            if (!this.activity.announcement.compulsoryDisplay) {
                this.activity.investActLayout.setVisibility(View.GONE);
                HashMap<String, String> params2 = new HashMap<String, String>();
                // Concatenating with the empty string turns notificationId into the String the
                // parameter map needs.
                params2.put("announcementId", "" + this.activity.announcement.notificationId);
                UpdateAnnouncementRequest announcementRequest = new UpdateAnnouncementRequest(this.activity.requestCallback, new TixianAnnouncementCallback(this));
                announcementRequest.sendRequest(params2);
            }
        }
    }
}
