/*
 * Opens the notice bar's announcement and marks non-compulsory announcements as read. A link
 * starting with "brimelix" is sent as a VIEW intent, and any other link opens HtmlWebActivity with
 * the link and a fixed title. After that, a non-compulsory announcement is hidden at once and an
 * UpdateAnnouncementRequest is sent; on success its AnnouncementReadCallback lets the fragment
 * clear the stored popup.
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

class AnnouncementClickListener implements View.OnClickListener {
    final InvestListFragment owner;
    AnnouncementClickListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(owner.activity, "invest_announcement_click");

        if (owner.announcement != null) {
            if (!Utils.isEmpty(owner.announcement.url)) {
                Intent intent = new Intent();
                if (owner.announcement.url.startsWith("brimelix")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(owner.announcement.url));
                } else {
                    intent.putExtra("url", owner.announcement.url);
                    intent.putExtra("title", "示例公告");
                    intent.setComponent(new ComponentName(owner.activity, HtmlWebActivity.class));
                }

                // The intent is started only when some activity resolves it, which avoids an
                // ActivityNotFoundException for a link that nothing can open.
                if (intent.resolveActivity(owner.activity.getPackageManager()) != null) {
                    owner.activity.startActivity(intent);
                }
            }

            // Compulsory announcements skip this block, so the bar stays and no read request is
            // sent.
            if (!owner.announcement.compulsoryDisplay) {
            	// 弹窗消失
                owner.updateNoticeBar(true);
                // 点击一次,不再显示这个弹窗
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("announcementId", owner.announcement.notificationId + "");
                new UpdateAnnouncementRequest(owner.handler, new AnnouncementReadCallback(this)).sendRequest(params);
            }
        }
    }
}
