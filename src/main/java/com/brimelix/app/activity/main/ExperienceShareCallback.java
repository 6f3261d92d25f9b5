/*
 * Passes the share-info reply to ExperienceShareActivity.handleShareInfoResult; because onResponse
 * casts to GetShareInfoRequest, it must only be attached to that request.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetShareInfoRequest;

class ExperienceShareCallback extends ResponseHandler {
   final ExperienceShareActivity activity;

   ExperienceShareCallback(ExperienceShareActivity activity1) {
      this.activity = activity1;
   }

   public void onShareResult(GetShareInfoRequest response) {
      this.activity.handleShareInfoResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      onShareResult((GetShareInfoRequest) request);
   }
}
