package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.model.PopupNotice;

class AnnouncementReadCallback2 extends ResponseHandler {
    final AnnouncementClickListener2 owner;

    AnnouncementReadCallback2(AnnouncementClickListener2 owner) {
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
        onAnnouncementRead((UpdateAnnouncementRequest) request);
    }
}
