/*
 * Routes clicks on the authentication screen by view id. The SMS-code buttons resend the
 * activity's smsRequest with its requestParams. The voice button sends a
 * SendRetrievePayPasswordVoiceRequest, whose response reaches the activity through
 * AuthenticationListenCallback. The remaining buttons only close the recode popup or the dialogs.
 * Ids outside these five cases are ignored.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.api.request.SendRetrievePayPasswordVoiceRequest;
import com.brimelix.app.util.KeyboardUtil;

class AuthenticationButtonClickListener
implements View.OnClickListener
{
  final AuthenticationActivity activity;
  AuthenticationButtonClickListener(AuthenticationActivity authenticationactivity)
  {
    super();
    activity = authenticationactivity;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    //获取短信验证码按钮
    case R.id.authentic_btn_smscode:
      KeyboardUtil.hideKeyboard(this.activity);
      this.activity.smsRequest.sendRequest(this.activity.requestParams);
      return;
    //收不到？弹出对话框中点击免费获取验证码按钮
    case R.id.btn_recode:
    	this.activity.recodePopup.dismiss();
    	this.activity.loadingDialog.showDelayed();
    	// The resend reuses the same smsRequest and requestParams as the first SMS button, so both
    	// paths report back through the same handler.
    	this.activity.smsRequest.sendRequest(this.activity.requestParams);
        return;
    case R.id.btn_long:
        this.activity.dismissDialogs();
        return;
    //收到收不到按钮后出现的对话框中点击取消按钮
    case R.id.btn_cancer:
		this.activity.recodePopup.dismiss();
		return;
	//收到收不到按钮后出现的对话框中点击免费获取语音按钮
	case R.id.btn_listen:
    	this.activity.recodePopup.dismiss();
    	this.activity.loadingDialog.showDelayed();
    	(new SendRetrievePayPasswordVoiceRequest(this.activity.listener, new AuthenticationListenCallback(this))).sendRequest(this.activity.requestParams);
    	return;
    }
  }
}
