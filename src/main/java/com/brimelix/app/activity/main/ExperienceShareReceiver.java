/*
 * On any broadcast, posts the fixed share record (type 1, projectId -1) through PostRequest2 with
 * no callbacks, then dismisses the share popup and finishes ExperienceShareActivity.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.api.request.PostRequest2;

import java.util.HashMap;
import java.util.Map;

class ExperienceShareReceiver extends BroadcastReceiver {
    final ExperienceShareActivity activity;

    ExperienceShareReceiver(ExperienceShareActivity experienceShareActivity) {
        this.activity = experienceShareActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // The intent's contents are ignored, so every broadcast received triggers the request.
        HashMap hashMap = new HashMap();
        hashMap.put("type", "1");
        hashMap.put("projectId", "-1");
        new PostRequest2(null, null).sendRequest(hashMap);
        this.activity.sharePopup.dismiss();
        this.activity.finish();
    }
}
