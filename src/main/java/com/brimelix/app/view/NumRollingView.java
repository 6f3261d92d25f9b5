/*
 * Rolls digits in a TextView by filling it with a column of numbers, one per line, and scrolling
 * that column with a Scroller. startRolling builds the text, sets the scroll position, starts the
 * Scroller and then sends a message to a RollingHandler. stopRolling detaches that handler for
 * good.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.activity.WeakActivityHandler;

public class NumRollingView extends TextView  {

	Scroller scroller;

	private WeakActivityHandler handler;

	OnRollingFinishListener finishListener;

	private int step = 1;
	private int duration = 400;

	
	public NumRollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	public NumRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public NumRollingView(Context context) {
		super(context);
		initScroller(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initScroller(Context context){
		scroller = new Scroller(context, new OvershootInterpolator(0));
		// The context must be an Activity, because it is cast before being passed to the handler.
		handler = new RollingHandler(this, (Activity)context);
	}

	public void setOnRollingFinishListener(OnRollingFinishListener finishListener){
		// A null listener is ignored, so an existing listener cannot be cleared.
		if(finishListener != null)
			this.finishListener = finishListener;
	}


	/**
	 * 开始滚动。
	 */
	public void startRolling(int direction, int startNum, int targetNum){
		setText(buildText(direction, startNum));
		scrollTo(0, targetNum - getHeight());
		// Takes 400 ms for each full digit cycle, and direction 0 gives zero duration; the scroll
		// distance is a pixel offset, targetNum minus the view height.
		scroller.startScroll(0, 0, 0,  targetNum - getHeight(), duration * direction);
		if(handler != null)
			handler.sendEmptyMessageDelayed(0, 0);
	}
	
	public void stopRolling(){
		// The handler stays null after this, so later startRolling calls no longer post messages.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler.setActivity(null);
			handler = null;
		}
	}

	public String buildText(int direction, int startNum){
		StringBuffer buffer = new StringBuffer("");
		// Example: direction 2 and startNum 3 give 3, 2, 1, 0 followed by two runs of 9 down to 0,
		// 24 lines in all, each ending in a newline.
		for (int j = 0; j < direction + 1; j++) {
			if (j == 0) {
				for (int i = startNum; i >= 0; i--) {
					buffer.append(i+"").append("\n");
				}
			} else {
				for (int i = 9; i >= 0; i--) {
					buffer.append(i+"").append("\n");
				}
			}
		}
		return buffer.toString();
	}

}
