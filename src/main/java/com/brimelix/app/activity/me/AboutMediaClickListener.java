/*
 * Handles a tap on the media-report entry of the about screen. It logs an analytics event and
 * opens the configured report URL in the in-app web page with a title and a media flag. When the
 * new-item dot is still visible, it hides the dot and stores a preference flag.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

final class AboutMediaClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutMediaClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(this.activity, "me_mediaReport");
        // The URL comes from the app-wide switch configuration and is turned into a String by
        // concatenation.
        String webMedia = "" + BrimelixApplication.getSwitchConfig().urlConfig.mediaReportUrl;
        // When the URL is empty, nothing opens and the dot stays as it is.
        if (!Utils.isEmpty(webMedia)) {
            Intent intent = new Intent(this.activity.currentActivity, HtmlWebActivity.class);
            intent.putExtra("url", webMedia);
            intent.putExtra("title", "媒体报道");
            intent.putExtra("isFromMedia", true);
            this.activity.startActivity(intent);
            // The dot is cleared only if it is showing, so the preference is written at most once
            // per visible dot.
            if (this.activity.ivMediaNew.getVisibility() == View.VISIBLE) {
                this.activity.ivMediaNew.setVisibility(View.GONE);
                PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName + "webmedia", true);
            }
        }
    }
}
