package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * Builds no endpoint config; getUrl always returns the loopback address and responses are ignored,
 * so success is never set here.
 */
public class LocalhostRequest extends HttpRequest {
    public LocalhostRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);
    }

    @Override
    public void onResponse(String content, boolean status) {

    }

    @Override
    public String getUrl() {
        return "http://127.0.0.1";
    }
}
