/*
 * Draws a 3x3 grid of circle drawables. Cells whose number, 1 to 9, appears in the path string are
 * highlighted green when KeyPoint.counter is 1, red when it is 2, and yellow otherwise. Only the
 * two-argument constructor loads the drawables and paint. After the one-argument constructor,
 * onDraw draws nothing and onMeasure defers to super.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.model.KeyPoint;

/**
 * 密码框
 */
public class LockIndicator extends View {

	private int rows = 3;
	private int columns = 3;
	private int itemWidth = 40;
	private int itemHeight = 40;
	private int horizontalGap = 5;
	private int verticalGap = 5;
	private String path;
	private int strokeWidth = 3;

	private Paint paint = null;

	private Drawable normalDrawable = null;
	private Drawable yellowDrawable = null;
	private Drawable redDrawable = null;
	private Drawable greenDrawable = null;

	public LockIndicator(Context context) {
		super(context);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		normalDrawable = getResources().getDrawable(R.drawable.safe_img_circle);
		yellowDrawable = getResources().getDrawable(R.drawable.safe_img_ciryellow);
		redDrawable = getResources().getDrawable(R.drawable.safe_img_cirred);
		greenDrawable = getResources().getDrawable(R.drawable.safe_img_cirgreen);

		if (yellowDrawable != null) {
			// Cell size comes from the yellow drawable's intrinsic size, with gaps of a quarter of
			// it, so 80 px gives 20.
			itemWidth = yellowDrawable.getIntrinsicWidth();
			itemHeight = yellowDrawable.getIntrinsicHeight();
			horizontalGap = itemWidth / 4;
			verticalGap = itemHeight / 4;
			yellowDrawable.setBounds(0, 0, itemWidth, itemHeight);
			normalDrawable.setBounds(0, 0, itemWidth, itemHeight);
			greenDrawable.setBounds(0, 0, itemWidth, itemHeight);
			redDrawable.setBounds(0, 0, itemWidth, itemHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (yellowDrawable == null || normalDrawable == null || greenDrawable == null|| redDrawable == null) {
			return;
		}
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				paint.setColor(Color.BLACK);
				// Each cell is offset by its index times size plus gap, so column 2 at 80 px with
				// a 20 px gap starts at 200.
				int x = itemHeight * column + verticalGap * column;
				int y = itemWidth * row + horizontalGap * row;
				canvas.save();
				canvas.translate(x, y);
				// Numbers run row by row, so row 1, column 2 is 3 * 1 + 3 = 6.
				String value = String.valueOf(columns * row + (column + 1));
				if (!TextUtils.isEmpty(path)) {
					
					// A plain substring test: any occurrence of the digit anywhere in path
					// highlights the cell.
					if (path.indexOf(value) == -1) {
						normalDrawable.draw(canvas);
					} else {
						if(KeyPoint.counter==1){
							greenDrawable.draw(canvas);
						}else if(KeyPoint.counter==2){
							redDrawable.draw(canvas);
						}else{
							yellowDrawable.draw(canvas);
						}
						
					}

				} else {
					normalDrawable.draw(canvas);
				}

				canvas.restore();
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (yellowDrawable == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Three cells and two gaps: 3 * 80 + 2 * 20 = 280 px per side.
		setMeasuredDimension(columns * itemHeight + verticalGap * (columns - 1), rows * itemWidth + horizontalGap * (rows - 1));
	}

	public void setPath(String path) {

		this.path = path;
		invalidate();
	}

}
