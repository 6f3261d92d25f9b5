package com.brimelix.app.helper;

import com.brimelix.app.api.request.UploadAvatarRequest;
import com.brimelix.app.event.UploadListener;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.util.LogUtil;

/**
 * Sends an avatar picture through the app's uploader (UploadUtilProxy, as SettingHeaderActivity does) to the
 * request's address, and hands the answer to the request, which runs its callback on its screen.
 */
public class AvatarUploader implements UploadListener {

	private final UploadAvatarRequest request;

	private AvatarUploader(UploadAvatarRequest request) {
		this.request = request;
	}

	public static void upload(UploadAvatarRequest request, byte[] bytes) {
		UploadUtilProxy uploader = UploadUtilProxy.getInstance();
		uploader.setListener(new AvatarUploader(request));
		uploader.uploadBytes(bytes, "img", request.getUrl(), null);
	}

	@Override
	public void onProgress(int progress) {
		LogUtil.debug("AvatarUploader", "uploaded " + progress);
	}

	@Override
	public void onTotalSize(int totalSize) {
		LogUtil.debug("AvatarUploader", "size " + totalSize);
	}

	/** Code 1 carries the server's answer; 2 (nothing to send) and 3 (failure) reach the request as a failed call. */
	@Override
	public void onResult(int code, String desc, int resCode) {
		request.setHttpCode(resCode);
		request.onHttpResponse(code == 1 ? desc : "", code == 1);
	}
}
