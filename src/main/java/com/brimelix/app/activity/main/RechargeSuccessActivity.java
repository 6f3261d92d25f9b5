/*
 * Shows the result screen after a recharge, built from Intent extras: the amount, the mode in
 * "from", the isfull and isfulling flags, and the balance strings. onCreate reads every extra into
 * fields and sets up titleBar, and only then calls runStartupTasks, which uses those fields to
 * pick layouts, texts and button handlers. Mode 1 shows a dated timeline of the money going into
 * the wallet, and mode 0 shows the balance before and after, with buttons chosen by the current
 * available balance and the flags.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleImageView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.Calendar;

public class RechargeSuccessActivity extends BaseActivity {

	private TextView hintText, amountText, pocketMoneyText, availableText,
			date1Text, date2Text, date3Text, week1Text, week2Text, week3Text,
			rollinAmountText, overrunHintText, balanceBeforeText,
			balanceAfterText;
	
	private Button confirmButton,bottomButton;
	private LinearLayout balanceInfoLayout, resultLayout;
	private RelativeLayout amountLayout;
	private String oldAvailable;
	private String rollPurse;
	private String rollAvailable;
	private TopBarController titleBar;
	/**
	 * Overwritten in onCreate, where a missing "from" extra gives 1, not this initializer's 0.
	 */
	int fromType = 0;// 0:普通充值，1:直接转入零钱包的充值

	private double price = 0.0;
	/**
	 * isFull shows the overrun hint in mode 1 and changes the buttons in mode 0; isFulling matters
	 * only when isFull is true.
	 */
	private boolean isFull = false;
	private boolean isFulling = false;
	
	private boolean fromFundsInput = false;	

	/**
	 * Needs titleBar, price, fromType and the flags to be set first, so onCreate calls it last. A
	 * fromType other than 0 or 1 matches neither branch and sets only the amount text.
	 */
	private void runStartupTasks() {
		hintText = (TextView) findViewById(R.id.tv_recharge_hint);
		amountText = (TextView) findViewById(R.id.tv_recharge_amount);
		pocketMoneyText = (TextView) findViewById(R.id.tv_pocketMoney);
		availableText = (TextView) findViewById(R.id.tv_available);
		date1Text = (TextView) findViewById(R.id.recharge_date_01);
		date2Text = (TextView) findViewById(R.id.recharge_date_02);
		date3Text = (TextView) findViewById(R.id.recharge_date_03);
		week1Text = (TextView) findViewById(R.id.recharge_week_01);
		week2Text = (TextView) findViewById(R.id.recharge_week_02);
		week3Text = (TextView) findViewById(R.id.recharge_week_03);
		rollinAmountText = (TextView) findViewById(R.id.tv_rollin_amount);
		overrunHintText = (TextView) findViewById(R.id.purse_overrun_hint);
		balanceBeforeText = (TextView) findViewById(R.id.recharge_blance_before);
		balanceAfterText = (TextView) findViewById(R.id.recharge_blance_after);

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		bottomButton = (Button)findViewById(R.id.btn_confirm_bottom);
		balanceInfoLayout = (LinearLayout) findViewById(R.id.blanceinfo_layout);
		resultLayout = (LinearLayout) findViewById(R.id.recharge_result_layout);
		amountLayout = (RelativeLayout) findViewById(R.id.layout_amount);

		((CircleImageView)findViewById(R.id.just_used_to_locate_04)).setImageResource(R.color.f45d21_red);
		((CircleImageView)findViewById(R.id.just_used_to_locate_05)).setImageResource(R.color.dddddd_split_line);
		((CircleImageView)findViewById(R.id.just_used_to_locate_06)).setImageResource(R.color.dddddd_split_line);
		
		// Calendar.MONTH is zero-based, hence the +1 in the dates below.
		amountText.setText(Utils.formatMoney(price));
		if (fromType == 1) {
			titleBar.setRightText("");
			titleBar.setRightClickListener(null); 
			balanceInfoLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);

			rollinAmountText.setText("转入零钱包" + Utils.formatMoney(price) + "元");
			// The first two timeline entries show today and the third shows tomorrow; add() rolls
			// over month ends, so on 1-31 the third date reads 2-1.
			Calendar c = Calendar.getInstance();
			date1Text.setText((c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH));
			date2Text.setText((c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH));
			week1Text.setText(Utils.getWeekdayName(c));
			week2Text.setText(Utils.getWeekdayName(c));

			c.add(Calendar.DATE, 1);
			date3Text.setText((c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH));
			week3Text.setText(Utils.getWeekdayName(c));

			hintText.setText("充值到零钱包(元)");
			// The amount breakdown appears only when both flags are true, using rollPurse and
			// rollAvailable, which onCreate reads only when isFull is set.
			if (isFull) {
				overrunHintText.setVisibility(View.VISIBLE);
				if (isFulling) {
					hintText.setText("本次充值");
					amountLayout.setVisibility(View.VISIBLE);
					pocketMoneyText.setText(rollPurse);
					availableText.setText(rollAvailable);
				} else {
					amountLayout.setVisibility(View.GONE);
				}
			} else {
				overrunHintText.setVisibility(View.GONE);
				amountLayout.setVisibility(View.GONE);
			}

			confirmButton.setVisibility(View.GONE);
			bottomButton.setText("完成");
			bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg_selector);
			bottomButton.setTextColor(getResources().getColor(R.color.white));
			bottomButton.setOnClickListener(new RechargeFinishClickListener(this));
		} else if (fromType == 0) {
			titleBar.setRightText("完成");
			titleBar.setRightClickListener(new RechargeCheckPurseClickListener(this));
			balanceInfoLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
			hintText.setText("充值到可用余额(元)");
			balanceBeforeText.setText(oldAvailable);
			// The after-balance is the app's current asset overview, not a value passed in the
			// Intent.
			balanceAfterText.setText(""
					+ Utils.formatMoney(BrimelixApplication.getAssetOverview().available));

			// The threshold of 100 compares the updated available balance. At 100 or more, a full
			// wallet gets a single invest button; otherwise both buttons are offered, with a
			// roll-in handler.
			if (BrimelixApplication.getAssetOverview().available >= 100) {
				if (isFull) {
					confirmButton.setVisibility(View.GONE);
					bottomButton.setText("去投资");
					bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg_selector);
					bottomButton.setTextColor(getResources().getColor(R.color.white));
					bottomButton.setOnClickListener(new RechargeCheckAssetClickListener(this));
				}else{
					confirmButton.setVisibility(View.VISIBLE);
					confirmButton.setOnClickListener(new RechargeBackClickListener(this));
					bottomButton.setText("转入零钱包");
					bottomButton.setBackgroundResource(R.drawable.btn_cir_white_ff973a);
					bottomButton.setTextColor(getResources().getColor(R.color.ffba00_yellow));
					bottomButton.setOnClickListener(new RechargeSuccessRollInListener(this));
				}
			} else {
				// Below 100 with a full wallet both buttons are hidden, so the title bar action is
				// the only way off this screen.
				if(isFull){
					confirmButton.setVisibility(View.GONE);
					bottomButton.setVisibility(View.GONE);
				}else{
					confirmButton.setVisibility(View.GONE);
					bottomButton.setText("转入零钱包");
					bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg_selector);
					bottomButton.setTextColor(getResources().getColor(R.color.white));
					bottomButton.setOnClickListener(new RechargeSuccessRollInAltListener(this));
				}
			}
			
			// Runs after the branches above and overrides their button text and handler; it does
			// not restore visibility, so a bottom button hidden above stays hidden.
			if(fromFundsInput){
				confirmButton.setVisibility(View.GONE);
				bottomButton.setText("去投资");
				bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg_selector);
				bottomButton.setTextColor(getResources().getColor(R.color.white));
				bottomButton.setOnClickListener(new RechargeSuccessFinishListener(this));
			}
		}
 
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_success_layout);

		// The title bar must exist before runStartupTasks, which changes its right text and
		// listener per mode.
		titleBar = new TopBarController(currentActivity);
		titleBar.setTextsAndVisibility("", "充值成功", "完成", TopBarVisibility.HideAll);
		titleBar.setBackgroundRes(R.color.f45d21_red);

		Intent stuff = getIntent();

		oldAvailable = stuff.getStringExtra("oldAvailable");

		fromType = stuff.getIntExtra("from", 1);

		String priceStr = stuff.getStringExtra("price");
		// A missing or empty price leaves 0.0, and a non-numeric one is caught and also gives 0.0.
		if(!Utils.isEmpty(priceStr)){
			try {
				price = Double.parseDouble(priceStr);
			} catch (Exception e) {
				price = 0.0;
			}
		}
		

		isFull = stuff.getBooleanExtra("isfull", false);
		isFulling = stuff.getBooleanExtra("isfulling", false);
		if (isFull) {
			rollPurse = stuff.getStringExtra("rollPurse");
			rollAvailable = stuff.getStringExtra("rollAvai");
		}
		
		fromFundsInput = stuff.getBooleanExtra("isToCZFromFundsInputActivity", false);

		runStartupTasks();
	}
}
