/*
 * Wraps the listener given to TopBarController.setTitleClickListener for the title layout and
 * forwards each click to it; a null listener makes clicks do nothing.
 */
package com.brimelix.app.view;

import android.view.View;

/**
 * 标题布局的点击事件，转发给外部传入的监听器
 */
class TitleClickListener implements android.view.View.OnClickListener {

    final TopBarController topBar;
    final android.view.View.OnClickListener listener;

    TitleClickListener(TopBarController topbar, android.view.View.OnClickListener onclicklistener) {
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
