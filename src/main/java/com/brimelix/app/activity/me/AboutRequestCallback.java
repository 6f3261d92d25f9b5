/*
 * Receives the upgrade-info HTTP response for the About screen and passes it, cast to
 * UpgradeInfoRequest, to handleUpdate on the activity held by the click listener that started the
 * request.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpgradeInfoRequest;

class AboutRequestCallback extends ResponseHandler {

    final AboutRequestClickListener owner;

    AboutRequestCallback(AboutRequestClickListener ownerSet) {
        owner = ownerSet;
    }

    public void onRequestResponse(UpgradeInfoRequest request) {
        owner.activity.handleUpdate(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onRequestResponse((UpgradeInfoRequest) request);
    }

}
