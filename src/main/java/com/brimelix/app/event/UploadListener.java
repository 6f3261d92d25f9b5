/*
 * Receives the byte total, cumulative progress and final result of an UploadUtilProxy upload.
 */
package com.brimelix.app.event;

public interface UploadListener {

	public void onProgress(int progress);
	public void onTotalSize(int totalSize);
	public void onResult(int code, String desc, int resCode);
	
}
