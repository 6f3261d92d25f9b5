/*
 * Downloads a URL to a file on whichever thread runs it. run copies the response body into
 * savePath in 8 KB chunks and blocks while the listener reports paused. It reports whole-percent
 * progress only when the value changes. When a listener is set, run ends with onDownloadFinished,
 * which comes after the streams and connection are closed and is called whether or not the copy
 * succeeded.
 */
package com.brimelix.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 url 下载到 savePath 的任务，进度与结果交给 DownloadListener
 */
class FileDownloadTask implements Runnable {
	final String url;
	final DownloadListener listener;
	final String savePath;

	FileDownloadTask(String url, DownloadListener listener, String savePath) {
		this.url = url;
		this.listener = listener;
		this.savePath = savePath;
	}

	@Override
	public void run() {
		boolean success = false;
		int totalSize = 0;
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// getContentLength gives -1 when the server sends no length, and in that case no
			// progress is reported at all.
			int length = conn.getContentLength();
			in = conn.getInputStream();
			File file = new File(savePath);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int lastProgress = -1;
			int count;
			while ((count = in.read(buffer)) != -1) {
				// The pause takes effect after a chunk is read and before it is written, and the
				// flag is checked again every 200 ms.
				while (listener != null && listener.isPaused()) {
					Thread.sleep(200);
				}
				out.write(buffer, 0, count);
				totalSize += count;
				if (length > 0 && listener != null) {
					// The 100L makes the product a long so it cannot overflow on large files. For
					// example, 3,000,000 of 12,000,000 bytes gives 25.
					int progress = (int) (totalSize * 100L / length);
					if (progress != lastProgress) {
						lastProgress = progress;
						listener.onProgress(progress);
					}
				}
			}
			out.flush();
			// success becomes true only after the whole stream is copied and flushed. On an
			// exception, totalSize still holds the bytes written up to that point.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "FileDownloadTask " + url);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (listener != null) {
			listener.onDownloadFinished(success, totalSize);
		}
	}
}
