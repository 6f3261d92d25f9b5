package com.igexin.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	/** The download list the SDK keeps, as an in-memory table. */
	public static class ListProvider extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			StringBuilder sql = new StringBuilder("CREATE TABLE download (_id INTEGER PRIMARY KEY, uri TEXT, hint TEXT,"
					+ " _data TEXT, mimetype TEXT, extras TEXT, cookiedata TEXT, useragent TEXT, referer TEXT, etag TEXT");
			for (String column : ("no_integrity destination visibility control status numfailed method lastmod createmod"
					+ " total_bytes current_bytes data_10 iswebicon scanned").split(" ")) {
				sql.append(", ").append(column).append(" INTEGER DEFAULT 0");
			}
			for (int i = 1; i <= 9; i++) {
				sql.append(", data_").append(i).append(" TEXT");
			}
			db.execSQL(sql.append(")").toString());
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			return db.query("download", columns, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert("download", null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			int count = db.update("download", values, "_id = ?", new String[] { uri.getLastPathSegment() });
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private ListProvider list;

	private long add(int status, int numFailed, int method, long lastMod, String uri, String file) {
		ContentValues row = new ContentValues();
		row.put("status", status);
		row.put("numfailed", numFailed);
		row.put("method", method);
		row.put("lastmod", lastMod);
		row.put("uri", uri);
		row.put("_data", file);
		return ContentUris.parseId(list.insert(Downloads.a, row));
	}

	private int status(long id) {
		Cursor cursor = list.query(Downloads.a, new String[] { "status" }, "_id = " + id, null, null);
		cursor.moveToFirst();
		int status = cursor.getInt(0);
		cursor.close();
		return status;
	}

	@Test
	public void startedServiceRunsTheListByItsRules() throws Exception {
		list = Robolectric.setupContentProvider(ListProvider.class, Downloads.a.getAuthority());
		File dir = Files.createTempDirectory("downloads").toFile();
		File source = new File(dir, "source.apk");
		Files.write(source.toPath(), "package".getBytes(StandardCharsets.UTF_8));
		long now = System.currentTimeMillis();
		long pending = add(190, 0, 0, now, source.toURI().toString(), new File(dir, "one.apk").getPath());
		// failed once, and the server asked for 60 s (method's low bits) before a retry
		long waiting = add(193, 1, 60, now, source.toURI().toString(), new File(dir, "two.apk").getPath());
		long done = add(200, 0, 0, now, "file:///missing", new File(dir, "three.apk").getPath());

		Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
		DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
		for (int i = 0; i < 250 && (status(pending) != 200 || service.d != null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertEquals(200, status(pending));
		assertEquals("package", new String(Files.readAllBytes(new File(dir, "one.apk").toPath()), StandardCharsets.UTF_8));
		assertEquals(193, status(waiting));
		assertEquals(200, status(done));
		assertEquals(3, service.c.size());
		AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		assertEquals(now + 60000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
	}
}
