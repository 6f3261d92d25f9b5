/*
 * Stand-in for the Getui push SDK's download update thread (obfuscated as f). Each pass reads the
 * download list, ordered by _id, and lines it up with the service's entries (DownloadService.c, kept
 * in the same order): a new row is added with DownloadService.a(Cursor, ...), a known one refreshed
 * with b(Cursor, ...), and an entry whose row is gone dropped with b(int); the service's own rules
 * decide what starts. Passes repeat while the service asks for one (its flag e). After the last pass
 * the shortest retry delay becomes an alarm that starts the service again.
 */
package com.igexin.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class f extends Thread {
	private final DownloadService a;

	f(DownloadService service) {
		super("DownloadService");
		a = service;
	}

	@Override
	public void run() {
		long wakeUp = Long.MAX_VALUE;
		long passTime = 0;
		for (;;) {
			synchronized (a) {
				if (!a.e) {
					if (wakeUp != Long.MAX_VALUE) {
						scheduleStart(passTime + wakeUp);
					}
					a.d = null;
					return;
				}
				a.e = false;
			}
			ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
			boolean networkUp = network != null && network.isConnected();
			boolean roamingAllowed = network == null || !network.isRoaming();
			passTime = System.currentTimeMillis();
			wakeUp = Long.MAX_VALUE;

			Cursor cursor = a.getContentResolver().query(Downloads.a, null, null, null, "_id");
			if (cursor == null) {
				continue;
			}
			int idColumn = cursor.getColumnIndexOrThrow("_id");
			boolean row = cursor.moveToFirst();
			int index = 0;
			while (row || index < a.c.size()) {
				boolean known = index < a.c.size();
				if (!row || (known && ((DownloadInfo) a.c.get(index)).mId < cursor.getInt(idColumn))) {
					// the entry's row is gone from the list
					a.b(index);
					continue;
				}
				if (known && ((DownloadInfo) a.c.get(index)).mId == cursor.getInt(idColumn)) {
					a.b(cursor, index, networkUp, roamingAllowed, passTime);
				} else {
					a.a(cursor, index, networkUp, roamingAllowed, passTime);
				}
				long delay = a.a(index, passTime);
				if (delay > 0 && delay < wakeUp) {
					wakeUp = delay;
				}
				index++;
				row = cursor.moveToNext();
			}
			cursor.close();
		}
	}

	private void scheduleStart(long time) {
		AlarmManager alarms = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		PendingIntent start = PendingIntent.getService(a, 0, new Intent(a, DownloadService.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarms.set(AlarmManager.RTC_WAKEUP, time, start);
	}
}
