/*
 * Launch screen. onCreate lays out the page, starts analytics, sends a device activation request
 * while the isActDevices preference is unset, and then picks the next screen. MenuActivity is
 * chosen when no user or phone number is stored, and LoginAgainActivity when a user exists but the
 * token is empty; otherwise MenuActivity is chosen, with the gesture check turned on when a
 * gesture password is saved. StartMainTask opens the chosen screen after a delay, and back presses
 * are ignored.
 */
package com.brimelix.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.LoginAgainActivity;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.request.ActivateDeviceRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;

public class MainActivity extends BaseActivity {

	boolean noUserInfo = false;
	Class targetActivity = null;
	private boolean pendingFlag = false;
	boolean needCheckGesture = false;

	/**
	 * This method is private, so it does not override BaseActivity's method of the same name, and
	 * restartSession still calls the base version.
	 */
	private void runStartupTasks() {
		UserInfo userInfo = BrimelixApplication.getUserInfo();
		
		if (userInfo == null || Utils.isEmpty(userInfo.getPhoneNumber())) {
			noUserInfo = true;
			targetActivity = MenuActivity.class;
		} else {
			String loginToken = PreferenceCache.getString2("cache_name", "userToken", "");
			if(Utils.isEmpty(loginToken)){
				noUserInfo = false;
				targetActivity = LoginAgainActivity.class;
			} else {
				String gesturePwd = PreferenceCache.getString2("shared_other", "gesturePwd", "none");
				if (!"none".equals(gesturePwd)) {
					targetActivity = MenuActivity.class;
					needCheckGesture = true;
				} else {
					targetActivity = MenuActivity.class;
				}
			}
		}
		// Waits 2000 ms on the main thread's looper; StartMainTask reads the fields set above at
		// the moment it runs.
		new Handler().postDelayed(new StartMainTask(this, userInfo), 2000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AnalyticsHelper.initAnalytics(this);
		
		if (!PreferenceCache.getBoolean2("default", "isActDevices", false)) {
			new ActivateDeviceRequest(null, null).sendRequest(null); // 激活接口
		}
		runStartupTasks();
	}

	@Override
	public void onBackPressed() {
	}
}
