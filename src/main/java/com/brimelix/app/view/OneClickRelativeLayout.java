/*
 * Drops repeated clicks: the listener set from outside is wrapped by a guard that forwards a click
 * only if more than 200 ms have passed since the last forwarded click.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;

public class OneClickRelativeLayout extends RelativeLayout {
    View.OnClickListener clickListener = null;
    long lastClickTime = 0;

    private OnClickListener clickGuard = new OnClickListener() {

        @Override
        public void onClick(View v) {
            long currTimeMills = System.currentTimeMillis();
            // The window is measured from the last accepted click, not the last attempt: after a
            // click accepted at 1000, a click at 1150 is dropped and one at 1201 passes. It uses
            // wall-clock time, so a clock change can shift the window.
            if(currTimeMills - lastClickTime > 200){
                lastClickTime = currTimeMills;
                if(clickListener != null)
                    clickListener.onClick(v);
            }
        }
    };


    public OneClickRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public OneClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneClickRelativeLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(clickGuard);
    }

}
