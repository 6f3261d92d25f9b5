/*
 * Handles upload messages for the real-name upload screen. Message 1 starts the upload, and
 * message 2 carries the upload result back to the screen. On success, the screen shows the review
 * state, sets the cached verifyState and requests the user config. Any failure sets the retry text
 * on the button and, except for a JSON parse error, shows an error dialog.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证图片上传结果handler
 * 
 *
 */
class UploadResultHandler extends Handler {
	final RealNameUploadActivity activity;
	UploadResultHandler(RealNameUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			activity.uploadVerifyRecord();
			break;

		case 2:
			activity.loadingDialog.hide();
			Log.i("UPLOAD_FILE_DONE", "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时："
					+ UploadUtilProxy.getLastUploadSeconds() + "秒");
			String result = (String) msg.obj;

			// Only an arg1 of 1 with a non-empty body is parsed; anything else skips to the
			// generic failure below.
			if (1 == msg.arg1 && !Utils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// 业务错误码
					boolean success = json.optBoolean("Success");
					ErrorCode errorCode = ErrorCode.fromCode(json.optString("ErrorCode"));
					ApiResponse response = new ApiResponse();
					response.setErrorCode(errorCode);
					String error_message = json.optString("ErrorMessage");
					String data = json.optString("Data");
					// Success sets pending, which UploadDoneClickListener later reads to send its
					// refresh broadcast, and sets the cached verifyState to 1.
					if( success) {
						activity.submitSuccessLayout.setVisibility(View.VISIBLE);
						activity.submitHint.setText(activity.getResources().getString(R.string.idcard_submit_success_hint2));
						activity.titleBar.setTitle("审核中");
						activity.pending = true;
						
						BaseActivity.userInfo.settings.verifyState = 1;
						
						new UserConfigRequest(null, null).sendRequest(null);
						break;
					} else {
					    // A body whose Success is false shows an error built only from its
					    // ErrorCode.
					    activity.nextButton.setText("上传失败，点击重试");
						activity.normalDialog.showError(response);
						activity.normalDialog.reset();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.nextButton.setText("上传失败，点击重试");
					break;
				}
			}
			activity.nextButton.setText("上传失败，点击重试");
			ApiResponse failResponse = new ApiResponse();
			ErrorCode failCode;
			// arg2 is compared as a status code. For example, 503 gives NetServerError carrying
			// status 503, while 0 gives NETTIMEOUT with no status set.
			if (msg.arg2 >= 500) {
				failCode = ErrorCode.NetServerError;
				failResponse.setStatusCode(msg.arg2);
			} else {
				failCode = ErrorCode.NETTIMEOUT;
			}
			failResponse.setErrorCode(failCode);
			activity.normalDialog.showError(failResponse);
			activity.normalDialog.reset();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
