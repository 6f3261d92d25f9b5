/*
 * Stand-in for React Native's ReactRootView: a plain FrameLayout. No JavaScript renders into it;
 * starting an application attaches it to the instance manager (which makes the React context with
 * the packages' native modules) and keeps the module name and launch options it was given.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
	private ReactInstanceManager reactInstanceManager;
	private String jsModuleName;
	private Bundle appProperties;

	public ReactRootView(Context context) {
		super(context);
	}

	public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
			Bundle launchOptions) {
		this.reactInstanceManager = reactInstanceManager;
		jsModuleName = moduleName;
		appProperties = launchOptions;
		reactInstanceManager.attachRootView(this);
	}

	public void unmountReactApplication() {
		if (reactInstanceManager != null) {
			reactInstanceManager.detachRootView(this);
			reactInstanceManager = null;
		}
		removeAllViews();
	}

	public ReactInstanceManager getReactInstanceManager() {
		return reactInstanceManager;
	}

	public String getJSModuleName() {
		return jsModuleName;
	}

	public Bundle getAppProperties() {
		return appProperties;
	}
}
