/*
 * Upload listener whose result may arrive off the main thread, so onResult posts to a main-looper
 * Handler before any dialog is touched; showResult then chooses between success, a server-reported
 * error and a transport failure.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.event.UploadListener;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

/**
 * Reads the shake feedback's upload answer on the main thread, as FankuiHandler does for
 * UserFankuiActivity: on success "反馈成功", whose button leaves the screen; else the error.
 */
class FeedbackUploadHandler implements UploadListener {
	final ShakeEditFeedbackActivity owner;
	private final Handler main = new Handler(Looper.getMainLooper());

	FeedbackUploadHandler(ShakeEditFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(int progress) {
		// the loading dialog shows no progress
	}

	@Override
	public void onTotalSize(int totalSize) {
		// the loading dialog shows no size
	}

	@Override
	public void onResult(final int code, final String desc, final int resCode) {
		main.post(new Runnable() {
			@Override
			public void run() {
				showResult(code, desc, resCode);
			}
		});
	}

	final void showResult(int code, String desc, int resCode) {
		owner.loadingDialog.hide();
		ApiResponse response = new ApiResponse();
		// Only code 1 with a non-empty body is parsed as JSON; any other result is treated as a
		// transport failure.
		if (code == 1 && !Utils.isEmpty(desc)) {
			try {
				JSONObject json = new JSONObject(desc);
				// A missing or non-boolean "Success" reads as false, so the body's ErrorCode and
				// ErrorMessage are shown instead.
				if (json.optBoolean("Success")) {
					owner.normalDialog.showLinkText("反馈成功");
					owner.normalDialog.setButtonsListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							owner.normalDialog.hide();
							owner.finish();
						}
					});
					owner.normalDialog.reset();
					// Returning skips the shared error display at the end.
					return;
				}
				response.setErrorCode(ErrorCode.fromCode(json.optString("ErrorCode")));
				response.setErrorMessage(json.optString("ErrorMessage"));
			} catch (Exception e) {
				owner.logError(e, "ShakeEditFeedbackActivity upload");
				response.setErrorCode(ErrorCode.UnknownError);
			}
		} else {
			// Status 500 or above counts as a server error and anything else as a timeout: 503
			// gives NetServerError, 404 or 0 gives NETTIMEOUT.
			response.setErrorCode(resCode >= 500 ? ErrorCode.NetServerError : ErrorCode.NETTIMEOUT);
			response.setHttpStatus(resCode);
		}
		owner.normalDialog.showError(response);
		owner.normalDialog.reset();
	}
}
