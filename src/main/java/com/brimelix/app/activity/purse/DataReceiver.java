package com.brimelix.app.activity.purse;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * A request's answer handed on as the answered request.
 */
abstract class DataReceiver extends ResponseHandler<HttpRequest> {
    public abstract void onReceive(Object result);

    @Override
    public void onResponse(HttpRequest request) {
        onReceive(request);
    }
}
