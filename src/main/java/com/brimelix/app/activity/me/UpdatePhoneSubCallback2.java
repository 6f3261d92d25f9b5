/*
 * Response handler for the phone number check: casts the finished request to
 * CheckPhoneNumberRequest and passes it to UpdatePhoneSubActivity.handleCheckPhone.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;

class UpdatePhoneSubCallback2 extends ResponseHandler
{
  final UpdatePhoneSubActivity activity;
  UpdatePhoneSubCallback2(UpdatePhoneSubActivity updatephonesubactivity)
  {
    super();
    activity = updatephonesubactivity;
  }

  public void handleUpdatePhone(CheckPhoneNumberRequest checkphonenumberrequest)
  {
    this.activity.handleCheckPhone(checkphonenumberrequest);
  }

  public void onResponse(HttpRequest httprequest)
  {
    // Using this handler for any other request type fails at this cast.
    handleUpdatePhone((CheckPhoneNumberRequest)httprequest);
  }
}
