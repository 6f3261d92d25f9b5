/*
 * Stand-in for the Getui push SDK's download thread (obfuscated as g): fetches one entry's URI into
 * its file (_data, else its hint) and writes the outcome to the download list: 200 with the sizes
 * once done; after a failure 193 (wait, then retry) with one more failure counted, or 500 (failed for
 * good) after the fifth, or 400 when the entry names no file.
 */
package com.igexin.download;

import android.content.ContentUris;
import android.content.ContentValues;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class g extends Thread {
	static final int MAX_FAILURES = 5;

	private final DownloadService a;
	private final DownloadInfo b;

	g(DownloadService service, DownloadInfo info) {
		super("DownloadThread " + info.mId);
		a = service;
		b = info;
	}

	@Override
	public void run() {
		ContentValues values = new ContentValues();
		String file = b.mFileName != null ? b.mFileName : b.mHint;
		try {
			if (file == null) {
				values.put("status", 400);
			} else {
				URLConnection connection = new URL(b.mUri).openConnection();
				if (b.mUserAgent != null) {
					connection.setRequestProperty("User-Agent", b.mUserAgent);
				}
				int bytes = 0;
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; bytes += n) {
						out.write(buffer, 0, n);
					}
				}
				values.put("status", 200);
				values.put("_data", file);
				values.put("current_bytes", bytes);
				values.put("total_bytes", bytes);
			}
		} catch (IOException ex) {
			int failures = b.mNumFailed + 1;
			values.put("status", failures < MAX_FAILURES ? 193 : 500);
			values.put("numfailed", failures);
		} finally {
			values.put("lastmod", System.currentTimeMillis());
			b.mHasActiveThread = false;
			a.getContentResolver().update(ContentUris.withAppendedId(Downloads.a, b.mId), values, null, null);
		}
	}
}
