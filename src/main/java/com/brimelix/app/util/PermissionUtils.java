/*
 * Helpers for runtime permissions and feature restrictions. Below API 23 every permission counts
 * as granted, and requests and rationale checks do nothing. Requests need an Activity context.
 * Restrictions come from the restrictedFeatures map in the current user's settings.
 */
package com.brimelix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 运行时权限助手
 */
public class PermissionUtils {

	/**
	 * 应用是否已获得该权限
	 */
	public static boolean hasPermission(String permission) {
		// Before API 23, permissions are granted at install time, so this returns true.
		return BrimelixApplication.getSdkVersion() < 23
				|| BrimelixApplication.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 用户拒绝过该权限, 需要先说明用途
	 */
	public static boolean shouldShowRationale(Context context, String permission) {
		// Any context that is not an Activity gives false.
		return context instanceof Activity && BrimelixApplication.getSdkVersion() >= 23
				&& ((Activity) context).shouldShowRequestPermissionRationale(permission);
	}

	/**
	 * 权限被拒绝过 (同 shouldShowRationale)
	 */
	public static boolean isPermissionDenied(Context context, String permission) {
		return shouldShowRationale(context, permission);
	}

	/**
	 * 申请权限, 结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
	 */
	public static void requestPermission(Context context, String permission, int requestCode) {
		// With a non-Activity context, or below API 23, nothing is requested and
		// onRequestPermissionsResult is never called.
		if (context instanceof Activity && BrimelixApplication.getSdkVersion() >= 23)
			((Activity) context).requestPermissions(new String[]{permission}, requestCode);
	}

	/**
	 * 该功能(如 CardConstants.CREDIT_CARD)是否对当前用户受限: 用户配置的 RestrictedFeatures 里有它
	 */
	public static boolean isRestricted(String feature) {
		// With no current user nothing is restricted. Only whether the key is present matters, not
		// its value.
		return BrimelixApplication.getUserInfo() != null
				&& BrimelixApplication.getUserInfo().settings.restrictedFeatures.containsKey(feature);
	}

	/**
	 * 功能受限时给用户的说明(用户配置里的原话)
	 */
	public static String getRestrictMessage(String feature) {
		// Expects a current user. Call this after isRestricted returned true, which also ensures
		// the key is present.
		return BrimelixApplication.getUserInfo().settings.restrictedFeatures.get(feature);
	}
}
