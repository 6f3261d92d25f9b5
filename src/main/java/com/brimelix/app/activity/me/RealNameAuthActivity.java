/*
 * Runs real-name verification. The user enters a name and ID number; submitAuth validates them and
 * opens a confirmation dialog, and that dialog's listener carries out the submission. updateStatus
 * switches the icon, texts, button and input lock to show the outcome. onCreate fills in and locks
 * the form for an already verified session user, and shows the manual-upload hint when the
 * account's authOpen flag is false. The static authState records the submit button's mode; the
 * click listener, handler and dialog listeners are separate classes built on this activity.
 */
package com.brimelix.app.activity.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.api.request.RealNameAuthRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;

@Deprecated
public class RealNameAuthActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Static, so the value is shared across instances and survives recreation. It becomes 0 with
	 * "重新提交", 1 with "修改", and 2 in showUploadHint.
	 */
	static int authState = 0; //0,1,2
	private Button submitButton;
	private Button callButton;
	EditText nameInput;
	TextView titleView;
	private TextView subtitleView;
	EditText idInput;
	private ImageView statusIcon;
	TextView statusText;
	private TextView serviceView;
	Context context= this;
	/**
	 * Keeps the last validated map; submitAuth declares its own local of the same name.
	 */
	HashMap params = null;
	RealNameAuthRequest authTask;
	String realName;
	String idNumber;
	PromptDialog confirmDialog;
	UserInfo userInfo;
	boolean fromApprove = false;
	
	/**
	 * A zero or null argument leaves that part unchanged, except that a null subtext hides
	 * subtitleView. Passing inputEnabled true only skips locking; it never re-enables the inputs.
	 * For example, updateStatus(icon, "认证成功！", null, null, false, false) sets the icon and text,
	 * hides the subtitle and button, and grays and locks both inputs.
	 */
	final void updateStatus(int imageResId, String text, String subtext, String buttonText, boolean inputEnabled, boolean buttonVisible){
		if(imageResId != 0)
			statusIcon.setImageResource(imageResId);
		if(text != null)
			statusText.setText(text + "");
		if(subtext != null)
			subtitleView.setText(subtext + "");
		else
			subtitleView.setVisibility(View.GONE);
		if(buttonText != null){
			submitButton.setText(buttonText + "");
			// The button label doubles as the state setter, so any other label leaves authState as
			// it was.
			if(buttonText.equals("修改")){
				authState = 1;
			}
			if(buttonText.equals("重新提交")){
				authState = 0;
			}
		}
		submitButton.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
		if(!inputEnabled){
			nameInput.setEnabled(false);
			idInput.setEnabled(false);
			nameInput.setTextColor(getResources().getColor(R.color.a5a5a5_fubiaoti_text));
			idInput.setTextColor(getResources().getColor(R.color.a5a5a5_fubiaoti_text));
		}
	}
	
	private void initViews(){
		callButton = (Button)findViewById(R.id.btn_call);
		submitButton=(Button)findViewById(R.id.btn_long);
		submitButton.setText("认证");
		nameInput=(EditText)findViewById(R.id.et_sm_userName);
		idInput  =(EditText)findViewById(R.id.et_sm_cidspan);
		statusIcon=(ImageView)findViewById(R.id.iv_sm_img);
		statusText=(TextView)findViewById(R.id.tv_sm_hintf);
		subtitleView=(TextView)findViewById(R.id.tv_sm_hintt);
		titleView = (TextView)findViewById(R.id.tv_sm_title);
		serviceView=(TextView)findViewById(R.id.tv_sm_kefu);
	}
	
	private void bindListeners(){
		submitButton.setOnClickListener(clickListener);	
		callButton.setOnClickListener(this);
	}
	
	final View.OnClickListener clickListener = new AuthClickListener(this);
	
	final void submitAuth(){
		HashMap params = validateInput();
		if(params != null){
			// Both labels are five characters long, so each span runs from indexOf (0) to 5,
			// covering just the label. This grays the label while the entered value keeps its
			// default color.
			String tempName = "真实姓名：" + realName;
			String tempID   = "身份证号：" + idNumber;
			SpannableStringBuilder builderName = new SpannableStringBuilder(tempName);
			SpannableStringBuilder builderID   = new SpannableStringBuilder(tempID);
			
			builderName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.a5a5a5_fubiaoti_text)), tempName.indexOf("真实姓名："), 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			builderID.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.a5a5a5_fubiaoti_text)), tempID.indexOf("身份证号："), 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			
			confirmDialog.setFirstLine(builderName);
			confirmDialog.setSecondLine(builderID);
			confirmDialog.setLeftButtonText("修改");
			confirmDialog.setRightButtonText("确认");
			confirmDialog.setTitle("请再次确认");
			confirmDialog.show();
			confirmDialog.setListener(new SubmitConfirmListener(this));
		}
	}
	
	/**
	 * Checks run in order: name present, ID present, then ID format. The first failure shows a
	 * toast and returns null. The raw inputs are stored in realName and idNumber before checking,
	 * so submitAuth can build the dialog lines from them.
	 */
	private HashMap validateInput(){
		realName = nameInput.getText().toString();
		idNumber = idInput.getText().toString();
		if(Utils.isEmpty(realName)){
			Toast.makeText(context, "请输入您的姓名", 4000).show();
			return null;
		}else if(Utils.isEmpty(idNumber)){
			Toast.makeText(context, "请输入您的身份证号码", 4000).show();
			return null;
		}else if(!Utils.isValidIdNumber(idNumber)){
			Toast.makeText(context, "身份证输入不合法", 4000).show();
			return null;
		}else{
			params = new HashMap();
			params.put("RealName", realName);
			params.put("IDNumber", idNumber);
			return params;
		}
	}
	
	final void showUploadHint(){
		updateStatus(R.drawable.safe_img_rzerror,"系统无法检查到你的身份证信息，试试上传手持身份证照片进行人工审核吧！", null, "上传手持身份证照片", false, true);
		titleView.setVisibility(View.GONE);
		// Set after updateStatus because this button label matches neither of the branches there.
		authState = 2;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_call://客服热线控件
				// Logged-out users get no reaction from the call button.
				if(BrimelixApplication.isLoggedIn()){
					PromptDialog cd = new PromptDialog(this, "", true, true, false);
					cd.setTitle("是否确定呼叫");
					cd.setContent(getString(R.string.kefu), true);
					cd.setListener(new CallConfirmListener(this, cd));
					cd.show();
				}
				break;
			case R.id.btn_long:
				submitAuth();
				break;
			default:
				break;
		}
	}
	final Handler handler = new AuthHandler(this);

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_account_shiming);
		initViews();
		bindListeners();
		confirmDialog = new PromptDialog(this, null, true, true, false);
		confirmDialog.setBottomHint("请确保信息无误，以免影响你充值和提现的操作。");

		TopBarController titleBar = new TopBarController(this);
		titleBar.setup("", "实名认证", "", TopBarVisibility.ShowLeft);
		titleBar.setListener(new RealNameTitleListener(this));

		userInfo = BrimelixApplication.getAccountSession();
		// userInfo is dereferenced on the assumption that a logged-in state always comes with a
		// session user.
		if(BrimelixApplication.isLoggedIn()){
			if(userInfo.extInfo != null) {
			if(userInfo.extInfo.realNameAuth) {
				updateStatus(R.drawable.safe_img_rzok,"认证成功！", null, null, false, false);
				statusText.setTextColor(context.getResources().getColor(R.color.c20c000_green_c));
				titleView.setText("你是一个有身份的人！赶紧投资吧！");
				nameInput.setText(userInfo.extInfo.realName);
				idInput.setText(userInfo.extInfo.idNumber);
				} 
			}
			// This check runs after the success branch, so when authOpen is false the upload hint
			// replaces the success icon and text.
			if(userInfo.extInfo != null && !userInfo.extInfo.authOpen)
				showUploadHint();
			}
			
			// Defaults to false when the launching intent lacks the extra.
			fromApprove = getIntent().getBooleanExtra("from_approve", false);
	}
	@Override
	protected void onDestroy(){
		if(confirmDialog != null)
			confirmDialog.dismiss();
		super.onDestroy();
	}
}
