/*
 * Handles the reply to the announcement-close request that ChongzhiAnnouncementListener sends.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.model.PopupNotice;

class ChongzhiAnnouncementCallback extends ResponseHandler {
   final ChongzhiAnnouncementListener listener;

   ChongzhiAnnouncementCallback(ChongzhiAnnouncementListener listener) {
      this.listener = listener;
   }

   public void onAnnouncementClosed(UpdateAnnouncementRequest response) {
      if (response != null && response.success) {
         // The static accountPopup is cleared only on a successful reply, so after a failed call
         // the popup notice stays set.
         PopupNotice.accountPopup = null;
      }

   }

   @Override
   public void onResponse(HttpRequest request) {
      onAnnouncementClosed((UpdateAnnouncementRequest) request);
   }
}
