/*
 * Checks an SMS verification code for one of three flows chosen from intent extras: phone number
 * change, password retrieval, or registration, which is the fallback when neither other flag is
 * set. Each button sends the flow's send, resend, voice or check request through callbackHandler.
 * The handle methods turn finished requests into dialogs, countdown restarts or navigation. A
 * passed check opens SetBrimelixPwdActivity, or in the current-account phone-change flow sends an
 * update request whose outcome keeps or rolls back the stored phone number. An SMS content
 * observer is registered in onCreate and removed in onDestroy.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.CheckNewPhoneNumberCodeRequest;
import com.brimelix.app.api.request.CheckOldPhoneNumberCodeRequest;
import com.brimelix.app.api.request.CheckRegisterCodeRequest;
import com.brimelix.app.api.request.CheckRetrievePasswordCodeRequest;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;
import com.brimelix.app.api.request.SendNewPhoneNumberVoiceRequest;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;
import com.brimelix.app.api.request.SendOldPhoneNumberVoiceRequest;
import com.brimelix.app.api.request.SendRegisterCodeRequest;
import com.brimelix.app.api.request.SendRegisterVoiceRequest;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;
import com.brimelix.app.api.request.SendRetrievePasswordVoiceRequest;
import com.brimelix.app.api.request.UpdatePhoneNumberRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.RecodePopupWindow;

import java.util.HashMap;

public class CheckSmsCodeActivity extends BaseActivity implements View.OnClickListener
{

  private String phone;// 手机号码
  private Context context = CheckSmsCodeActivity.this;
  private String originalPhone;// 原始手机号码
  private String previousStoredPhone;
  private boolean isUpdatePhone = false;// 是否是从更换手机号进来的
  /**
   * Never assigned in this class. When true, every phone-change branch uses the old-phone requests
   * and the logged-in account's number instead of phone.
   */
  boolean useCurrentAccount = false;// 是否是使用的当前账号（老手机），若为false，就是新手机
  private boolean isRetrievePwd = false;// 是忘记密码进来的
  private boolean isRegister = false;// 注册进来
  private final int requestCode = 57361;
  // 短信的地址
  final private String smsUriString = "content://sms";
  private Uri inboxUri = Uri.parse("content://sms/inbox");

  TextView sendPhoneView;
  EditText authCodeInput;
  Button getCodeButton;
  CircleProgressBar timerProgress;
  Button confirmButton;
  RecodePopupWindow confirmDialog;
  PromptDialog loadingDialog4;

  // 倒计时空闲默认60
  int countdownSeconds = 60;

  /**
   * Passed as the handler argument to every request sent here except the user-info refresh, which
   * gets null.
   */
  WeakActivityHandler callbackHandler = new CheckSmsCodeHandler(this, this);

  // 计时
  final Handler timerHandler = new CheckSmsCountdownHandler(this);

  private ContentObserver smsObserver = new CheckSmsObserver(this, timerHandler);

  private void runStartupTasks()
  {
    sendPhoneView = (TextView) findViewById(R.id.send_phone_code);
    authCodeInput = (EditText) findViewById(R.id.et_authcode);
    getCodeButton = (Button) findViewById(R.id.btn_get_code);
    getCodeButton.setOnClickListener(this);
    timerProgress = (CircleProgressBar) findViewById(R.id.cpb_timer);
    confirmButton = (Button) findViewById(R.id.btn_long);
    confirmButton.setText("确定");
    confirmButton.setEnabled(false);
    authCodeInput.addTextChangedListener(new CheckSmsTextWatcher(this));
  }

  private void setListeners()
  {
    confirmButton.setOnClickListener(this);
    getCodeButton.setOnClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_authcode);
    TopBarController topbar = new TopBarController(this);
    topbar.setTextsAndVisibility("", "填写验证码", "", TopBarVisibility.ShowLeft);
    topbar.setBackClickListener(new CheckSmsBackClickListener(this));
    runStartupTasks();
    setListeners();

    // 参数传值
    Intent intent = super.getIntent();
    phone = intent.getStringExtra("phone");
    // Copy of the intent's number; the password-reset navigation and the phone update request both
    // use this copy.
    originalPhone = phone;
    isUpdatePhone = intent.getBooleanExtra("updatePhone", false);
    isRetrievePwd = intent.getBooleanExtra("retrievePwd", false);
    isRegister = intent.getBooleanExtra("isRegister", false);
    sendPhoneView.setText(Utils.maskPhone(phone));

    authCodeInput.setFocusable(true);
    authCodeInput.setFocusableInTouchMode(true);
    authCodeInput.requestFocus();
    loadingDialog4 = new PromptDialog(this, "", true, true, false);
    // 确认不收到短信弹出框
    confirmDialog = new RecodePopupWindow(this, this);
    Uri contenrUri = Uri.parse(smsUriString);
    // Passing true for notifyForDescendants means changes under child URIs such as the inbox also
    // reach smsObserver.
    getContentResolver().registerContentObserver(contenrUri, true, smsObserver);
    // With any flag set, the screen opens as if a code had just been sent: the countdown resets to
    // 60, the get-code button is hidden and the progress is shown. With none set, the get-code
    // button stays visible.
    if (isUpdatePhone || useCurrentAccount || isRetrievePwd || isRegister)
    {
      // 开始倒计时
      countdownSeconds = 60;
      getCodeButton.setVisibility(View.GONE);
      timerProgress.setVisibility(View.VISIBLE);
      // Removing pending 4097 messages first means repeated starts leave only one delayed 4097
      // message from these calls.
      timerHandler.removeMessages(4097);
      timerHandler.sendMessageDelayed(timerHandler.obtainMessage(4097), 200);
    }
  }

  @Override
  protected void onDestroy()
  {
    // Both dialogs are dismissed before the activity goes away so no dialog window outlives it;
    // unregistering the observer pairs with the registration in onCreate.
    if (loadingDialog4 != null)
    {
      loadingDialog4.dismiss();
    }
    if (confirmDialog != null)
    {
      confirmDialog.dismiss();
    }
    getContentResolver().unregisterContentObserver(smsObserver);
    super.onDestroy();
  }

  private void submitCode()
  {
    String code = authCodeInput.getText().toString();
    // Empty input only shows a prompt; no request is sent and the loading dialog stays hidden.
    if (Utils.isEmpty(code))
    {
      normalDialog.showMessage("请输入您的短信验证码！", false);
      normalDialog.reset();
    } else
    {
      HashMap<String, String> params = new HashMap<String, String>();
      // String concatenation turns a null phone into the text "null" rather than failing, so a
      // missing extra sends phoneNumber=null.
      params.put("phoneNumber", "" + phone);
      params.put("code", "" + code);
      // Flags are tested in a fixed order: isUpdatePhone wins over isRetrievePwd. Anything else,
      // even with isRegister false, is checked as registration.
      if (isUpdatePhone)
      {
        if (useCurrentAccount)// 旧手机
        {
          // Overwrites the phoneNumber put above with the logged-in user's stored number, so the
          // old phone is checked instead of the intent's number.
          params.put("phoneNumber", "" + userInfo.getPhoneNumber());
          new CheckOldPhoneNumberCodeRequest(callbackHandler, new CheckSmsCodeOldPhoneCallback(this)).sendRequest(params);
        } else
        {
          // 验证新手机验证码
          new CheckNewPhoneNumberCodeRequest(callbackHandler, new CheckSmsSendCallback(this)).sendRequest(params);
        }
      } else if (isRetrievePwd)
      {
        new CheckRetrievePasswordCodeRequest(callbackHandler, new CheckSmsVerifyCallback(this)).sendRequest(params);
      } else
      {
        new CheckRegisterCodeRequest(callbackHandler, new CheckSmsStatusCallback(this)).sendRequest(params);
      }
      loadingDialog.showDelayed();
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
      // 获取验证码
      case R.id.btn_get_code:
        HashMap<String, String> params = new HashMap<String, String>();
        // Send requests key the number as id, unlike the phoneNumber key used by the check
        // requests.
        params.put("id", "" + phone);
        if (isUpdatePhone)
        {
          if (useCurrentAccount)// 旧手机
          {
            params.put("id", "" + BrimelixApplication.getUserInfo().getPhoneNumber());
            new SendOldPhoneNumberCodeRequest(callbackHandler, new CheckSmsOldPhoneCodeCallback(this)).sendRequest(params);
          } else
          {
            // 新手机
            new SendNewPhoneNumberCodeRequest(callbackHandler, new CheckSmsCodeResponseHandler(this)).sendRequest(params);
          }

        } else if (isRetrievePwd)
        {
          // 忘记密码进入
          new SendRetrievePasswordCodeRequest(callbackHandler, new CheckSmsRetrieveCodeCallback(this)).sendRequest(params);
        } else
        {
          // 注册进入
          new SendRegisterCodeRequest(callbackHandler, new CheckSmsCodeRegisterCallback(this)).sendRequest(params);
        }
        loadingDialog.showDelayed();
        break;
      case R.id.btn_long:
        submitCode();
        break;
      // 点击消息框的取消按钮
      case R.id.btn_cancer:
        confirmDialog.dismiss();
        break;
      // 隐藏键盘
      case R.id.ll_reg_kongbai:
        KeyboardUtil.hideKeyboard(this);
        break;
      // 重新发送
      case R.id.btn_recode:
        // Resend logs two analytics events and routes by flow the same way as get-code, but with
        // different callbacks. It then closes the popup and shows the toast at once, before any
        // response arrives.
        AnalyticsHelper.onEvent(context, "Type");
        AnalyticsHelper.onEvent(context, "重新发送验证码");
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("id", "" + phone);
        if (isUpdatePhone)
        {
          if (useCurrentAccount)// 旧手机
          {
            params1.put("id", "" + BrimelixApplication.getUserInfo().getPhoneNumber());
            new SendOldPhoneNumberCodeRequest(callbackHandler, new CheckSmsResendResultCallback(this)).sendRequest(params1);
          } else
          {
            // 新手机
            new SendNewPhoneNumberCodeRequest(callbackHandler, new CheckSmsTokenCallback(this)).sendRequest(params1);
          }
        } else if (isRetrievePwd)
        {
          // 忘记密码进入
          new SendRetrievePasswordCodeRequest(callbackHandler, new CheckSmsCodeRetrieveResponseHandler(this)).sendRequest(params1);
        } else
        {
          // 注册进入
          new SendRegisterCodeRequest(callbackHandler, new CheckSmsRegisterCodeCallback(this)).sendRequest(params1);
        }
        confirmDialog.dismiss();
        loadingDialog.showDelayed();
        Toast.makeText(currentActivity, "已重新发送验证码", Toast.LENGTH_LONG).show();
        break;
      // 接听电话
      case R.id.btn_listen:
        AnalyticsHelper.onEvent(context, "Type");
        AnalyticsHelper.onEvent(context, "收听语音验证码");
        HashMap<String, String> paramsVoice = new HashMap<String, String>();
        paramsVoice.put("id", "" + phone);
        // The toast is shown before the request is sent, so it appears whatever the outcome.
        Toast.makeText(this, "你将接到号码为400-555-0199的语音电话，请耐心等候。", Toast.LENGTH_LONG).show();
        if (isUpdatePhone)
        {
          // 修改手机号进入
          if (useCurrentAccount)// 旧手机
          {
            paramsVoice.put("id", "" + BrimelixApplication.getUserInfo().getPhoneNumber());
            new SendOldPhoneNumberVoiceRequest(callbackHandler, new CheckSmsOldPhoneVoiceCallback(this)).sendRequest(paramsVoice);
          } else
          {
            // 新手机
            new SendNewPhoneNumberVoiceRequest(callbackHandler, new CheckSmsNewPhoneVoiceCallback(this)).sendRequest(paramsVoice);
          }
        } else if (isRetrievePwd)
        {
          // 忘记密码进入
          new SendRetrievePasswordVoiceRequest(callbackHandler, new CheckSmsCodeCallback(this)).sendRequest(paramsVoice);
        } else
        {
          // 注册进入
          new SendRegisterVoiceRequest(callbackHandler, new CheckSmsRegisterVoiceCallback(this)).sendRequest(paramsVoice);
        }

        loadingDialog.showDelayed();
        confirmDialog.dismiss();
        break;
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, so coming back to this screen reopens the keyboard on the code field.
    KeyboardUtil.showKeyboard(authCodeInput);
  }

  /**
   * 请求验证码返回
   */
  void handleSendCodeResult(HttpRequest data)
  {
    // The loading dialog is hidden before the null check, so even a null result closes it; null
    // changes nothing else.
    loadingDialog.hide();
    if (data != null)
    {
      if (!data.success)
      {
        normalDialog.showError(data.errorInfo);
        normalDialog.reset();
      } else
      {
        // A successful send restarts the same countdown as onCreate: 60 seconds, get-code hidden,
        // progress shown.
        countdownSeconds = 60;
        getCodeButton.setVisibility(View.GONE);
        timerProgress.setVisibility(View.VISIBLE);
        timerHandler.removeMessages(4097);
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(4097), 200);
      }
    }
  }

  /**
   * 注册验证
   */
  void handleRegisterVerifyResult(CheckRegisterCodeRequest data)
  {
    if (data != null)
    {
      // Zeroed for any non-null response, whether the check passed or not; the other check
      // handlers do the same.
      countdownSeconds = 0;
      if (data.success)
      {
        Intent intent = new Intent(this, SetBrimelixPwdActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        finish();
      } else
      {
        // With success false, httpSuccess true means the server answered and rejected the code,
        // which gets a fixed message. Otherwise the request itself failed and the server's
        // errorInfo is shown.
        if (data.httpSuccess)
        {
          normalDialog.showMessage("验证码有误", false);
        } else
        {
          normalDialog.showError(data.errorInfo);
        }
        normalDialog.reset();
      }
    }
  }

  /**
   * 处理重置密码验证码结果
   */
  void handleResetPwdVerifyResult(CheckRetrievePasswordCodeRequest data)
  {
    if (data != null)
    {
      countdownSeconds = 0;
      if (data.success)
      {
        // Unlike registration, this passes isUpdatePwd and the original intent number.
        Intent intent = new Intent(this, SetBrimelixPwdActivity.class);
        intent.putExtra("isUpdatePwd", true);
        intent.putExtra("phone", originalPhone);
        startActivity(intent);
        finish();
      } else
      {
        if (data.httpSuccess)
        {
          normalDialog.showMessage("验证码有误", false);
        } else
        {
          normalDialog.showError(data.errorInfo);
        }
        normalDialog.reset();
      }
    }
  }

  void handleUpdatePhoneVerifyResult(CheckOldPhoneNumberCodeRequest data)
  {
    if (data != null)
    {
      countdownSeconds = 0;
      if (data.success)
      {
        // The stored phone is set to originalPhone before the update request and again when that
        // request succeeds; the earlier value is put back if the request fails.
        previousStoredPhone = BrimelixApplication.getUserInfo().getPhoneNumber();
        BrimelixApplication.getUserInfo().setPhoneNumber(originalPhone);
        // 验证手机号码带上原始的手机号码
        HashMap<String, String> params = new HashMap<String, String>();
        // The update sends originalPhone as id, while the code check above used the account's
        // stored number.
        params.put("id", "" + originalPhone);
        new UpdatePhoneNumberRequest(callbackHandler, new CheckSmsCheckCallback(this)).sendRequest(params);
        loadingDialog.showDelayed();
      } else
      {
        if (data.httpSuccess)
        {
          normalDialog.showMessage("验证码有误", false);
        } else
        {
          normalDialog.showError(data.errorInfo);
        }
        normalDialog.reset();
      }
    }
  }

  void handleOriginalPhoneVerifyResult(CheckNewPhoneNumberCodeRequest data)
  {
    if (data != null)
    {
      countdownSeconds = 0;
      if (data.success)// 新手机验证成功,提示确认将继续验证原手机
      {
        // A passed new-phone check does not finish the screen; loadingDialog4 asks to continue
        // with the original phone, and its button listener handles the next step.
        loadingDialog4.showMessage("确认将继续验证原手机", false);
        loadingDialog4.setButtonsListener(new CheckSmsSendClickListener(this));
        loadingDialog4.reset();
      } else
      {
        if (data.httpSuccess)
        {
          normalDialog.showMessage("验证码有误", false);
        } else
        {
          normalDialog.showError(data.errorInfo);
        }
        normalDialog.reset();
      }
    }
  }

  void handleChangePhoneResult(UpdatePhoneNumberRequest data)
  {
    if (data != null)
    {
      if (data.success)
      {
        BrimelixApplication.getUserInfo().setPhoneNumber(originalPhone);
        // 请求用户的信息
        new UpdateUserInfoRequest(null, null).sendRequest(null);
        normalDialog.showMessage("更换号码成功", false);
        // Not cancelable, so the success dialog can only be left through its buttons, whose clicks
        // go to CheckSmsCloseClickListener.
        normalDialog.setCancelable(false);
        normalDialog.setButtonsListener(new CheckSmsCloseClickListener(this));
        normalDialog.reset();
      } else
      {
        BrimelixApplication.getUserInfo().setPhoneNumber(previousStoredPhone);
        normalDialog.showError(data.errorInfo);
        normalDialog.reset();
      }
    }
  }

}
