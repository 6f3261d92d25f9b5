/*
 * Sends the pictures in order, one at a time. upload creates a Sender, and its next method sends
 * the picture at index through the shared UploadUtilProxy. onResult then does one of two things:
 * it reports success, advances index and calls next again, or it reports a failure and stops, so
 * later pictures are never sent. Each report is posted to the main looper.
 */
package com.brimelix.app.event;

import android.os.Handler;
import android.os.Looper;

import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Sends a check's pictures one after another through UploadUtilProxy (VerifyRecord/UploadCheckPic), each with the
 * check's type and id, its place and the count, and reports each picture's answer on the main thread: 46017 a
 * picture was kept (its place and address), 46016 the upload failed, -1 a picture file is missing.
 */
public class UploadUtils {

	public interface UploadListener {
		void onUploadResult(UploadMsg uploadMsg);
	}

	/** One picture's answer. */
	public static class UploadMsg {
		private final int code;
		private final int index;
		private final String url;
		private final String msg;

		UploadMsg(int code, int index, String url, String msg) {
			this.code = code;
			this.index = index;
			this.url = url;
			this.msg = msg;
		}

		public int getCode() {
			return code;
		}

		public int getIndex() {
			return index;
		}

		public String getUrl() {
			return url;
		}

		public String getMsg() {
			return msg;
		}
	}

	public static void upload(List<String> paths, int type, String id, UploadListener listener) {
		new Sender(paths, type, id, listener).next();
	}

	private static final class Sender implements com.brimelix.app.event.UploadListener {
		private final List<String> paths;
		private final int type;
		private final String id;
		private final UploadListener listener;
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		/**
		 * Position of the picture being sent. It is also the Index parameter, and it moves forward
		 * only after a success.
		 */
		private int index = 0;

		Sender(List<String> paths, int type, String id, UploadListener listener) {
			this.paths = paths;
			this.type = type;
			this.id = id;
			this.listener = listener;
		}

		void next() {
			// When every picture is done, or the list is empty, this returns without calling the
			// listener.
			if (index >= paths.size()) {
				return;
			}
			String path = paths.get(index);
			// A missing file ends the chain here, so no later picture is sent and no request is
			// made for this one.
			if (path == null || !new File(path).exists()) {
				report(-1, null, "照片不存在，请重新拍照");
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("Type", "" + type);
			params.put("Id", "" + id);
			params.put("Index", "" + index);
			params.put("Count", "" + paths.size());
			UploadUtilProxy proxy = UploadUtilProxy.getInstance();
			// The proxy is a single shared instance, so this replaces whatever listener it had
			// before. Its callbacks for this picture then come back to this Sender.
			proxy.setListener(this);
			proxy.uploadFilePath(path, "img", ApiConfig.apiUrl + "VerifyRecord/UploadCheckPic", params);
		}

		private void report(int code, String url, String msg) {
			// Takes index now, before onResult advances it, so a success reports the picture that
			// was just sent.
			final UploadMsg uploadMsg = new UploadMsg(code, index, url, msg);
			mainHandler.post(() -> listener.onUploadResult(uploadMsg));
		}

		@Override
		public void onProgress(int progress) {
			LogUtil.debug("UploadUtils", "picture " + index + " sent " + progress);
		}

		@Override
		public void onTotalSize(int totalSize) {
			LogUtil.debug("UploadUtils", "picture " + index + " size " + totalSize);
		}

		/** Code 1 carries the server's answer; 2 (no file) and 3 (failure) stop the upload. */
		@Override
		public void onResult(int code, String desc, int resCode) {
			if (code != 1) {
				report(code == 2 ? -1 : 46016, null, code == 2 ? "照片不存在，请重新拍照" : "上传失败，请稍后再试");
				return;
			}
			try {
				JSONObject answer = new JSONObject(desc);
				if (answer.optBoolean("Success")) {
					report(46017, answer.optString("Data"), "");
					// Example with three paths: the first success reports 46017 with index 0.
					// index then becomes 1, and next sends the second picture with Index "1" and
					// Count "3".
					index++;
					next();
				} else {
					report(46016, null, answer.optString("ErrorMessage", "上传失败，请稍后再试"));
				}
			} catch (JSONException e) {
				report(46016, null, "上传失败，请稍后再试");
			}
		}
	}
}
