/*
 * Forwarding wrapper installed on the triangle layout, so a tap on the triangle reaches the same
 * listener as the title; a null listener makes clicks do nothing.
 */
package com.brimelix.app.view;

import android.view.View;

class TitleTriangleClickListener implements android.view.View.OnClickListener {

    final TopBarController topBar;
    final android.view.View.OnClickListener listener;

    TitleTriangleClickListener(TopBarController topbar, android.view.View.OnClickListener onclicklistener) {
        super();
        topBar = topbar;
        listener = onclicklistener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(view);
    }
}
