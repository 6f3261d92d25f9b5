/*
 * Handles the download manager's completion broadcast for downloads queued by
 * DownloadUtil.startDownload. It looks up the finished id, launches the package installer for a
 * finished .apk file, and unregisters itself once no tracked downloads remain.
 */
package com.brimelix.app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.brimelix.app.application.BrimelixApplication;

import java.io.File;

final class DownloadCompleteReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// get the refid from the download manager
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			// Broadcasts for untracked downloads return here, before the unregister step in the
			// finally block.
			if (!DownloadUtil.pendingDownloadIds.contains(downloadId)) {
				return;
			}
			// Removing the id first means a repeated broadcast for the same id is ignored.
			DownloadUtil.pendingDownloadIds.remove(Long.valueOf(downloadId));

			// The shared query object is re-filtered on every broadcast. Restricting it to
			// successful status means a failed download yields an empty cursor, and nothing is
			// launched.
			DownloadUtil.downloadQuery
					.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
			DownloadUtil.downloadQuery.setFilterById(downloadId);
			Cursor c = DownloadUtil.downloadManager
					.query(DownloadUtil.downloadQuery);

			try {
			if (c.moveToFirst()) {
				String filename = c
						.getString(c
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				LogUtil.log("filename=" + filename);
				if (filename != null) {
					LogUtil.log("DownloadUtil", "filename=" + filename);

					if (!filename.endsWith("apk")) {
						return;
					}
					File file = new File(filename);

					Intent intent1 = new Intent();

					// setData and setType each clear the other, so only the later setDataAndType
					// call decides the intent's data and type.
					intent1.setAction(Intent.ACTION_VIEW);
					intent1.addCategory(Intent.CATEGORY_DEFAULT);
					intent1.setType("application/vnd.android.package-archive");
					intent1.setData(Uri.fromFile(file));
					intent1.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					// 设置FLAG
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Starting an activity from a receiver's context needs the new-task flag added
					// just above.
					context.startActivity(intent1);

				}

			}
			} finally {
			c.close();

			// This runs even after the early return for non-apk files, so the receiver stays
			// registered only while tracked ids remain.
			if (DownloadUtil.pendingDownloadIds.isEmpty()) {
				BrimelixApplication.getInstance().unregisterReceiver(
						DownloadUtil.completeReceiver);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
