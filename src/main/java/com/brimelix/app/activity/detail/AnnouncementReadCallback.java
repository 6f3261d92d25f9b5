/*
 * Passes the mark-as-read response through the click listener to its fragment, where a successful
 * reply clears PopupNotice.loginPopup so the announcement is not shown again.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;

class AnnouncementReadCallback extends ResponseHandler<UpdateAnnouncementRequest> {
    final AnnouncementClickListener owner;
    AnnouncementReadCallback(AnnouncementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(UpdateAnnouncementRequest result) {
        owner.owner.handleAnnouncementRead(result);
    }
}
