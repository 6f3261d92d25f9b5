/*
 * Receives the notification-details-by-id response and hands it to the activity's
 * showNotifyAgreement. A response for any other request type fails the cast.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyDetailsByIdRequest;

class BrimelixXieyiNotifyDetailsByIdCallback extends ResponseHandler {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiNotifyDetailsByIdCallback(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public void onNotifyDetailsByIdResponse(UserNotifyDetailsByIdRequest request) {
    activity.showNotifyAgreement(request);
  }

  @Override
  public void onResponse(HttpRequest request) {
    onNotifyDetailsByIdResponse((UserNotifyDetailsByIdRequest) request);
  }

}
