/*
 * Receives the login response for LoginActivity, hides the loading dialog and hands the
 * LoginRequest to the activity.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.LoginRequest;

class LoginCallback extends ResponseHandler {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(LoginRequest loginRequest){
        activity.loadingDialog.hide();
        activity.handleLoginResult(loginRequest);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Assumes the request is a LoginRequest; any other type throws ClassCastException.
        this.handleLoginResult((LoginRequest) request);
    }
}
