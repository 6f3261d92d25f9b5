/*
 * Confirm handler for the avatar picker. It returns the chosen avatar with RESULT_OK and closes
 * the screen.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

final class SelectPhotoConfirmListener implements View.OnClickListener {

    final SelectPhotoActivity activity;

    SelectPhotoConfirmListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("me_setAvatar_brimelix_ta");
        Intent intent = new Intent();
        // selectedPosition holds the photo's sequence, which SelectPhotoItemClickListener set, so
        // the "resId" extra is a resource id, not a grid index.
        intent.putExtra("resId", activity.selectedPosition);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
