/*
 * Response handler for the SMS-code request: onResponse casts the finished HttpRequest to
 * SendRetrievePayPasswordCodeRequest and hands it to the activity's handleSmsSendResult.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePayPasswordCodeRequest;

class AuthenticationCallback extends ResponseHandler
{
  final AuthenticationActivity activity;
  AuthenticationCallback(AuthenticationActivity authenticationactivity)
  {
    super();
    activity = authenticationactivity;
  }

  //处理收到验证码请求响应
  public void handleAuthResult(SendRetrievePayPasswordCodeRequest sendretrievepaypasswordcoderequest)
  {
      this.activity.handleSmsSendResult(sendretrievepaypasswordcoderequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      // The cast throws ClassCastException if this handler is attached to any other request type.
      handleAuthResult((SendRetrievePayPasswordCodeRequest)httprequest);
  }
}
