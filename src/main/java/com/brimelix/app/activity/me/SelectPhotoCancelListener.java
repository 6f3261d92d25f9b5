/*
 * Cancel handler for the avatar picker. It shows a toast for the given key and then performs the
 * same action as back.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SelectPhotoCancelListener implements View.OnClickListener {

    final SelectPhotoActivity activity;

    SelectPhotoCancelListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showToast("me_setAvatar_brimelix_cancel");
        activity.onBackPressed();
    }
}
