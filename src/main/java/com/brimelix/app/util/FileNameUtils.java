/*
 * Builds paths for cached feedback images in the app cache folder, using external cache when it
 * exists and internal cache otherwise, and gets or deletes files by path.
 */
package com.brimelix.app.util;

import com.brimelix.app.application.BrimelixApplication;

import java.io.File;

/**
 * 本地图片文件名：反馈图片的缓存路径、文件名、删除
 */
public class FileNameUtils {

	/**
	 * 外部缓存目录，不可用时为内部缓存目录
	 */
	static File cacheDir() {
		File cacheDir = BrimelixApplication.getInstance().getExternalCacheDir();
		// getExternalCacheDir returns null when shared storage is not available.
		return cacheDir != null ? cacheDir : BrimelixApplication.getInstance().getCacheDir();
	}

	/**
	 * 缓存目录下 feedback 文件夹中的路径
	 */
	public static String buildFilePath(String name) {
		File dir = new File(cacheDir(), "feedback");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator + name;
	}

	/**
	 * 路径中最后一个分隔符之后的文件名
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no separator, lastIndexOf gives -1 and the whole path is returned. A trailing
		// separator gives an empty name.
		return path.substring(path.lastIndexOf(File.separator) + 1);
	}

	public static boolean deleteFile(String path) {
		if (Utils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		// Returns false both for a missing file and for a delete that fails.
		return file.exists() && file.delete();
	}
}
