/*
 * Runs the two-step gesture setup. When needsPattern is true, the next drawing is a first entry
 * and is stored in lastPattern. When it is false, the drawing is a confirmation and is compared
 * with lastPattern. A match saves the pattern under gesturePwd in shared_other and shows success.
 * A mismatch sets needsPattern back to true, so drawing restarts. A pattern that fails
 * isValidPattern is rejected without changing either value.
 */
package com.brimelix.app.activity.me;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.KeyPoint;
import com.brimelix.app.view.PatternCallback;

class GestureEditPatternListener implements PatternCallback{

	final GestureEditActivity activity;

	GestureEditPatternListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCorrect() {
	}

	@Override
	public void onWrong() {
	}

	@Override
	public void onPatternRecorded(String pattern) {
		// 手势输入完毕,做相应处理
		activity.successIcon.setVisibility(View.GONE);
		// Invalid input leaves needsPattern unchanged, so the user redraws the same step.
		if (!activity.isValidPattern(pattern)) {
			activity.tipText.setText(Html.fromHtml("<font color='" + "#F95C06"
					+ "'>"
					+ "最少连接4个点, 请重新输入"
					+ "</font>"));
			if (activity.shakeAnimation != null) {
				activity.tipText.startAnimation(activity.shakeAnimation);
			}
			activity.gestureView.setInputTimeout(0);
		} else if (!activity.needsPattern) {
			activity.needsPattern = false;
			if (pattern.equals(activity.lastPattern)) {
				KeyPoint.counter = 1;
				// KeyPoint.counter is a static value set before each setPattern call: 1 on a
				// match, 2 on a mismatch and 0 on a first entry.
				activity.setPattern(pattern);
				Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
				activity.tipText.setText(Html.fromHtml("<font color='" + "#09bb07"
						+ "'>"
						+ "手势密码设置成功"
						+ "</font>"));
				activity.successIcon.setVisibility(View.VISIBLE);
				activity.resetText.setVisibility(View.INVISIBLE);
				activity.gestureView.setInputTimeout(0);
				// The confirmed pattern is stored only here; a mismatch or a first entry writes no
				// preference.
				PreferenceCache.putString2("shared_other","gesturePwd",
						pattern);

				activity.resetAfterDelay();

			} else {
				activity.tipText.setText(Html.fromHtml("<font color='"
								+ "#F95C06"
								+ "'>"
								+ "两次图案不同，请重新绘制"
								+ "</font>"));
				KeyPoint.counter = 2;
				activity.setPattern(pattern);
				if (activity.shakeAnimation != null) {
					activity.tipText.startAnimation(activity.shakeAnimation);
				}
				activity.gestureView.setInputTimeout(0);
				activity.needsPattern = true;
			}
		} else {
			KeyPoint.counter = 0;
			// The view is cleared with an empty pattern before the first entry is drawn on it
			// again.
			activity.setPattern("");
			activity.tipText.setText(activity
					.getString(R.string.set_gesture_pattern));
			// 保存第一次输入的手势密码
			activity.lastPattern = pattern;
			activity.setPattern(pattern);
			activity.gestureView.setInputTimeout(0);
			// 设置按钮可点击
			activity.resetText.setClickable(true);
			// 更改显示文字
			activity.resetText.setText(activity.getString(R.string.reset_gesture_code));
			activity.needsPattern = false;
		}

	}

}
