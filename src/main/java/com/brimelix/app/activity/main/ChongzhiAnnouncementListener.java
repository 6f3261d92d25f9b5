/*
 * Handles a tap on the ChongzhiActivity announcement banner. It first opens the announcement link
 * when one is set. Then, unless the announcement is compulsory, it hides the banner and reports it
 * closed to the server, and ChongzhiAnnouncementCallback handles the reply.
 */
package com.brimelix.app.activity.main;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class ChongzhiAnnouncementListener implements View.OnClickListener {
   final ChongzhiActivity activity;

   ChongzhiAnnouncementListener(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onClick(View v) {
      // Nothing happens when no activityInfo has been loaded.
      if (this.activity.activityInfo != null) {
         if (!Utils.isEmpty(this.activity.activityInfo.url)) {
            Intent intent = new Intent();
            // URLs starting with "brimelix" are opened as a VIEW intent on the URI itself. Any other
            // URL opens in HtmlWebActivity.
            if (this.activity.activityInfo.url.startsWith("brimelix")) {
               intent.setAction("android.intent.action.VIEW");
               Uri uri = Uri.parse(this.activity.activityInfo.url);
               intent.setData(uri);
            } else {
               intent.putExtra("url", this.activity.activityInfo.url);
               intent.putExtra("title", "荷包公告");
               intent.setComponent(new ComponentName(this.activity.currentActivity, HtmlWebActivity.class));
            }

            // If no installed activity can handle the intent, nothing is started, and the tap can
            // only close the banner.
            if (intent.resolveActivity(this.activity.currentActivity.getPackageManager()) != null) {
               this.activity.currentActivity.startActivity(intent);
            }
         }

         if (!this.activity.activityInfo.compulsoryDisplay) {
            // The banner is hidden at once, before any server reply; notificationId is sent as
            // announcementId.
            this.activity.activityLayout.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap();
            params.put("announcementId", "" + this.activity.activityInfo.notificationId);
            (new UpdateAnnouncementRequest(this.activity.callback, new ChongzhiAnnouncementCallback(this))).sendRequest(params);
         }
      }

   }
}
