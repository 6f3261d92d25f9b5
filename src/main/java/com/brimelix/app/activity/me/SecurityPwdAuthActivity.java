/*
 * Handles the login password in two modes on one screen: checking the current password, and then
 * setting a new one. Normally the user enters the current password; when handleVerifyResult gets a
 * success, it stores the returned requestId and dismissDialogs switches the same fields into reset
 * mode. When the "isDisplayResetPwd" extra is set, the screen opens directly in reset mode with
 * the requestId taken from the intent. Failed checks lead to a lock dialog, a remaining-attempts
 * warning or a simple retry dialog, depending on the verifyInfo counts.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.ResetLoginPasswordRequest;
import com.brimelix.app.api.request.VerifyLoginPasswordRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.SecurityKeyboard2;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

/**
 * @ClassName: SecurityPwdAuthActivity
 * @Description: 密码验证
 * 
 */
public class SecurityPwdAuthActivity extends BaseActivity{
	SecurityKeyboard2 keyboard; // 键盘
	private TopBarController titleBar;
	private TextView authText; // 输入密码提示
	EditText pwdEdit; // 密码输入框
	Button displayPwdButton;
	Button confirmButton; // 确认按钮
	private CircleProgressBar timerProgress;
	Context context = this;
	boolean displayPwd = false;
	/**
	 * True once the screen is collecting a new password rather than checking the current one.
	 */
	boolean resetMode = false;
	String password = "";
	/**
	 * Issued by a successful verify, or passed in the intent; it may be null if the extra is
	 * missing.
	 */
	String requestId = "";
	private PromptDialog promptDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_security_pwdauth);
		titleBar = new TopBarController(this);
		runStartupTasks();
		Intent intent = getIntent();
		resetMode = intent.getBooleanExtra("isDisplayResetPwd", false);
		if (!resetMode) {
			titleBar.setTextsAndVisibility("", "密码验证", "", TopBarVisibility.ShowLeft);
			authText.setText("请输入密码以验证身份");
		} else {
			requestId = intent.getStringExtra("requestId");
			dismissDialogs();
		}
		titleBar.setBackClickListener(new ToSecurityAuthListener(this));
		promptDialog = new PromptDialog(this, "", true, true, false);
	}

	// 销毁时释放对话框
	@Override
	protected void onDestroy() {
		if (promptDialog != null) {
			promptDialog.dismiss();
		}
		super.onDestroy();
	}

	/** 初始化控件 */
	private void runStartupTasks() {
		authText = (TextView) findViewById(R.id.tv_security_auth_text);
		pwdEdit = (EditText) findViewById(R.id.et_loginpwd);
		displayPwdButton = (Button) findViewById(R.id.btn_pwd_display);
		confirmButton = (Button) findViewById(R.id.btn_long);
		timerProgress = (CircleProgressBar) findViewById(R.id.cpb_timer);
		keyboard = SecurityKeyboard2.create(
				(ViewGroup) findViewById(R.id.security_keyboard_root_layout),
				pwdEdit, null, 32);
		displayPwdButton.setOnClickListener(new PasswordVisibilityListener(this));
		confirmButton.setText("确定");
		// Starts disabled; enabling depends on PwdTextWatcher, which is attached to the password
		// field below.
		confirmButton.setEnabled(false);
		pwdEdit.addTextChangedListener(new PwdTextWatcher(this));
		confirmButton.setOnClickListener(new LoginPwdVerifyClickListener(this));
	}

	/**重置登录密码**/
	private void dismissDialogs() {
		// Reuses the same field for the new password: it clears the text and replaces the confirm
		// listener with PayPwdSubmitClickListener.
		titleBar.setTitle("重新设置密码");
		authText.setText("请输入6-25长度的密码");
		pwdEdit.setHint("新登录密码");
		pwdEdit.setText("");
		confirmButton.setOnClickListener(new PayPwdSubmitClickListener(this));
	}

	/** 此处重置密码与验证密码的处理 */
	void handleResetResult(ResetLoginPasswordRequest request) {
		loadingDialog.hide();
		// A null result is ignored once the loading dialog has been hidden.
		if (request == null) {
			return;
		}
		if (request.success) {
			normalDialog.setForceButtonMode(false);
			normalDialog.showLinkText("重置密码成功，请重新登录");
			normalDialog.setButtonsListener(new ToSecurityManagementListener(this));
			normalDialog.reset();
		} else {
			normalDialog.showError(request.errorInfo);
			normalDialog.reset();
		}
	}

	void handleVerifyResult(VerifyLoginPasswordRequest request) {
		loadingDialog.hide();
		if (request.success) {
			// Keeps the requestId from the server so the reset submit can refer to this
			// verification.
			requestId = request.requestId;
			dismissDialogs();
			return;
		}
		// On a transport failure, nothing is shown beyond hiding the loading dialog.
		if (!request.httpSuccess) {
			return;
		}
		if (keyboard != null) {
			keyboard.hideAnimated();
		}
		// The wrong entry is cleared so the user types the password again from the start.
		pwdEdit.getEditableText().clear();
		CharSequence msg = getString(R.string.login_error_msg);
		if (request.verifyInfo != null) {
			if (request.errorInfo.code == ErrorCode.UserAcLocked) {
				msg = getString(R.string.login_error_msg_locked,
						Utils.formatMinutes(request.verifyInfo.lockTimeLength));
				normalDialog.setForceButtonMode(true);
				normalDialog.setConfirmText("忘记密码");
				normalDialog.setButtonsListener(new ForgotAuthCodeClickListener(this));
				normalDialog.setCancelText("取消");
				normalDialog.setCancelListener(new DismissDialogClickListener(this));
			} else if (request.verifyInfo.surplusErrorCount < request.verifyInfo.passwordCount
					- 3 + 1 || request.verifyInfo.passwordCount <= 3) {
				normalDialog.setForceButtonMode(true);
				msg = Html.fromHtml(getString(R.string.login_error_msg_count,
						request.verifyInfo.surplusErrorCount));
				normalDialog.setConfirmText("忘记密码");
				normalDialog.setButtonsListener(new VerifyAuthCodeNavClickListener(this));
				normalDialog.setCancelText("重新输入");
				normalDialog.setCancelListener(new RetryClickListener2(this));
			} else {
				normalDialog.setForceButtonMode(false);
				msg = getString(R.string.login_error_msg);
				normalDialog.setButtonsListener(new RetryClickListener(this));
			}
			normalDialog.showLinkMessage(msg);
		} else {
			normalDialog.setForceButtonMode(false);
			normalDialog.setButtonsListener(new CloseClickListener(this));
			normalDialog.showError(request.errorInfo);
		}
		normalDialog.reset();
	}
	
	WeakActivityHandler resultListener = new SecurityPwdAuthHandler(this, this);
}
