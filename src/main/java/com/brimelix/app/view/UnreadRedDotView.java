/*
 * Only visibility and the count are state; onDraw sizes the dot and digits from the view's current
 * bounds.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读红点: setShowMode(1, 0) 显示红点, setShowMode(1, n) 显示带数字的红点, 0 隐藏
 */
public class UnreadRedDotView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count = 0;

	public UnreadRedDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dot stays hidden until setShowMode is called with a positive mode.
		setVisibility(GONE);
	}

	public void setShowMode(int mode, int count) {
		this.count = count;
		setVisibility(mode > 0 ? VISIBLE : GONE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side, so the circle fits either shape.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		paint.setColor(Color.parseColor("#FFF03C3C"));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
		// A count of zero or less draws a plain dot. Digits sit 0.4 radius below the centre so
		// they look vertically centred.
		if (count > 0) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(r * 1.2f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(String.valueOf(count), getWidth() / 2f, getHeight() / 2f + r * 0.4f, paint);
		}
	}
}
