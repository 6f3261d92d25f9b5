/*
 * Response handler for the voice-code request sent from AuthenticationButtonClickListener. It
 * casts the response to SendRetrievePayPasswordVoiceRequest and passes it to the activity's
 * handleSmsVerifyResult, reached through the listener's activity field.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePayPasswordVoiceRequest;

class AuthenticationListenCallback extends ResponseHandler
{
  final AuthenticationButtonClickListener parent;
  AuthenticationListenCallback(AuthenticationButtonClickListener authenticationbuttonclicklistener)
  {
    super();
    parent = authenticationbuttonclicklistener;
  }

  public void handleListenResult(SendRetrievePayPasswordVoiceRequest sendretrievepaypasswordvoicerequest)
  {
      this.parent.activity.handleSmsVerifyResult(sendretrievepaypasswordvoicerequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      // Only a voice request may use this handler, or the cast fails.
      handleListenResult((SendRetrievePayPasswordVoiceRequest)httprequest);
  }
}
