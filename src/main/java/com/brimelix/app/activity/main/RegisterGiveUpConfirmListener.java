/*
 * Confirm action of the give-up-registration prompt: it reaches RegisterActivity through the
 * RegisterGiveUpListener that created it and finishes it.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class RegisterGiveUpConfirmListener implements View.OnClickListener {
    final RegisterGiveUpListener listener;

    RegisterGiveUpConfirmListener(final RegisterGiveUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.finish();
    }
}
