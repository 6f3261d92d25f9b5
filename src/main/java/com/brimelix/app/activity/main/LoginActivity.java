/*
 * Logs a user in with phone number and password, then sends them to gesture verification or
 * gesture setup. runStartupTasks wires the inputs, a custom security keyboard on the password
 * field and the top bar. One text watcher is attached to both fields, and the login button starts
 * disabled. Tapping the button runs dismissDialogs, which checks the input, encrypts the password
 * and sends LoginRequest with LoginCallback. handleLoginResult turns a finished LoginRequest into
 * navigation or an error dialog.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.activity.me.GestureVerifyActivity;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SecurityKeyboard2;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private boolean changeAccount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		runStartupTasks();
		// Read after setup; it matters only once a login succeeds, when it decides whether the
		// previous account's cached data is cleared.
		this.changeAccount = this.getIntent().getBooleanExtra(
				"changeAccountIsOpen", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	public Context context = this;
	private WeakActivityHandler netCallback = new LoginMessageHandler(this,this);
	EditText phoneInput, pwdInput;
	SecurityKeyboard2 securityKeyboard;
	Button loginButton;
	private TextView forgetPwdLink;

	private TextWatcher inputWatcher = new LoginInputWatcher(this);
	
	final Handler progressHandler = new LoginProgressHandler(this);

	
	/**
	 * A null result is ignored. On success the activity starts a gesture screen and always
	 * finishes. On failure the password field is cleared, and normalDialog is set up for the case
	 * and shown.
	 */
	void handleLoginResult(LoginRequest res) {
		if (res != null) {
			if (res.success) {
				AnalyticsHelper.onEvent(LoginActivity.this, "lognin_succes");// 登陆成功
				// Switching accounts drops the previous user's gesture password and cached account
				// data, reloads the invest list, and sends a local broadcast telling an earlier
				// login screen to close.
				if (changeAccount) {
					// 移除手势密码本地存储
					PreferenceCache.removePref("shared_other", "gesturePwd");
					// 移除账户总览的资产本地缓存
					PreferenceCache.removePref("cache_name", "assetDetail");
					PreferenceCache.removePref("cache_name", "assetOverview");
					PreferenceCache.removePref("cache_name", "bank_card_info");

					PreferenceCache.removePref("cache_name", "userConfig");
					PreferenceCache.removePref("cache_name", "myInvestList");
					PreferenceCache.removePref("default", "isClickBirthday");

					PreferenceCache.removePref("shared_other",
							"isShowGestureTrack");// 展示手势密码
					// 加载新的投资列表
					BrimelixApplication.loadMyInvestList();
					// 关闭上次登陆页面
					LocalBroadcastHelper
							.sendBroadcast(new Intent(
									"finish_LoginAgainActivity"));

				}
				String isOpenGesture = PreferenceCache.getString2(
						"shared_other", "gesturePwd", "none");// 读取是否设置过手势密码，如果none就没设置过
				// "none" is the default when nothing is stored, so an account with no saved
				// gesture, or one just cleared above, goes to GestureEditActivity with isGoMenu
				// set.
				if (!"none".equals(isOpenGesture)) {// 如果设置了手势进入
					Intent in = new Intent(LoginActivity.this,
							GestureVerifyActivity.class);
					startActivity(in);
				} else {// 没有设置手势密码就跳转到创建手势界面
					Intent in = new Intent(LoginActivity.this,
							GestureEditActivity.class);
					in.putExtra("isGoMenu", true);
					startActivity(new Intent(in));
				}
				finish();
			} else {
				AnalyticsHelper.onEvent(LoginActivity.this, "lognin_fail");// 登陆失败
				pwdInput.getEditableText().clear();
				String msg = getString(R.string.login_error_msg);
				normalDialog.setTitle("登录失败");
				CharSequence content;
				// A non-null passwordError means a password failure with attempt counters. Without
				// it, the generic error from errorInfo is shown with a single dismiss button.
				if (res.passwordError != null) {
					// For a locked account, the message includes the lock time formatted by
					// Utils.formatMinutes and offers password recovery or cancel.
					if (res.errorInfo.code == ErrorCode.UserAcLocked) {
						content = getString(R.string.login_error_msg_locked,
								Utils.formatMinutes(res.passwordError.lockTimeLength));
						// 用户找回密码
						normalDialog.setForceButtonMode(true);
						normalDialog.setConfirmText("找回密码");
						normalDialog.setConfirmListener(new LoginForgetPwdListener2(this));
						normalDialog.setCancelText("取消");
						normalDialog.setCancelListener(new LoginDismissListener2(this));
					} else if (res.passwordError.surplusErrorCount >= res.passwordError.passwordCount
							- 3 + 1
							&& res.passwordError.passwordCount > 3) {
						// The plain message appears while surplusErrorCount is at least
						// passwordCount - 2 and passwordCount is above 3. For example, with
						// passwordCount 5 it shows for 3 or 4 tries left; from 2 down, the count
						// message with a recovery option is used. With passwordCount 3 or less,
						// the count branch is always used.
						content = msg;
						normalDialog.setForceButtonMode(false);
						normalDialog.setButtonsListener(new LoginCancelListener(this));
					} else {
						normalDialog.setForceButtonMode(true);
						content = Html.fromHtml(getString(
								R.string.login_error_msg_count,
								res.passwordError.surplusErrorCount));
						normalDialog.setConfirmText("找回密码");
						normalDialog.setConfirmListener(new LoginForgetPwdListener(this));
						normalDialog.setCancelText("重新输入");
						normalDialog.setCancelListener(new LoginCancelListener2(this));
					}
					normalDialog.showLinkMessage(content);
				} else {
					normalDialog.setForceButtonMode(false);
					normalDialog.setButtonsListener(new LoginDismissListener(this));
					normalDialog.showError(res.errorInfo);
				}
				// Reached by every failure branch, so the dialog is shown whatever the case.
				normalDialog.reset();
			}
		}
	}

	private void runStartupTasks() {
		loginButton = (Button) this.findViewById(R.id.btn_long);
		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		pwdInput = (EditText) this.findViewById(R.id.et_pwd);
		forgetPwdLink = (TextView) this.findViewById(R.id.tv_login_wangpwd);

		forgetPwdLink.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		loginButton.setText("登录");
		loginButton.setEnabled(false);
		
		// The security keyboard is attached to the password field and works through
		// progressHandler.
		securityKeyboard = SecurityKeyboard2.create(
				(ViewGroup) this.findViewById(R.id.security_keyboard_root_layout),
				pwdInput, progressHandler, 32);
		

		TopBarController titleBar = new TopBarController(LoginActivity.this);
		titleBar.setTextsAndVisibility("取消", "登录", "注册", TopBarVisibility.HideAll);
		titleBar.setBackClickListener(new LoginBackListener(this));
		titleBar.setRightClickListener(new LoginRegisterListener(this));

		phoneInput.setOnFocusChangeListener(new LoginPhoneFocusListener(this));
		pwdInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		phoneInput.addTextChangedListener(inputWatcher);
		pwdInput.addTextChangedListener(inputWatcher);
		
	}

	/**
	 * Despite its name, this hides the security keyboard and starts the login. Nothing is sent
	 * when buildLoginParams has already shown an error and returned null.
	 */
	private void dismissDialogs() {
		if (securityKeyboard != null)
			securityKeyboard.hideAnimated();
		loginParams = buildLoginParams();
		if (loginParams != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("PhoneNumber", loginParams.getPhoneNumber() + "");
			// The password value is encrypted with DesEncryptor before sending, while the phone
			// number goes as typed after trimming.
			params.put("Password", "" + DesEncryptor.encrypt(loginParams.getLoginName() + ""));
			
			this.loadingDialog.showDelayed();
			new LoginRequest(netCallback, new LoginCallback(this)).sendRequest(params);
		}
	}

	private UserInfo loginParams;

	// 验证用户名和密码是否有效
	private UserInfo buildLoginParams() {
		UserInfo info = null;

		String phoneNo = phoneInput.getText().toString().trim();
		String password = this.pwdInput.getText().toString();

		if (Utils.isEmpty(phoneNo)) {
			normalDialog.showMessage("手机号码不能为空", false);
			normalDialog.reset();
			return info;
		}

		if (!Utils.isPhoneNumber(phoneNo)) {
			normalDialog.showMessage("请输入有效的手机号码", false);
			normalDialog.reset();
			return info;
		}

		if (Utils.isEmpty(password)) {
			normalDialog.showMessage("密码不能为空", false);
			normalDialog.reset();
			return info;
		}

		info = new UserInfo(phoneNo, password);
		return info;
	}

	@Override
	public void finish() {
		// Focus is cleared and the system keyboard hidden on every path that finishes this screen.
		if (this.phoneInput != null) {
			phoneInput.clearFocus();
		}
		KeyboardUtil.hideKeyboard(this);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_long:
			dismissDialogs();
			break;
		case R.id.tv_login_wangpwd: {
			Intent inte = new Intent(LoginActivity.this,
					ForgetPwdByLoginActivity.class);
			// Passes the typed phone number, or an empty string, so the recovery screen can fill
			// it in; ForgetPwdByLoginActivity skips an empty value.
			inte.putExtra("phoneNumber", Utils.isEmpty(phoneInput.getText()
					.toString()) ? "" : this.phoneInput.getText().toString());
			startActivity(inte);
			break;
		}
		}
	}
}
