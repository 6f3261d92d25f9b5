/*
 * Stand-in for the Getui push SDK's download list contract: the content URI of its download list and
 * the status classes. Statuses are HTTP-like: 1xx waiting or running (190 pending, 192 running, 193
 * waiting to retry), 2xx done, 4xx and 5xx failed for good.
 */
package com.igexin.download;

import android.net.Uri;

public final class Downloads {
	/** The download list, one row per download. */
	public static final Uri a = Uri.parse("content://downloads.com.brimelix.app/download");

	private Downloads() {
	}

	public static boolean isStatusSuccess(int status) {
		return status >= 200 && status < 300;
	}

	/** Succeeded or failed for good: nothing more is done with the download. */
	public static boolean isStatusCompleted(int status) {
		return isStatusSuccess(status) || (status >= 400 && status < 600);
	}
}
