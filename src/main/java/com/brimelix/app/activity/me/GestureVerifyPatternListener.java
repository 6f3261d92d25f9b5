/*
 * Reacts to gesture unlock attempts. A correct pattern shows the gesture_unlock toast and closes
 * the screen. A wrong one sets the input timeout by showTrack and counts minDotCount down. While
 * the count is at least 1, the tip shows the remaining tries. Once it reaches 0, the stored
 * gesture and the user token are cleared and a dialog sends the user to log in again.
 */
package com.brimelix.app.activity.me;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.view.PatternCallback;

class GestureVerifyPatternListener implements PatternCallback{

	final GestureVerifyActivity activity;

	GestureVerifyPatternListener(GestureVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCorrect() {
		activity.showToast("gesture_unlock");
		activity.finish();
	}

	@Override
	public void onWrong() {
		if (activity.showTrack) {
			activity.gestureView.setInputTimeout(0);
		} else {
			activity.gestureView.setInputTimeout(1000);
		}
	
		activity.tipText.setVisibility(View.VISIBLE);
		// Starting from 2, wrong tries show 2 and then 1. The third finds 0, clears the stored
		// gesture, the token and the cached userToken, and opens the re-login dialog.
		if (activity.minDotCount >= 1) {
			activity.tipText.setText(Html.fromHtml("<font color='" + "#F95C06"
					+ "'>"
					+ "密码错误,你还有"
					+ activity.minDotCount
					+ "次解锁机会"
					+ "</font>"));
			if (activity.shakeAnimation != null) {
				activity.tipText.startAnimation(activity.shakeAnimation);
			}
			activity.phoneNumberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			activity.userLogo.setLayoutParams(activity.iconParams);
		} else {
			// The stored gesture, the token on the user info and the cached userToken are all
			// cleared before the dialog appears.
			PreferenceCache.removePref("shared_other", "gesturePwd");
			BrimelixApplication.getUserInfo().setToken("");
			PreferenceCache.putString2("cache_name", "userToken", "");
			activity.tipText.setText(Html.fromHtml("<font color='" + "#F95C06"
					+ "'>" + "已超过错误次数限制" + "</font>"));
			activity.normalDialog.setForceButtonMode(false);
			activity.normalDialog.setTitleVisibility(View.VISIBLE);
			activity.normalDialog.setTitle("手势密码已失效");
			activity.normalDialog.showLinkText("请重新登录荷包，登录后可在\"我\n-设置\"中管理手势密码。");
			activity.normalDialog.setForceConfirmText("重新登录");

			activity.normalDialog
					.setButtonsListener(new GestureVerifyLogoutListener(this));
			activity.normalDialog.reset();

			activity.minDotCount = 0;
		}
		// The decrement runs after both branches, so minDotCount ends at -1 after the lockout
		// branch.
		activity.minDotCount--;
	}

	@Override
	public void onPatternRecorded(String pattern) {
	}

}
