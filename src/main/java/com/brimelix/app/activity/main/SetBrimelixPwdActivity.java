/*
 * Lets a user set, or reset, the password for a phone number passed in the launching Intent.
 * onCreate reads the phone and the isUpdatePwd flag, builds the views and wires the confirm
 * button. A click validates both password fields and, when they match, sends the encrypted
 * password as a registration or as a password retrieval request, chosen by that flag. Both
 * requests share one handler field as their listener, and handleResponse moves a successful
 * registration on to gesture setup.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.api.request.RegisterRequest;
import com.brimelix.app.api.request.RetrievePasswordRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.ChannelUtil;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.view.SecurityKeyboard2;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public class SetBrimelixPwdActivity extends BaseActivity implements View.OnClickListener {

	EditText repwdEdit;
	SecurityKeyboard2 securityKeyboard;
	private View recodeMainView;
	ScrollView scrollView;
	PromptDialog tipDialog;
	private Context context=this;
	private Button confirmButton;
	private TextView phoneText;
	private EditText pwdEdit;	
	private String phone;
	/**
	 * True sends RetrievePasswordRequest on confirm, false sends RegisterRequest; read from the
	 * isUpdatePwd extra, which defaults to false.
	 */
	private boolean updatePwd=false;
	/**
	 * Passed to the security keyboard and to both requests, so their results come back through
	 * this activity.
	 */
	private WeakActivityHandler listener=new SetBrimelixPwdHandler(this,this);

	/**
	 * A null response does nothing; success opens GestureEditActivity, failure shows the server's
	 * error text.
	 */
	void handleResponse(RegisterRequest rsp) {
		if(rsp == null)
			return;
		if (rsp.success) {
			Intent intent;
			intent = new Intent(this, GestureEditActivity.class);
			if (rsp.getItems() != null)
				intent.putExtra("phoneNumber", rsp.getItems().getPhoneNumber());
			intent.putExtra("isGoMenu", true);
			this.startActivity(intent);
			// Finishing removes this screen, so Back from gesture setup does not return to the
			// password form.
			this.finish();
		} else {
			normalDialog.showError(rsp.errorInfo);
			normalDialog.reset();
		}
	}

	private void runStartupTasks() {
		phoneText = (TextView) findViewById(R.id.tv_my_phone);
		// Only 11-character numbers are masked: characters 3 to 8 become six asterisks, so
		// 13812345678 shows as 138******78; any other length is shown as is.
		if (phone.length() == 11) {
			// mask the middle digits of the phone number
			StringBuilder sb = new StringBuilder(phone);
			sb = sb.replace(3, 9, "******");
			phoneText.setText("你的账号：" + sb.toString());
		} else
			phoneText.setText("你的账号：" + phone);
		pwdEdit = (EditText) findViewById(R.id.et_brimelix_pwd);
		repwdEdit = (EditText) findViewById(R.id.et_brimelix_repwd);
		repwdEdit.setOnTouchListener(new SetBrimelixPwdTouchListener(this));
		confirmButton = (Button) findViewById(R.id.btn_long);
		confirmButton.setText("确定");
		// The keyboard is bound to pwdEdit; repwdEdit gets its own touch listener instead.
		securityKeyboard = SecurityKeyboard2.create(
				(ViewGroup) findViewById(R.id.security_keyboard_root_layout),
				pwdEdit, listener, 32);
		recodeMainView = findViewById(R.id.recode_main);
	}

	private void dismissDialogs() {
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Checks run in order (password present, length 6 to 12, confirmation present, both equal) and
	 * only the first failure is shown; for example a 5-character password shows the length message
	 * even when the confirmation is empty.
	 */
	private String validatePassword() {
		String pwd = pwdEdit.getText().toString();
		String rep = repwdEdit.getText().toString();
		if (pwd != null && !pwd.equals("")) {
			if (pwd.length() >= 6 && pwd.length() <= 12) {
				if (rep != null && !rep.equals("")) {
					if (rep.equals(pwd)) {
						return pwd;
					} else {
						normalDialog.showMessage("两次输入密码不一致", false);
						normalDialog.reset();
					}
				} else {
					normalDialog.showMessage("确认您的荷包密码", false);
					normalDialog.reset();
				}
			} else {
				normalDialog.showMessage("请输入6-12位荷包密码", false);
				normalDialog.reset();
			}
		} else {
			normalDialog.showMessage("请输入您的荷包密码", false);
			normalDialog.reset();
		}
		// The empty string signals failure to both submit methods, which send nothing in that
		// case.
		return "";
	}

	private void submitPassword() {

		String pwd = validatePassword();

		if (!pwd.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("PhoneNumber", phone);
			params.put("Password", DesEncryptor.encrypt(pwd));
			params.put("Source", ChannelUtil.getChannel()+"");

			 // The loading dialog is shown before the request starts and stays up until the
			 // callback handles the result.
			 loadingDialog.showDelayed();
			new RegisterRequest(listener , new SetBrimelixPwdCallback(this)).sendRequest(params);
		}
	}

	private void submitUpdatePassword() {

		String pwd = validatePassword();

		if (!pwd.equals("")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("PhoneNumber", phone);
			params.put("Password", DesEncryptor.encrypt(pwd));

			loadingDialog.showDelayed();
			new RetrievePasswordRequest(listener , new SetBrimelixPwdResultCallback(this)).sendRequest(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_long:
			if (updatePwd)
				submitUpdatePassword();
			else
				submitPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_setpwd);
		Intent intent = super.getIntent();
		// phone must be present, since runStartupTasks reads its length right away.
		phone = intent.getStringExtra("phone");
		updatePwd = intent.getBooleanExtra("isUpdatePwd", false);
		runStartupTasks();
		dismissDialogs();

		TopBarController tbc = new TopBarController(this);
		tbc.setTextsAndVisibility("取消", "设置荷包密码", "",
				TopBarVisibility.HideAll);
		tbc.setBackClickListener(new SetBrimelixPwdBackListener(this));

		scrollView = (ScrollView) findViewById(R.id.reg_setpwd_scrollview);

		// addOnLayoutChangeListener exists only from API level 11, so older devices skip it.
		if (BrimelixApplication.getSdkVersion() > 10) {
			scrollView
					.addOnLayoutChangeListener(new SetBrimelixPwdLayoutListener(this));
		}

		// Built once here for the password reset flow; SetBrimelixPwdCancelListener handles its
		// buttons.
		tipDialog = new PromptDialog(this, "重置密码成功, 请输入新密码重新登录", false, false,
				false);
		tipDialog.setButtonsListener(new SetBrimelixPwdCancelListener(this));
	}
}
