/*
 * Shows the top scroll shadow only while the update text is scrolled past its top, then passes the
 * touch to the text view so it still scrolls.
 */
package com.brimelix.app.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

    final UpdateDialog updateDialog;

    ScrollTouchListener(UpdateDialog dialog) {
        this.updateDialog = dialog;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        this.updateDialog.scrollShadowUp.setVisibility(this.updateDialog.contentText.getScrollY()>0?View.VISIBLE:View.GONE);
        return this.updateDialog.contentText.onTouchEvent(event);
    }
}
