/*
 * Offers two ways to download. The system DownloadManager handles apk and cache downloads, tracked
 * through the shared id list and DownloadCompleteReceiver, while a FileDownloadTask on a new
 * thread saves images and the app package to a fixed folder on external storage. The static
 * manager, query, id list and receiver are shared with DownloadCompleteReceiver, which reads the
 * ids that startDownload adds.
 */
package com.brimelix.app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.brimelix.app.application.BrimelixApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class DownloadUtil {
	final static DownloadManager downloadManager = (DownloadManager) BrimelixApplication
			.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);

	final static DownloadManager.Query downloadQuery = new DownloadManager.Query();

	/**
	 * Raw list of Long download ids: startDownload adds them and the receiver removes them.
	 */
	final static ArrayList pendingDownloadIds = new ArrayList();

	static BroadcastReceiver completeReceiver = new DownloadCompleteReceiver();

	/**
	 * Accepts only non-empty URLs that do not start with "ftp" and do end in "apk". A URL ending
	 * "/app.apk?x=1" is therefore dropped.
	 */
	public static void startDownload(String url) {

		if (Utils.isEmpty(url)) {
			return;
		}

		if (url.startsWith("ftp")) {
			return;
		}
		if (!url.endsWith("apk")) {
			return;
		}

		try {
			Uri uri = Uri.parse(url);
			DownloadManager.Request req = new DownloadManager.Request(uri);
			// Without 50 MB free the destination is left unset, so the download manager's default
			// location is used.
			if (DownloadUtil.hasEnoughStorage()) {
				String filename = "";
				if (url.lastIndexOf("/") != -1) {
					// The name keeps its leading slash, e.g. a URL ending "/files/app.apk" gives
					// "/app.apk".
					filename = url.substring(url.lastIndexOf("/"));
				}
				req.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, filename);
			}

			// Registering before enqueue means even a fast download's completion broadcast reaches
			// the receiver.
			BrimelixApplication.getInstance().registerReceiver(completeReceiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

			long downloadId = downloadManager.enqueue(req);

			// The receiver ignores ids not in this list, so this step is what lets the finished
			// file open in the installer.
			pendingDownloadIds.add(Long.valueOf(downloadId));

			Toast.makeText(BrimelixApplication.getInstance(), "开始下载",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "from DowloadUtil startDownload()");
			Toast.makeText(BrimelixApplication.getInstance(), "下载失败",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Saves to a new random UUID-named .png file in a fixed folder on external storage, and shows
	 * a toast and returns when storage is not mounted.
	 */
	public static void downloadImage(String uri, DownloadListener ld) {
		try {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Toast.makeText(BrimelixApplication.getInstance(), "SD卡不存在，不能下载",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String imgPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "acmeDownload";
			File dir = new File(imgPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			DownloadUtil.downloadFile(uri, dir.getAbsolutePath()
					+ File.separator + UUID.randomUUID().toString() + ".png",
					ld);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "DownloadUtil downloadImage");
		}

	}
	
	public static void downloadFile(String urls,String saveFileAllPath,DownloadListener ld){
		
		// The task takes url, listener and path in that order and runs on a new thread, so this
		// method returns at once.
		FileDownloadTask downloadTask = new FileDownloadTask(urls ,ld ,saveFileAllPath);
		Thread thr = new Thread(downloadTask);
		thr.start();
	}
	
	public static boolean hasEnoughStorage() {
		boolean enough = false;
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// 50 * 1024 * 1024 is 52428800 bytes, and the block count times the block size is
			// computed as a long. Unmounted storage counts as not enough.
			enough = (availableBlocks * blockSize >= (50 * 1024 * 1024));
		}
		return enough;
	}

	/**
	 * Works like startDownload but accepts any extension and saves under a fixed public folder. It
	 * never adds its id to the tracked list, so completion never triggers the installer.
	 */
	public static void downloadToCache(String url) {
		if (Utils.isEmpty(url)) {
			return;
		}

		if (url.startsWith("ftp")) {
			return;
		}

		try {
			Uri uri = Uri.parse(url);
			DownloadManager.Request req = new DownloadManager.Request(uri);
			if (DownloadUtil.hasEnoughStorage()) {
				String filename = "";
				if (url.lastIndexOf("/") != -1) {
					filename = url.substring(url.lastIndexOf("/"));
				}
				req.setDestinationInExternalPublicDir("acmeCache", filename);

			}
			// The notification setting is applied only from SDK level 11 up.
			if (BrimelixApplication.getSdkVersion() >= 11) {
				req.setNotificationVisibility(1);
			}
			downloadManager.enqueue(req);

		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "from DowloadUtil startDownload()");
			Toast.makeText(BrimelixApplication.getInstance(), "下载失败，请使用手机浏览器访问Acme官网下载",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Works like downloadImage but with a fixed file name, so every call targets the same path.
	 */
	public static void downloadApk(String url,DownloadListener ld){
		try {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Toast.makeText(BrimelixApplication.getInstance(), "SD卡不存在，不能下载",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String imgPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "acmeDownload";
			File dir = new File(imgPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			DownloadUtil.downloadFile(url, dir.getAbsolutePath()
					+ File.separator + "acme.apk",
					ld);
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "DownloadUtil downloadImage");
		}

	}
}
