/*
 * Sizes the ViewPager to the natural height of the child at the current item index, but never
 * below the value given to setMinimumHeight.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class InvestDetailViewpager extends ViewPager {
	private int minHeight = 0;

	public InvestDetailViewpager(Context context) {
		super(context);
	}

	public InvestDetailViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMinHeight() {
		return minHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// Measures that child with unbounded height to get its natural height, which stays 0 when
		// there is no such child.
		View child = getChildAt(getCurrentItem());
		if (child != null) {
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = child.getMeasuredHeight();
		}
		// For example, a 300 px page with a minimum of 400 is measured at exactly 400.
		if (getMinHeight() > height) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					getMinHeight(), MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	public void setMinimumHeight(int minHeight) {
		super.setMinimumHeight(minHeight);
		this.minHeight = minHeight;
	}
}
