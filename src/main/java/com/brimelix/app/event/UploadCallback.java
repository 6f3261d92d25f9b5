package com.brimelix.app.event;

/**
 * Result of OssUploader.uploadFiles; called on the upload thread.
 */
public interface UploadCallback {
	void onFinished(boolean success, long msgId);
}
