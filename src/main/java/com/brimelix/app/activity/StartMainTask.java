/*
 * Runnable that MainActivity posts to open the chosen screen and close the launch screen. It reads
 * targetActivity, noUserInfo and needCheckGesture when it runs. phoneNumber is added only when
 * noUserInfo is false, the one case where userInfo is known to be non-null.
 */
package com.brimelix.app.activity;

import android.content.Intent;

import com.brimelix.app.model.UserInfo;

class StartMainTask implements Runnable {
	
	final MainActivity mainActivity;
	final UserInfo userInfo;
	StartMainTask(MainActivity mainActivity, UserInfo userInfo) {
		this.mainActivity = mainActivity;
		this.userInfo = userInfo;
	}
	
	@Override
	public void run() {
		if (mainActivity.targetActivity != null) {
			Intent intent = new Intent(mainActivity, mainActivity.targetActivity);
			if(!mainActivity.noUserInfo){
				intent.putExtra("phoneNumber", userInfo.getPhoneNumber());
			}
			intent.putExtra("needCheckGest", mainActivity.needCheckGesture);
			mainActivity.startActivity(intent);
			mainActivity.finish();
		}
	}
}
