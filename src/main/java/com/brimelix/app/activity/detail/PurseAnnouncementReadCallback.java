/*
 * Takes the reply to the announcement-read request and clears the static PopupNotice.homePopup
 * only when it succeeded; a null or failed request leaves it set.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.model.PopupNotice;

class PurseAnnouncementReadCallback extends ResponseHandler {
    final PurseAnnouncementClickListener owner;

    PurseAnnouncementReadCallback(PurseAnnouncementClickListener owner) {
        this.owner = owner;
    }

    public void onAnnouncementRead(UpdateAnnouncementRequest request) {
        if (request != null) {
            if (request.success) {
                PopupNotice.homePopup = null;
            }
        }
    }


    @Override
    public void onResponse(HttpRequest request) {
        // The cast holds only while this handler is given UpdateAnnouncementRequest replies; any
        // other type throws ClassCastException.
        onAnnouncementRead((UpdateAnnouncementRequest) request);
    }
}
