/*
 * QQ callback whose success reruns the startup tasks of the activity held by the
 * HtmlShareClickListener; errors and cancels take no action.
 */
package com.brimelix.app.activity.main;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ回调
 */
class QqAuthListener implements IUiListener {

    final HtmlShareClickListener host;

    QqAuthListener(final HtmlShareClickListener host){
        this.host = host;
    }

    @Override
    public void onComplete(Object response) {
        host.activity.runStartupTasks();
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }
}
