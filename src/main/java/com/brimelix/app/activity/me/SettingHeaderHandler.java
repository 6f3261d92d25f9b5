/*
 * Processes avatar upload results on the activity's thread. Only message what 2 is acted on. The
 * loading dialog is always hidden first. A successful upload stores the returned Data URL as the
 * user's avatar and sends an UpdateUserInfoRequest. If a cropped bitmap is present, it also shows
 * that bitmap in both image views. Failures are shown through normalDialog, and a JSON parse error
 * becomes a toast.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

class SettingHeaderHandler extends Handler {

	final SettingHeaderActivity activity;

	SettingHeaderHandler(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:// 头像上传结果
				String logStr = "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时：" + UploadUtilProxy.getLastUploadSeconds()
				        + "秒";
				Log.i("aaaa", logStr);
				String result = (String) msg.obj;
				activity.loadingDialog.hide();
				// arg1 must be 1 and the body non-empty to parse the JSON. Any other arg1, or an
				// empty body, goes to the network-error branch.
				if (1 == msg.arg1 && !Utils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject != null) {
							boolean success = jsonObject.optBoolean("Success");
							String errorCode = jsonObject.optString("ErrorCode");
							String errorMessage = jsonObject.optString("ErrorMessage");
							// The ErrorCode is built before checking Success, so the same
							// ApiResponse carries the server's code into showError on failure.
							ErrorCode code = ErrorCode.fromCode(errorCode);
							ApiResponse mRespnse = new ApiResponse();
							mRespnse.setErrorCode(code);
							String url = jsonObject.optString("Data");
							if (success) {
								Toast.makeText(activity.context, "已设置成功", Toast.LENGTH_LONG).show();
								BrimelixApplication.getUserInfo().extInfo.avatar = url;
								// 保存头像下载地址到用户信息
								new UpdateUserInfoRequest(null, null).sendRequest(null);
								// 本地头像更新
								if (activity.resourceBitmap != null) {
									activity.avatarView.setImageBitmap(activity.resourceBitmap);
									activity.baseImageView.setImageBitmap(activity.resourceBitmap);
									SettingHeaderActivity.avatarFilePath = FileUtils.defaultPath;
								}
							} else {
								activity.normalDialog.showError(mRespnse);
								activity.normalDialog.reset();
							}
						}
					} catch (Exception e) {
						Toast.makeText(activity.context, "设置失败", Toast.LENGTH_LONG).show();
					}
				} else {
					ApiResponse mRespnse = new ApiResponse();
					// arg2 is treated as an HTTP status. For example, 503 gives NetServerError
					// with status 503. Any value below 500, such as 0, gives NETTIMEOUT.
					if (msg.arg2 >= 500) {
						mRespnse.setErrorCode(ErrorCode.NetServerError);
						mRespnse.setHttpStatus(msg.arg2);
					} else {
						mRespnse.setErrorCode(ErrorCode.NETTIMEOUT);
					}
					activity.normalDialog.showError(mRespnse);
					activity.normalDialog.reset();
				}
				break;
		}
		// Runs for every message, including unhandled what values, after the switch.
		super.handleMessage(msg);
	}
}
