/*
 * Passes the ExperienceRequest response to FundsRollInActivity.handleGuideResult. It reaches the
 * activity through the LoadAccountClickListener that created it.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ExperienceRequest;

class LoadAccountCallback extends ResponseHandler<ExperienceRequest> {

    final LoadAccountClickListener parent;
    LoadAccountCallback(LoadAccountClickListener l) {
        this.parent = l;
    }

    @Override
    public void onResponse(ExperienceRequest request) {
        parent.activity.handleGuideResult(request);
    }
}
