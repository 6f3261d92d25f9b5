/*
 * Response handler for the reset-pay-password application: onResponse casts the HttpRequest to
 * ApplyResetPayPasswordRequest and passes it through handleBindResult to the activity's
 * handleApproveResult.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ApplyResetPayPasswordRequest;

class AuthenticationVerifyCallback extends ResponseHandler
{
  final AuthenticationActivity activity;
  AuthenticationVerifyCallback(AuthenticationActivity authenticationactivity)
  {
    super();
    activity = authenticationactivity;
  }

  public void handleBindResult(ApplyResetPayPasswordRequest applyresetpaypasswordrequest)
  {
      this.activity.handleApproveResult(applyresetpaypasswordrequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      // Attaching this handler to another request type makes the cast throw.
      handleBindResult((ApplyResetPayPasswordRequest)httprequest);
  }
}
