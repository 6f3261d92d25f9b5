package com.brimelix.app.util;

/**
 * FileDownloadTask 的下载回调（在下载线程中调用）
 */
public interface DownloadListener {

	/** 下载进度，0-100 */
	void onProgress(int progress);

	/** 下载结束；totalSize 为已写入的字节数 */
	void onDownloadFinished(boolean success, int totalSize);

	/** 返回true时下载暂停，直到再次返回false */
	boolean isPaused();
}
