/*
 * On any change to the observed content, sends the fixed empty message 57360 to
 * activity.uiHandler; the selfChange flag is ignored.
 */
package com.brimelix.app.activity.main;

import android.database.ContentObserver;
import android.os.Handler;

class TixianBalanceObserver extends ContentObserver {
    final TixianActivity activity;

    TixianBalanceObserver(final TixianActivity activity, final Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.activity.uiHandler.sendEmptyMessage(57360);
    }
}
