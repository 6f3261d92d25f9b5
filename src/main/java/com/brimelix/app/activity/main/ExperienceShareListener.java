/*
 * Handles the share SDK's result callbacks for ExperienceShareActivity. A completed share whose
 * JSON reply has ret 0 posts a share record, closes the share popup and finishes the activity.
 * Cancel and error are only logged.
 */
package com.brimelix.app.activity.main;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import com.brimelix.app.api.request.PostRequest2;
import com.brimelix.app.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ExperienceShareListener implements IUiListener {
    final ExperienceShareActivity activity;

    ExperienceShareListener(ExperienceShareActivity experienceShareActivity) {
        this.activity = experienceShareActivity;
    }

    @Override
    public void onCancel() {
        LogUtil.log("ExperienceShareActivity", "onCancel");
    }

    @Override
    public void onComplete(Object obj) {
        if (obj != null) {
            JSONObject jSONObject = (JSONObject) obj;
            // optInt gives 0 when the ret key is absent, so a reply without ret is treated the
            // same as ret 0.
            if (jSONObject != null && jSONObject.optInt("ret") == 0) {
                HashMap hashMap = new HashMap();
                hashMap.put("type", "1");
                hashMap.put("projectId", "-1");
                new PostRequest2(null, null).sendRequest(hashMap);
                this.activity.sharePopup.dismiss();
                this.activity.finish();
            }
        }
        // Logs every completion, including null results and replies with a non-zero ret.
        LogUtil.log("ExperienceShareActivity", "onComplete=" + obj);
    }

    @Override
    public void onError(UiError paramUiError) {
        LogUtil.log("ExperienceShareActivity", "UiError=" + paramUiError.errorMessage);
    }
}
