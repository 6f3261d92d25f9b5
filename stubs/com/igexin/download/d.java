/*
 * Stand-in for the Getui push SDK's download list observer (obfuscated as d): any change to the list
 * asks the service for another pass over it.
 */
package com.igexin.download;

import android.database.ContentObserver;
import android.os.Handler;

class d extends ContentObserver {
	private final DownloadService a;

	d(DownloadService service) {
		super(new Handler());
		a = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		a.a();
	}
}
