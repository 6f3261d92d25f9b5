/*
 * Re-login screen for a user whose phone number is already known. It shows the number masked and
 * the saved avatar, reads a password through a custom security keyboard, and sends the phone
 * number with the DES-encrypted password as a login request. handleLoginResult then sends a
 * success to gesture-password setup or the main menu, and shows a failure in the shared dialog
 * with buttons that depend on the error. onCreate must look up the views before it binds
 * listeners, and the local broadcast receiver it registers is unregistered in onDestroy.
 */
package com.brimelix.app.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.LoginRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SecurityKeyboard2;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;

public class LoginAgainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays empty unless a user is logged in, so the masked text shown is then empty too.
	 */
	String phoneNumber = "";
	private Button registerButton;
	Button loginButton;
	EditText passwordEdit;
	private TextView phoneText;
	private TextView forgetPwdText;
	private ImageView headerImage;
	private TextView changeAccountView;
	private UserInfo userInfo2;
	SecurityKeyboard2 securityKeyboard;
	private String maskedPhone = "";
	/**
	 * Set from the launching intent and refreshed in onNewIntent; it decides whether a successful
	 * login leads to resetting the gesture password.
	 */
	private boolean forgetGesturePwd = false;
	PromptDialog verifyCodeDialog;
	private String headerTag = "header";
	private Context context = this;
	private BroadcastReceiver finishReceiver = new LoginAgainFinishReceiver(
			this);
	WeakActivityHandler loginCallback = new LoginAgainMessageHandler(this, this);
	ScrollView scrollView;
	/**
	 * Passed to SecurityKeyboard2.create as the handler for the password field's keyboard.
	 */
	final Handler keyboardHandler = new LoginAgainProgressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_again);
		LocalBroadcastHelper.registerReceiver(finishReceiver, new IntentFilter(
				"finish_LoginAgainActivity"));
		userInfo2 = BrimelixApplication.getUserInfo();

		if (BrimelixApplication.isLoggedIn()) {
			phoneNumber = userInfo2.getPhoneNumber();
		}
		// An 11-digit number keeps its first three and last two digits, for example 13812345678
		// becomes 138******78; any other length is shown unchanged.
		if (phoneNumber.length() == 11) {
			StringBuilder sb = new StringBuilder(phoneNumber);
			sb = sb.replace(3, 9, "******");
			maskedPhone = sb.toString();
		} else {
			maskedPhone = phoneNumber;
		}
		// This must run after maskedPhone is set, because it writes that text into phoneText, and
		// before bindListeners, which needs the views it finds.
		dismissDialogs();
		bindListeners();
		forgetGesturePwd = getIntent().getBooleanExtra("isForgetGesturePwd",
				false);
		runStartupTasks();
		// Built only after masking, so the confirmation text carries the masked number rather than
		// the full one.
		verifyCodeDialog = new PromptDialog(this, "我们将发送验证码短信到这个号码\n"
				+ maskedPhone, true, true, false);
		verifyCodeDialog.setTitle("确认手机号码");
		verifyCodeDialog.setConfirmListener(new LoginAgainSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the dialog and receiver created in onCreate, so neither outlives the
		// activity.
		verifyCodeDialog.dismiss();
		LocalBroadcastHelper.unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		// A reused instance takes the flag from the newest intent, so a later forgot-gesture
		// request still leads to the gesture reset path.
		forgetGesturePwd = newIntent.getBooleanExtra("isForgetGesturePwd",
				false);
		super.onNewIntent(newIntent);
	}

	@SuppressLint("NewApi")
	private void dismissDialogs() {

		registerButton = (Button) findViewById(R.id.btn_again_reg);
		loginButton = (Button) findViewById(R.id.btn_long);
		loginButton.setText("登录");
		loginButton.setEnabled(false);
		scrollView = (ScrollView) findViewById(R.id.loging_again_scrollview);
		headerImage = (ImageView) findViewById(R.id.iv_again_header);
		phoneText = (TextView) findViewById(R.id.tv_again_phone);
		phoneText.setText(maskedPhone);
		forgetPwdText = (TextView) findViewById(R.id.tv_again_wangpwd);
		changeAccountView = (TextView) findViewById(R.id.tv_change_account);
		passwordEdit = (EditText) findViewById(R.id.et_again_pwd);
		securityKeyboard = SecurityKeyboard2.create(
				(ViewGroup) findViewById(R.id.security_keyboard_root_layout),
				passwordEdit, keyboardHandler,
				32);
		// View.addOnLayoutChangeListener exists only from API level 11, so older devices skip the
		// scroll adjustment.
		if (BrimelixApplication.getSdkVersion() > 10) {
			scrollView.addOnLayoutChangeListener(new ScrollLayoutListener(this));

		}
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

	}

	private void bindListeners() {
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		changeAccountView.setOnClickListener(this);
	}

	private void login() {
		String tempPwd = passwordEdit.getText().toString();
		// An empty field shows a prompt and sends nothing.
		if (tempPwd.equals("") || tempPwd == null) {
			Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
		} else {
			if (securityKeyboard != null) {
				securityKeyboard.hide();
			}
			HashMap<String, String> args = new HashMap<String, String>();
			// The request carries only the phone number and the DES-encrypted password; the reply
			// comes back through loginCallback and LoginAgainCallback.
			args.put("PhoneNumber", "" + phoneNumber);
			args.put("Password", "" + DesEncryptor.encrypt("" + tempPwd));
			loadingDialog.showDelayed();
			LoginRequest request = new LoginRequest(loginCallback,
					new LoginAgainCallback(this));
			request.sendRequest(args);
		}

	}

	void handleLoginResult(LoginRequest loginResult) {
		// A null result is ignored and leaves the screen as it is.
		if (loginResult != null) {
			if (loginResult.success) { // 登录成功
				passwordEdit.setText("");
				AnalyticsHelper.onEvent(this, "lognin_succes");
				// The stored value "none" means no gesture password is saved, so the user is sent
				// to set one up.
				String gesturePwd = PreferenceCache
						.getString2("shared_other", "gesturePwd", "none");
				if (!"none".equals(gesturePwd)) {
					if (forgetGesturePwd) {
						// 忘记手势密码重新设定
						Intent i = new Intent(this, GestureEditActivity.class);
						i.putExtra("isGoMenu", true);
						startActivity(i);
					} else {
						// 直接进入主界面
						startActivity(new Intent(this, MenuActivity.class));
					}
				} else {
					// 设置手势密码
					Intent i = new Intent(this, GestureEditActivity.class);
					i.putExtra("isGoMenu", true);
					startActivity(i);
				}

			} else {
				AnalyticsHelper.onEvent(this, "lognin_fail");
				passwordEdit.getEditableText().clear();
				// This value is not used in the branches below, which each fetch their own text.
				String authFailure = getString(R.string.login_error_msg);

				normalDialog.setTitle("登录失败");

				if (loginResult.passwordError != null) {

					CharSequence message;
					// A locked account shows the lock length in minutes and offers a
					// forgot-password button or cancel.
					if (loginResult.errorInfo.code == ErrorCode.UserAcLocked) {

						message = getString(R.string.login_error_msg_locked,
								Utils.formatMinutes(loginResult.passwordError.lockTimeLength));
						normalDialog.setForceButtonMode(true);
						normalDialog.setConfirmText("找回密码");
						normalDialog.setConfirmListener(new LoginAgainForgetPwdListener(this));
						normalDialog.setCancelText("取消");
						normalDialog.setCancelListener(new LoginAgainDismissListener2(this));
					} else {

						// With passwordCount 5 the threshold is 3. At 4 attempts left the generic
						// message with a single button appears; at 2 left the remaining count
						// appears with forgot-password and retry buttons. At 3 or fewer allowed
						// attempts the count message always appears.
						if ((loginResult.passwordError.surplusErrorCount >= loginResult.passwordError.passwordCount
								- 3 + 1)
								&& loginResult.passwordError.passwordCount > 3) {
							message = getString(R.string.login_error_msg);
							normalDialog.setForceButtonMode(false);
							normalDialog
									.setButtonsListener(new LoginAgainCancelListener2(this));

						} else {
							normalDialog.setForceButtonMode(true);
							message = Html
									.fromHtml(getString(
											R.string.login_error_msg_count,
											loginResult.passwordError.surplusErrorCount));
							normalDialog.setConfirmText("找回密码");
							normalDialog.setConfirmListener(new LoginAgainForgetPwdListener2(
									this));
							normalDialog.setCancelText("重新输入");
							normalDialog.setCancelListener(new LoginAgainCancelListener(this));
						}

					}
					normalDialog.showLinkMessage(message);
				} else {

					normalDialog.setForceButtonMode(false);
					normalDialog.setButtonsListener(new LoginAgainDismissListener(this));
					normalDialog.showError(loginResult.errorInfo);
				}
				// Called only after the title, message and buttons for this result have been set.
				normalDialog.reset();
			}
		}

	}

	public void runStartupTasks() {
		// The avatar loads only when a user is logged in and has extended info; otherwise the
		// layout's default image stays.
		if (BrimelixApplication.isLoggedIn()) {

			if (userInfo2 != null) {
				if (userInfo2.extInfo != null) {
					GlideImageLoader.loadImage(ApiConfig.avatarUrl
							+ userInfo2.extInfo.avatar, headerImage,
							R.drawable.common_img_user,
							R.drawable.common_img_user, 0);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Clearing focus and hiding the system keyboard keeps the screen from opening with the
		// soft keyboard up.
		passwordEdit.clearFocus();
		KeyboardUtil.hideKeyboard(LoginAgainActivity.this);

		super.onStart();

	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		Class c = null;
		switch (v.getId()) {
		case R.id.tv_again_wangpwd:
			// Forgot-password does not navigate; it calls reset on the phone-confirmation dialog
			// built in onCreate, whose confirm listener takes over.
			verifyCodeDialog.reset();
			break;

		case R.id.btn_long:
			login();
			break;
		case R.id.btn_again_reg:
			c = RegisterActivity.class;
			break;
		case R.id.tv_change_account:
			// Lets LoginActivity know it was opened to switch accounts.
			i.putExtra("changeAccountIsOpen", true);
			c = LoginActivity.class;
			break;
		default:
			break;
		}
		// Only register and change-account set a target class, so the other cases start no
		// activity.
		if (c != null) {
			i.setClass(this, c);
			startActivity(i);
		}

	}
}
