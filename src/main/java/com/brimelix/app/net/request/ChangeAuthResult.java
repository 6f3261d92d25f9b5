package com.brimelix.app.net.request;

import com.brimelix.app.api.ApiResponse;

/**
 * The answer to a card change: done at once, or papers to upload first (the change's id and the
 * folder its pictures go to), or why not.
 */
public class ChangeAuthResult {
	public boolean isSuccess;
	public ApiResponse error;
	public boolean needUpload;
	public String changeId;
	public com.brimelix.app.model.ImgDirectory imgDirectory;
}
