/*
 * Sends an ExperienceRequest on click, with an empty id and an amount of "0". LoadAccountCallback
 * then passes the response to the activity's handleGuideResult.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.ExperienceRequest;

import java.util.HashMap;

class LoadAccountClickListener implements View.OnClickListener {

    final FundsRollInActivity activity;
    LoadAccountClickListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("amount", "0");
        // The activity's shared responseListener goes to the request together with this callback.
        new ExperienceRequest(activity.responseListener, new LoadAccountCallback(this)).sendRequest(params);
    }
}
