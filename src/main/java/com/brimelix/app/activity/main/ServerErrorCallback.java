/*
 * Forwards the reply of the ServiceHostRequest sent from the server error screen to
 * ServerErrorActivity.handleStatus; no dialog is touched here.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ServiceHostRequest;

class ServerErrorCallback extends ResponseHandler {
    final ServerErrorActivity activity;

    ServerErrorCallback(final ServerErrorActivity activity) {
        this.activity = activity;
    }

    public void onServerErrorResponse(final ServiceHostRequest request) {
        this.activity.handleStatus(request);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a ServiceHostRequest.
        this.onServerErrorResponse((ServiceHostRequest) request);
    }
}
