/*
 * Stand-in for React Native's ReactContext: the application context of a React instance, holding
 * its native modules and the activity currently hosting it (set by the instance manager's
 * onHostResume, cleared by onHostDestroy).
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
	private final List<NativeModule> nativeModules = new ArrayList<NativeModule>();
	private WeakReference<Activity> currentActivity;

	public ReactContext(Context base) {
		super(base);
	}

	/** What the catalyst instance does here: the modules the packages made. */
	public void initializeWithModules(List<NativeModule> modules) {
		nativeModules.addAll(modules);
	}

	public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
		for (NativeModule module : nativeModules) {
			if (nativeModuleInterface.isInstance(module)) {
				return nativeModuleInterface.cast(module);
			}
		}
		return null;
	}

	public Activity getCurrentActivity() {
		return currentActivity == null ? null : currentActivity.get();
	}

	public void onHostResume(Activity activity) {
		currentActivity = new WeakReference<Activity>(activity);
	}

	public void onHostPause() {
	}

	public void onHostDestroy() {
		currentActivity = null;
	}

	public void destroy() {
		nativeModules.clear();
		currentActivity = null;
	}
}
