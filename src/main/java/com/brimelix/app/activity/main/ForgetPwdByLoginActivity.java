/*
 * Collects a phone number for password recovery and asks the user to confirm it before a
 * verification text is sent. onCreate wires the views, fills in any number passed in the
 * "phoneNumber" extra with the cursor at its end, and then reuses onNewIntent to apply an optional
 * "title" extra. The next button starts disabled and a watcher is attached to the phone field.
 * Tapping the button runs dismissDialogs, which checks the number and opens a PromptDialog whose
 * buttons are handled by ForgetPwdClickListener.
 */
package com.brimelix.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

public class ForgetPwdByLoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_wangpwd);
		
		runStartupTasks();

		String pno = this.getIntent().getStringExtra("phoneNumber");

		if(!Utils.isEmpty(pno)){
			phoneInput.setText(pno);
			phoneInput.postInvalidate();
			Editable etable = phoneInput.getText();
			if (etable instanceof Spannable) {
				// Puts the cursor after the last digit so the user can keep typing or delete from
				// the end.
				Selection.setSelection((Spannable) etable, etable.length());
			}

		}

		// onNewIntent is called by hand so the launching intent's title is applied the same way as
		// a later intent's title; titleBar must already exist, so this call stays after
		// runStartupTasks.
		this.onNewIntent(this.getIntent());
	}

	@Override
	protected void onDestroy() {
		// verifyDialog is only created once a valid number has been entered, so it can still be
		// null here.
		if(verifyDialog!=null)verifyDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String title = intent.getStringExtra("title");
		if(!Utils.isEmpty(title)){
			titleBar.setTitle(""+title);
		}
	}

	protected Context context = this;
	WeakActivityHandler netCallback = new ForgetPwdHandler(this,this);
	EditText phoneInput;
	private LinearLayout blankLayout;
	Button nextButton;
	private TopBarController titleBar;
	String phoneNumber;
	PromptDialog verifyDialog;

	/**
	 * Must run before anything touches phoneInput or titleBar, because the prefill and title steps
	 * in onCreate rely on these fields.
	 */
	private void runStartupTasks(){
		nextButton = (Button)this.findViewById(R.id.btn_long);
		phoneInput = (EditText) this.findViewById(R.id.et_phone);
		blankLayout = (LinearLayout) this.findViewById(R.id.ll_kongbai);

		nextButton.setOnClickListener(this);
		blankLayout.setOnClickListener(this);

		titleBar = new TopBarController(ForgetPwdByLoginActivity.this);
		titleBar.setTextsAndVisibility("取消", "忘记密码", "", TopBarVisibility.HideAll);
		titleBar.setBackClickListener(new ForgetPwdBackListener(this));

		// The button is disabled at start, and only the attached phone watcher can enable it.
		nextButton.setEnabled(false);
		nextButton.setText("下一步");

		phoneInput.addTextChangedListener(new ForgetPwdPhoneWatcher(this));
	};
	
	/**
	 * Despite its name, this checks the typed number and shows either an error through
	 * normalDialog or the confirmation dialog. An empty number, or one that fails
	 * Utils.isPhoneNumber, stops here and leaves phoneNumber unchanged.
	 */
	private void dismissDialogs(){
		
		String phoneNo = phoneInput.getText().toString();
		if(Utils.isEmpty(phoneNo)){
			normalDialog.showMessage("手机号码不能为空", false);
			normalDialog.reset();
			return;
		}
		
		if(!Utils.isPhoneNumber(phoneNo)){
			normalDialog.showMessage("请输入有效的手机号码", false);
			normalDialog.reset();
			return;
		}
		
		// Stored only after both checks pass, so phoneNumber always holds the last number that
		// passed them.
		phoneNumber = phoneNo;
		verifyDialog = new PromptDialog(this, "我们将发送验证码短信到这个号码\n"
				+ Utils.maskPhone(phoneNumber), true, true, false);
		verifyDialog.setTitle("确认手机号码");
		verifyDialog.setButtonsListener(new ForgetPwdClickListener(this));
		verifyDialog.reset();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_long:
			dismissDialogs();
			break;
		case R.id.ll_kongbai:
			KeyboardUtil.hideKeyboard(this);
			break;
		}
	}

}
