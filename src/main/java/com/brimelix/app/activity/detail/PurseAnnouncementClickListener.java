/*
 * Handles a tap on the purse announcement bar: it logs an analytics event, opens the notice's url
 * if there is one, and for non-compulsory notices hides the bar and tells the server the notice
 * was read. A null notice makes the tap do nothing beyond the event.
 */
package com.brimelix.app.activity.detail;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class PurseAnnouncementClickListener implements View.OnClickListener {
    final PurseFragment owner;

    PurseAnnouncementClickListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(owner.activity, "purse_announcement_click");
        if (owner.notice != null) {
            if (!Utils.isEmpty(owner.notice.url)) {
                Intent intent = new Intent();
                // A url starting with "brimelix" becomes an ACTION_VIEW deep link; any other url
                // opens in HtmlWebActivity with a fixed title.
                if (owner.notice.url.startsWith("brimelix")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(owner.notice.url));
                } else {
                    intent.putExtra("url", owner.notice.url);
                    intent.putExtra("title", "荷包公告");
                    intent.setComponent(new ComponentName(owner.activity, HtmlWebActivity.class));
                }
                // If no activity can handle the intent, the tap opens nothing instead of throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(owner.activity.getPackageManager()) != null) {
                    owner.activity.startActivity(intent);
                }
            }
            // Compulsory notices stay visible and unmarked, while other notices are hidden at
            // once, before any server reply arrives.
            if (!owner.notice.compulsoryDisplay) {
                owner.notifyLayout.setVisibility(View.GONE);
                HashMap params = new HashMap<>();
                params.put("announcementId", owner.notice.notificationId
                        + "");
                UpdateAnnouncementRequest request = new UpdateAnnouncementRequest(
                        owner.fragmentListener, new PurseAnnouncementReadCallback(this));
                request.sendRequest(params);
            }
        }
    }
}
