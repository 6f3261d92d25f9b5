/*
 * Shows the bound bank card: number, bank name, icon and holder name. onCreate first fills the
 * views from intent extras so the screen has content at once, then sends BankCardInfoRequest.
 * showCardDetails overwrites the card fields with the server reply when that reply succeeds. A
 * second panel, updateNoticeLayout, can replace the details panel, and the back key returns from
 * it before the activity is allowed to close.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 银行卡详情界面
 */
public class BankCardDetailsActivity extends BaseActivity {
	/**卡号*/
	private TextView cardNumText;
	/**持卡人*/
	private TextView holderText;
	/**银行名称*/
	private TextView bankNameText;
	/**银行图片*/
	private ImageView iconView;
	/**更换银行按钮*/
	private Button changeButton;
	/**更新银行卡按钮*/
	private Button updateButton;

	TopBarController titleBar;
	
	RelativeLayout detailsLayout;
	RelativeLayout updateNoticeLayout;
	View scrollView;
	ImageView questionIcon;
	String cardNo;
	String bankName;
	String bankImgUrl;
	/**
	 * Checked in onStart; when true, the activity finishes as soon as it is started again.
	 */
	boolean finishFlag = false;
	UserInfo userInfo = null;

	private WeakActivityHandler listener = new BankCardDetailsHandler(this, this);

	/**
	 * On success, replaces the number, bank name and icon that came from the intent extras, and
	 * stores them in the fields. A failed or null reply leaves the extras' values on screen.
	 */
	void showCardDetails(BankCardInfoRequest request){
		loadingDialog.hide();
		if(request != null && request.success){
			cardNumText.setText(request.cardNo);
			cardNo = request.cardNo;
			bankName = request.bankName;
			bankImgUrl = request.iconUrl;
			bankNameText.setText(request.bankName);
			GlideImageLoader.loadImage(request.iconUrl + "",
					iconView, R.drawable.bank_img_default,
					R.drawable.bank_img_default, 30);
		}
	}

	private void runStartupTasks(){
		scrollView = findViewById(R.id.scrollView1);
		iconView = (ImageView) findViewById(R.id.bind_bank_mycard_icon);
		bankNameText = (TextView) findViewById(R.id.bind_bank_mycard_name);
		cardNumText = (TextView) findViewById(R.id.bind_bank_mycard_num);
		holderText = (TextView) findViewById(R.id.bind_card_cardholder);
		changeButton = (Button) findViewById(R.id.btn_long);
		updateButton = (Button) findViewById(R.id.btn_update_long);
		changeButton.setText("更换银行卡");

		detailsLayout = (RelativeLayout) findViewById(R.id.layout_bankcard_details);
		updateNoticeLayout = (RelativeLayout) findViewById(R.id.layout_bankcard_update_notice);
		questionIcon = (ImageView) findViewById(R.id.iv_naving_right);
		questionIcon.setImageResource(R.drawable.navig_img_question);
		// Prepares the shared message dialog with the change-card hint and its confirm text.
		normalDialog.showMessage(getString(R.string.change_bank_card_hint1), false);
		normalDialog.setConfirmText("我知道了");

		changeButton.setOnClickListener(new BankCardChangeClickListener(this));
		updateButton.setOnClickListener(new BankCardChangeBankClickListener(this));
	}

	final View.OnClickListener updateListener = new BankCardDetailsShowListener(this);

	/**
	 * Attached to the title bar's right button, whose icon runStartupTasks sets to the question
	 * mark.
	 */
	final View.OnClickListener changeListener = new BankCardFaqClickListener(this);

	final View.OnClickListener backListener = new BankCardCloseListener(this);

	@Override
	public void onBackPressed() {
		// While the update notice is showing, back restores the details panel, title bar,
		// background and question icon instead of leaving; otherwise the default back handling
		// runs.
		if(updateNoticeLayout.getVisibility() == View.VISIBLE){
			titleBar.setTextsAndVisibility("", "银行卡详情", "",
					TopBarVisibility.ShowAll);
			titleBar.setRightClickListener(changeListener);
			detailsLayout.setVisibility(View.VISIBLE);
			updateNoticeLayout.setVisibility(View.GONE);
			scrollView.setBackgroundResource(R.color.gray_bg);
			questionIcon.setVisibility(View.VISIBLE);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindbankcard_details);
		// Must run before the extras are shown, because it looks up the text and image views they
		// fill.
		runStartupTasks();

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "银行卡详情", "",
				TopBarVisibility.ShowAll);
		titleBar.setRightClickListener(changeListener);
		titleBar.setBackClickListener(backListener);
		Intent intent = getIntent();

		// Extras give immediate content; the request at the end of this method refreshes it.
		cardNo = intent.getStringExtra("put_cardNo");
		bankName = intent.getStringExtra("put_bankName");
		bankImgUrl = intent.getStringExtra("put_bankImg");
		bankNameText.setText("" + bankName);
		cardNumText.setText("" + cardNo);
		// The same default bank drawable is passed for both image slots.
		GlideImageLoader.loadImage(bankImgUrl + "",
				iconView, R.drawable.bank_img_default,
				R.drawable.bank_img_default, 30);

		userInfo = BrimelixApplication.getUserInfo();
		// The holder name comes from cached user info, not the card request, and is left unchanged
		// when the info or its extInfo is missing.
		if(userInfo != null && userInfo.extInfo != null){
			holderText.setText(userInfo.extInfo.realName);
		}
		
		// Sent with null parameters.
		new BankCardInfoRequest(listener, new BankCardCallback(this))
		.sendRequest(null);
	}

	@Override
	protected void onStart() {
		// Finishes before super.onStart when the flag is set.
		if(finishFlag){
			finish();
		}
		super.onStart();
	}

}
