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
		return BrimelixApplication.getSdkVersion() < 23
				|| BrimelixApplication.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 用户拒绝过该权限, 需要先说明用途
	 */
	public static boolean shouldShowRationale(Context context, String permission) {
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
		if (context instanceof Activity && BrimelixApplication.getSdkVersion() >= 23)
			((Activity) context).requestPermissions(new String[]{permission}, requestCode);
	}
}
