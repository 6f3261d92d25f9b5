package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.ExperienceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an ExperienceRequest with amount "0", and the reply goes to handleGuideResult.
 */
class LoadAccountClickListener implements View.OnClickListener {

    final FundsFlowActivity activity;
    LoadAccountClickListener(FundsFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("amount", "0");
        new ExperienceRequest(activity.callback, new LoadAccountCallback(this)).sendRequest(params);
    }
}
