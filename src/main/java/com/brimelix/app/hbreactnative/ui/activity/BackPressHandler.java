/*
 * Runs the default back action on the activity given at construction, through its static
 * invokeSuperOnBackPressed.
 */
package com.brimelix.app.hbreactnative.ui.activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * React Native 页面未处理返回键时，执行页面默认的返回行为
 */
class BackPressHandler implements DefaultHardwareBackBtnHandler {
	final BrimelixReactActivity activity;

	BackPressHandler(BrimelixReactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		BrimelixReactActivity.invokeSuperOnBackPressed(activity);
	}
}
