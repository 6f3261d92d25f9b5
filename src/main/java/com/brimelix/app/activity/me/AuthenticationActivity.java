/*
 * Runs the identity check that comes before setting a pay password: the user enters a real name,
 * an ID number and an SMS code, and a successful check opens SetPayPwdActivity.
 * handleSmsSendResult and handleSmsVerifyResult handle the code replies. On success they start a
 * 60-second countdown by posting to timerHandler, and countdownSeconds is the state shared with
 * that handler. dismissDialogs sends the verification request, and handleApproveResult handles its
 * reply. An SMS content observer holding the same timer handler stays registered from onCreate to
 * onDestroy.
 */
package com.brimelix.app.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.ApplyResetPayPasswordRequest;
import com.brimelix.app.api.request.SendRetrievePayPasswordCodeRequest;
import com.brimelix.app.api.request.SendRetrievePayPasswordVoiceRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.ApproveDialogs;
import com.brimelix.app.view.dialog.RecodePopupWindow;

import java.util.HashMap;

/**
 * 设置支付密码第一步
 */
public class AuthenticationActivity extends BaseActivity {

	/* UI组件 */
	private TopBarController titleBar;
	EditText nameEdit;
	EditText idCodeEdit;
	EditText smsCodeEdit;
	Button nextButton;
	Button smsCodeButton;
	CircleProgressBar timerProgressBar;

	/* 倒计时 */
	private final int cancelMessageWhat = 0xe010;
	private final String smsUri = "content://sms";
	/**
	 * Set to 60 whenever a code is sent and to 0 when the verification reply arrives.
	 */
	int countdownSeconds = 60;
	/**
	 * Posted to timerHandler from onResume when the user has no bound bank card.
	 */
	private final int checkMessageWhat = 0xe030;

	/* 弹出式布局 */
	RecodePopupWindow recodePopup;

	/* 用于提交请求 */
	Dialog progressDialog;	
	/**
	 * Must stay above smsObserver, whose initializer passes it in; field initializers run top to
	 * bottom, so declared lower it would reach the observer as null.
	 */
	Handler timerHandler = new AuthenticationHandler(this);

	/**
	 * Must stay above smsRequest, which captures it during field initialization; declared lower it
	 * would be null there.
	 */
	WeakActivityHandler listener = new AuthenticationBaseHandler(this, this);
	/**
	 * Holds the user token under "id", put in onCreate.
	 */
	HashMap requestParams = new HashMap();
	SendRetrievePayPasswordCodeRequest smsRequest = new SendRetrievePayPasswordCodeRequest(listener,
			new AuthenticationCallback(this));


	/**
	 * A failed reply shows its errorInfo. A successful one swaps the SMS button for the progress
	 * ring and posts message 4097 after 200 ms to start the countdown. A null request only hides
	 * the loading dialog.
	 */
	void handleSmsSendResult(SendRetrievePayPasswordCodeRequest request) {
		loadingDialog.hide();
		if (request != null && !request.success) {
			normalDialog.showError(request.errorInfo);
			normalDialog.reset();
		} else if (request != null) {
			countdownSeconds = 60;
			smsCodeButton.setVisibility(View.GONE);
			timerProgressBar.setVisibility(View.VISIBLE);
			Message m = timerHandler.obtainMessage(4097);
			timerHandler.sendMessageDelayed(m, 200L);
		}
	}
	
	/**
	 * Same handling as handleSmsSendResult, applied to the voice-code request.
	 */
	void handleSmsVerifyResult(SendRetrievePayPasswordVoiceRequest request){
		loadingDialog.hide();
		if (request != null && !request.success) {
			normalDialog.showError(request.errorInfo);
			normalDialog.reset();
		} else if (request != null) {
			countdownSeconds = 60;
			smsCodeButton.setVisibility(View.GONE);
			timerProgressBar.setVisibility(View.VISIBLE);
			Message m = timerHandler.obtainMessage(4097);
			timerHandler.sendMessageDelayed(m, 200L);
			
		}
	}
	
	
	/**
	 * Zeroes the countdown whatever the outcome. On success it opens SetPayPwdActivity with the
	 * reply's items as "requestId" and fromAuthentic set, then finishes so that back does not
	 * return here. On failure it shows errorInfo.
	 */
	void handleApproveResult(ApplyResetPayPasswordRequest request) {
		loadingDialog.hide();
		countdownSeconds = 0;
		if (request != null) {
			if (request.success) {
				Intent intent = new Intent(AuthenticationActivity.this,
						SetPayPwdActivity.class);
				intent.putExtra("requestId", request.getItems());
				intent.putExtra("fromAuthentic", true);
				
				startActivity(intent);
				finish();
			} else {
				normalDialog.showError(request.errorInfo);
				normalDialog.reset();
			}
		}

	}

	private void runStartupTasks() {
		nameEdit = (EditText) findViewById(R.id.authentic_et_name);
		idCodeEdit = (EditText) findViewById(R.id.authentic_et_idcode);
		smsCodeEdit = (EditText) findViewById(R.id.authentic_et_smscode);
		nextButton = (Button) findViewById(R.id.btn_long);
		nextButton.setText("下一步");

		nextButton.setEnabled(false);
		smsCodeButton = (Button) findViewById(R.id.authentic_btn_smscode);
		timerProgressBar = (CircleProgressBar) findViewById(R.id.cpb_timer);
		// One watcher instance, built with this activity, listens to all three input fields.
		FormTextWatcher textWatcher = new FormTextWatcher(this);
		nameEdit.addTextChangedListener(textWatcher);
		idCodeEdit.addTextChangedListener(textWatcher);
		smsCodeEdit.addTextChangedListener(textWatcher);
		// Both buttons share clickListener, which onCreate also hands to recodePopup.
		nextButton.setOnClickListener(clickListener);
		smsCodeButton.setOnClickListener(clickListener);

	}

	/**
	 * Builds the verification parameters from the trimmed name, ID number and code, plus the user
	 * token as PhoneNumber, and sends ApplyResetPayPasswordRequest.
	 */
	final void dismissDialogs() {

		HashMap params = new HashMap();
		params.put("PhoneNumber", BrimelixApplication.getUserToken());
		params.put("RealName", nameEdit.getText().toString().trim());
		params.put("IDNumber", idCodeEdit.getText().toString().trim());
		params.put("ValidateCode", smsCodeEdit.getText().toString().trim());
		// Shown before sending; handleApproveResult hides it again on any reply.
		loadingDialog.showDelayed();
		
		ApplyResetPayPasswordRequest request = new ApplyResetPayPasswordRequest(listener, new AuthenticationVerifyCallback(
				this));
		request.sendRequest(params);
	}



	private View.OnClickListener clickListener = new AuthenticationButtonClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_authentication_layout);
		// Concatenating with "" stores the token as a String.
		requestParams.put("id", BrimelixApplication.getUserToken() + "");
		progressDialog = ApproveDialogs.createBindDialog(this,
				R.string.approve_bindcard_hint2);

		
		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "身份验证", "", TopBarVisibility.ShowLeft);

		titleBar.setBackClickListener( new AuthenticationCloseListener(this));
		
		runStartupTasks();
		recodePopup = new RecodePopupWindow(this, clickListener);	
		getContentResolver().registerContentObserver(Uri.parse(smsUri), true,
				smsObserver);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup here keeps its window from outliving the activity.
		if (recodePopup != null) {
			recodePopup.dismiss();
		}
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	private ContentObserver smsObserver =  new AuthenticationSmsObserver(this, timerHandler);

	@Override
	protected void onResume() {
		super.onResume();
		
		UserInfo info = BrimelixApplication.getUserInfo();
		// A null user info skips the check, and a user with a bound bank card does not trigger it.
		if(info!=null && !info.settings.bindBankCard){
			timerHandler.sendEmptyMessage(checkMessageWhat);
		}
	}

}
