/*
 * Result listener for the share started from the share_img_qq icon in HtmlShareClickListener. A
 * completed share runs the activity's runStartupTasks; cancel and error are ignored.
 */
package com.brimelix.app.activity.main;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class HtmlShareQqListener implements IUiListener {
    final HtmlShareClickListener owner;

    HtmlShareQqListener(HtmlShareClickListener htmlShareClickListener) {
        this.owner = htmlShareClickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        this.owner.activity.runStartupTasks();
    }

    @Override
    public void onError(UiError uiError) {
    }
}
