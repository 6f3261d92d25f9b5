/*
 * WebView with a helper that reports whether the content can still scroll vertically in a given
 * direction, using the vertical scroll offset, range and extent.
 */
package com.brimelix.app.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VerticalWebView extends WebView{

    public boolean canScrollInDirection(int dir) {
        boolean isScroll = false;
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // A zero range means there is nothing to scroll, so both directions answer false.
        if (range != 0) {
            if (dir < 0) {
                isScroll = offset > 0;
            } else {
                // For example, with a range of 1000, offset 998 can still move forward but offset
                // 999 cannot.
                isScroll = offset < range - 1;
            }
        }
        return isScroll;
    }

    protected VerticalWebView() {
        super(null);
    }

    public VerticalWebView(Context context) {
        super(context);
    }

    public VerticalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
