package com.brimelix.app.event;

import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.util.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Uploads a feedback message's image files to the back-end ("Feedback/UploadImage", multipart through
 * UploadUtilProxy), one file after another and one message after another. Each file goes into the
 * given directory under its own file name.
 */
public class OssUploader {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	//正在上传图片的消息ID
	private static final Set<Long> uploading = Collections.synchronizedSet(new HashSet<Long>());

	public static boolean isUploading(long msgId) {
		return uploading.contains(msgId);
	}

	/**
	 * The callback runs on the upload thread, with success true only when every file was stored.
	 */
	public static void uploadFiles(final List paths, final String directory, final long msgId, final UploadCallback callback) {
		uploading.add(msgId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				boolean success = true;
				for (Object path : paths) {
					if (!uploadFile((String) path, directory)) {
						success = false;
						break;
					}
				}
				uploading.remove(msgId);
				callback.onFinished(success, msgId);
			}
		});
	}

	private static boolean uploadFile(String path, String directory) {
		final boolean[] result = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		UploadUtilProxy proxy = UploadUtilProxy.getInstance();
		proxy.setListener(new UploadListener() {
			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onTotalSize(int totalSize) {
			}

			@Override
			public void onResult(int code, String desc, int resCode) {
				try {
					result[0] = code == 1 && new JSONObject(desc).optBoolean("Success");
				} catch (Exception e) {
					LogUtil.debug("OssUploader", "bad upload response: " + desc);
				}
				done.countDown();
			}
		});
		String fileName = new File(path).getName();
		HashMap map = new HashMap();
		map.put("Directory", directory);
		map.put("FileName", fileName);
		proxy.uploadFilePath(path, fileName, ApiConfig.apiUrl + "Feedback/UploadImage", map);
		try {
			done.await();
		} catch (InterruptedException e) {
			return false;
		}
		return result[0];
	}
}
