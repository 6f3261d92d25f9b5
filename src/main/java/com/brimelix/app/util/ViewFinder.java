/*
 * Looks up views by resource id, either in an activity or under a given view, and returns null
 * when the owner is null. The generic find and findView variants cast the result to the type the
 * caller expects, so a wrong type fails with ClassCastException where the result is assigned.
 */
package com.brimelix.app.util;

import android.app.Activity;
import android.view.View;

/**
 * View查找助手
 *
 */
public class ViewFinder {
	/**
	 * An eager singleton returned by getInstance, although every lookup method is static.
	 */
	private static ViewFinder instance = new ViewFinder();

	private ViewFinder() {
	}

	public static View findActivityView(Activity OwnerActivity, int resId) {
		if(OwnerActivity != null)
			return OwnerActivity.findViewById(resId);
		else
			return null;
	}
	
	public static View findChildView(View baseView, int resId){
		if(baseView != null)
			return baseView.findViewById(resId);
		else
			return null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity ownerActivity, int resId) {
		return (T) findActivityView(ownerActivity, resId);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View baseView, int resId) {
		return (T) findChildView(baseView, resId);
	}

	public static <T extends View> T findView(Activity ownerActivity, int resId) {
		return find(ownerActivity, resId);
	}

	public static <T extends View> T findView(View baseView, int resId) {
		return find(baseView, resId);
	}

	public static ViewFinder getInstance() {
		return instance;
	}
}
