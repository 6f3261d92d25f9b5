/*
 * Lays out nine circular key images in a three-by-three grid sized from the screen width. It
 * records each key's bounds with its number, 1 to 9, in a list that a PatternLockView built from
 * the same list receives. setParentView gives both views one size and adds the panel first and
 * then this view, so the keys draw above the panel.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.model.KeyPoint;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PasswordKeypadView extends ViewGroup {

	private int keySize;
	/**
	 * A divisor, not pixels: the inset on each side of a key is keySize / 6.
	 */
	private int keyMargin = 6;
	private int[] screenSize;
	private Context context;
	private boolean randomOrder;
	private List keyList;
	private PatternLockView keyboardPanel;

	public PasswordKeypadView(Context context, boolean b, boolean inputPwd,
			String pwd, PatternCallback patternCallback) {
		super(context);
		screenSize = Utils.getScreenSize((Activity) context);
		// Each cell is the screen width divided by 3.4, so three cells cover about 88% of the
		// width; at 1080 px a cell is 317.
		keySize = (int) (screenSize[0] / 3.4);
		keyList = new ArrayList();
		this.context = context;
		randomOrder = b;
		createKeys();
		keyboardPanel = new PatternLockView(context, keyList, b, inputPwd, pwd,
				patternCallback);

	}

	private void createKeys() {
		for (int i = 0; i < 9; i++) {
			ImageView imggrageCircle = new ImageView(context);
			imggrageCircle.setBackgroundResource(R.drawable.safe_btn_keycircle);
			addView(imggrageCircle);
			// 显示
			invalidate();
			int row = i / 3;
			int column = i % 3;
			// Key i sits in row i/3 and column i%3, inset by keySize/keyMargin; with keySize 317
			// the inset is 52, so key 5 (i=4) spans 369 to 582 on both axes.
			int left = column * keySize + keySize / keyMargin;
			int top = row * keySize + keySize / keyMargin;
			int right = column * keySize + keySize - keySize / keyMargin;
			int bottom = row * keySize + keySize - keySize / keyMargin;
			KeyPoint key = new KeyPoint(left, right, top, bottom,
					imggrageCircle, i + 1);
			keyList.add(key);
		}

	}

	public void setInputTimeout(long l) {
		keyboardPanel.showResultThenReset(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Repeats the bounds computed in createKeys, so the drawn keys match the recorded
		// KeyPoints.
		for (int i = 0; i < getChildCount(); i++) {
			int row = i / 3;
			int column = i % 3;
			View child = getChildAt(i);
			int left = column * keySize + keySize / keyMargin;
			int top = row * keySize + keySize / keyMargin;
			int right = column * keySize + keySize - keySize / keyMargin;
			int bottom = row * keySize + keySize - keySize / keyMargin;

			child.layout(left, top, right, bottom);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setParentView(ViewGroup vg) {
		int w = screenSize[0];
		int h = (int) (screenSize[0] * 0.85);
		LayoutParams params = new LayoutParams(w, h);
		this.setLayoutParams(params);
		keyboardPanel.setLayoutParams(params);
		vg.addView(keyboardPanel);
		vg.addView(this);
	}

}
