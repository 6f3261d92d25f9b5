/*
 * A WebView that passes every scroll-position change on to one optional listener, so outside code
 * can react to scrolling without subclassing it.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dodola.rocoo.Hack;

public class NoticeWebView extends WebView{
    public NoticeWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoticeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoticeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds at most one listener. A later set replaces the earlier one, and null stops forwarding.
     */
    OnCustomScrollChangeListener scrollChangeListener;
    @Override  
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {  
        // The base handling runs first, then the listener gets the new offsets l and t and the old
        // offsets oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);  
        if (scrollChangeListener != null) {
            scrollChangeListener.onCustomScrollChanged(l, t, oldl, oldt);
        }
    }  
    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener l) {  
        this.scrollChangeListener = l;  
    }  
}
