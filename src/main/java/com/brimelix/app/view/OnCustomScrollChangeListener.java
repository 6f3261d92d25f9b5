package com.brimelix.app.view;

/**
 * Told by NoticeWebView of every scroll of its content, with the same arguments as
 * View.onScrollChanged.
 */
public interface OnCustomScrollChangeListener {
    void onCustomScrollChanged(int l, int t, int oldl, int oldt);
}
