package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * Builds no endpoint config; getUrl always returns the configured base URL and responses are ignored,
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
        return ApiConfig.baseUrl;
    }
}
