/*
 * Receives the notification-details response and hands it to the activity's showMsgAgreement. A
 * response for any other request type fails the cast with ClassCastException.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyDetailsRequest;

class BrimelixXieyiNotifyDetailsCallback extends ResponseHandler {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiNotifyDetailsCallback(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public void onNotifyDetailsResponse(UserNotifyDetailsRequest request) {
    activity.showMsgAgreement(request);
  }

  @Override
  public void onResponse(HttpRequest request) {
    onNotifyDetailsResponse((UserNotifyDetailsRequest) request);
  }

}
