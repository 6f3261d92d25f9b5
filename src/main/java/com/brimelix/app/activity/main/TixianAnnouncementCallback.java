/*
 * After the server accepts an announcement update, clears the shared PopupNotice.sidebarPopup; a
 * null or failed reply leaves it as it was.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.model.PopupNotice;

class TixianAnnouncementCallback extends ResponseHandler {
    final TixianAnnouncementListener listener;

    TixianAnnouncementCallback(final TixianAnnouncementListener listener) {
        this.listener = listener;
    }

    public void onAnnouncementResponse(final UpdateAnnouncementRequest response) {
        if (response != null && response.success) {
            PopupNotice.sidebarPopup = null;
        }
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be an UpdateAnnouncementRequest.
        this.onAnnouncementResponse((UpdateAnnouncementRequest) request);
    }
}
