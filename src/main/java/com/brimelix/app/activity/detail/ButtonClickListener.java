/*
 * Click handler that asks the owning FeedbackEditFragment to start picking an image.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final FeedbackEditFragment owner;

    ButtonClickListener(FeedbackEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.pickImage();
    }

}
