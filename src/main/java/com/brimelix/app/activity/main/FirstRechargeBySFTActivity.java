/*
 * Confirms a recharge with an SMS code. onCreate reads the session token, reserved phone, order
 * number, source and amount from the intent. runStartupTasks then builds the screen, shows cached
 * bank card info and sends BankCardInfoRequest. clickListener and inputWatcher handle the buttons
 * and fields, and the handle methods process the code request and the payment confirmation. A
 * successful code result starts a 60-second countdown through timerHandler. A payment result
 * either reports back through setResult and finishes, or keeps the screen open with an error. The
 * SMS observer is registered in onStart and removed in onStop.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.CheckRechargeApplyRequest;
import com.brimelix.app.api.request.ConfirmRechargeApplyRequest;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstRechargeBySFTActivity extends BaseActivity
{
	EditText bankPhoneInput;
	EditText smsCodeInput;
	Button getCodeButton;
	Button payConfirmButton;
	CircleProgressBar timerProgress;
	String sessionToken;
	String phoneCache;
	/**
	 * 充值金额
	 */
	private String amount;
	/**
	 * 订单号
	 */
	private String payOrderNo;
	/**
	 * 充值来源标识：1为零钱包
	 */
	private String fromSource;
	/**
	 * 预留手机号
	 */
	String prePhoneNum;
	// 倒计时
	int countdownSeconds = 60;

	private final int requestCode = 57360;
	// 短信的地址
	final private String smsUriString = "content://sms";
	/**
	 * 是否处于充值状态
	 */
	boolean isRecharging = false;
	// 请求回调
	WeakActivityHandler callbackHandler = new FirstRechargeHandler(this, this);

	ImageView leftIcon;
	private ImageView rightIcon;
	TextView leftText;
	private TextView rightText;

	// 输入框监听
	private TextWatcher inputWatcher = new FirstRechargeTextWatcher(this);

	View.OnClickListener clickListener = new FirstRechargeClickListener(this);

	// 处理倒计时
	Handler timerHandler = new FirstRechargeCountdownHandler(this);

	// 监听短信
	private ContentObserver smsObserver = new FirstRechargeSmsObserver(this, timerHandler);

	/**
	 * 处理请求获取验证码
	 */
	void handleGetCodeResult(CheckRechargeApplyRequest data)
	{
		if (data != null)
		{
			// Only a non-null result closes the loading dialog; a null one leaves everything as it
			// is.
			loadingDialog.dismiss();
			if (!data.success)
			{
				// normalDialog is reused by both handlers, so its hint gravity, button mode,
				// confirm text and listener are set again before each error is shown.
				normalDialog.setHintGravity(Gravity.CENTER);
				normalDialog.setButtonsListener(null);
				normalDialog.setForceButtonMode(false);
				normalDialog.setForceConfirmText("确定");
				normalDialog.setButtonsListener(new FirstRechargeDialogListener(this));
				normalDialog.showError(data.errorInfo);
				normalDialog.reset();
			} else
			{
				countdownSeconds = 60;
				getCodeButton.setVisibility(View.GONE);
				timerProgress.setVisibility(View.VISIBLE);
				// The countdown restarts at 60, and the first 4097 message is posted 200 ms later.
				timerHandler.sendMessageDelayed(timerHandler.obtainMessage(4097), 200);
			}
		}

	}

	void handlePayResult(ConfirmRechargeApplyRequest data)
	{
		if (data != null)
		{
			loadingDialog.dismiss();
			// Any non-null payment result clears the typed code and zeroes the countdown before
			// the outcome is checked.
			smsCodeInput.getText().clear();
			countdownSeconds = 0;
			Intent intent = new Intent();
			intent.putExtra("isPaySuccess", data.success);
			// errorInfo is read before success is checked, so every non-null result must carry a
			// non-null errorInfo.
			intent.putExtra("errorCode", data.errorInfo.getCode() + "");
			intent.putExtra("errorMsg", data.errorInfo.getMessage());
			intent.putExtra("errorEntity", data.errorInfo);
			normalDialog.setHintGravity(Gravity.CENTER);
			normalDialog.setButtonsListener(null);
			normalDialog.setForceButtonMode(false);
			normalDialog.setForceConfirmText("确定");
			if (data.success)
			{
				// Result code 0 equals Activity.RESULT_CANCELED and is used for success and most
				// failures alike, so the caller has to read isPaySuccess.
				setResult(0, intent);
				finish();
			} else if (data.httpSuccess)
			{
				// Only these two server errors keep the user here with the dialog; any other
				// server-side failure is returned to the caller with result code 0.
				if (data.errorInfo.code == ErrorCode.PreReChareError2 || data.errorInfo.code == ErrorCode.PreReChareSMSError)
				{
					normalDialog.showError(data.errorInfo);
					normalDialog.reset();
				} else
				{
					setResult(0, intent);
					finish();
				}

			} else
			{
				// When httpSuccess is false, the error is shown and the screen stays open.
				normalDialog.showError(data.errorInfo);
				normalDialog.reset();
			}
		}
	}

	private void runStartupTasks()
	{
		TopBarController topbar = new TopBarController(this);
		topbar.setTextsAndVisibility("", "充值", "", TopBarVisibility.ShowLeft);
		topbar.setBackgroundRes(R.color.f45d21_red);
		topbar.setBackClickListener(new FirstRechargeBackListener(this));

		bankPhoneInput = (EditText) findViewById(R.id.et_bank_phonenum);
		smsCodeInput = (EditText) findViewById(R.id.et_smscode);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		payConfirmButton = (Button) findViewById(R.id.btn_pay_confirm);
		timerProgress = (CircleProgressBar) findViewById(R.id.cpb_timer);
		((TextView) findViewById(R.id.txt_amount)).setText(Utils.formatMoney(Double.valueOf(amount)));
		payConfirmButton.setEnabled(false);
		getCodeButton.setOnClickListener(clickListener);
		payConfirmButton.setOnClickListener(clickListener);
		bankPhoneInput.addTextChangedListener(inputWatcher);
		smsCodeInput.addTextChangedListener(inputWatcher);
		getCodeButton.setEnabled(false);

		// With a reserved phone, the number is shown masked and locked, and get-code is enabled.
		// Without one, both buttons stay disabled at this point.
		if (!Utils.isEmpty(prePhoneNum))
		{
			bankPhoneInput.setText("" + Utils.maskPhone(prePhoneNum));
			bankPhoneInput.setEnabled(false);
			smsCodeInput.setFocusable(true);
			getCodeButton.setEnabled(true);
			smsCodeInput.requestFocus();
		}
		leftIcon = (ImageView) findViewById(R.id.img_icon_left);
		rightIcon = (ImageView) findViewById(R.id.img_icon_right);
		leftText = (TextView) findViewById(R.id.txt_left);
		rightText = (TextView) findViewById(R.id.txt_right);
		((TextView) findViewById(R.id.txt_hint)).setText("实时到账");
		// fromSource must be non-null. "1" selects the 零钱包 label and coin purse icon; any other
		// value selects the available-balance ones.
		rightText.setText("荷包\n(" + (fromSource.equals("1") ? "零钱包" : "可用余额") + ")");
		rightIcon.setImageResource(fromSource.equals("1") ? R.drawable.common_img_coinpurse : R.drawable.common_img_balance);
		((ImageView) findViewById(R.id.img_icon_right_rest)).setVisibility(View.GONE);
		// 先加载缓存
		String cache = PreferenceCache.getString2("cache_name", "bank_card_info", "");
		if (!Utils.isEmpty(cache))
		{
			try
			{
				JSONObject object = new JSONObject(cache);
				if (object != null)
				{
					String cardNo = object.optString("CardNo");
					if (!Utils.isEmpty(cardNo))
					{
						// Only numbers longer than four characters are shown, using their last
						// four, so 6222021234567890 gives (7890); shorter numbers leave leftText
						// unchanged.
						if (cardNo.length() > 4)
						{
							leftText.setText(object.optString("BankName") + "\n储蓄卡(" + cardNo.substring(cardNo.length() - 4) + ")");
						}
					}
					// The icon loads even when the card number is missing; optString returns an
					// empty string for a missing IconUrl, and the default drawable fills both
					// image slots.
					GlideImageLoader.loadImage(object.optString("IconUrl") + "", leftIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
				}
			} catch (JSONException e)
			{
				// A malformed cache falls back to the same default icon and label as an empty
				// cache.
				e.printStackTrace();
				leftIcon.setImageResource(R.drawable.bank_img_default);
				leftText.setText("银行卡");
			}
		} else
		{
			leftIcon.setImageResource(R.drawable.bank_img_default);
			leftText.setText("银行卡");
		}

		// 更新内容
		new BankCardInfoRequest(callbackHandler, new FirstRechargeBankCallback(this)).sendRequest(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_recharge_sft_layout);
		// All extras are read before runStartupTasks, which depends on amount, fromSource and
		// prePhoneNum.
		sessionToken = getIntent().getStringExtra("SessionToken");
		prePhoneNum = getIntent().getStringExtra("PrePhoneNum");
		payOrderNo = getIntent().getStringExtra("PayOrderNo");
		fromSource = getIntent().getStringExtra("From");
		amount = getIntent().getStringExtra("Amount");
		runStartupTasks();
	}

	@Override
	protected void onDestroy()
	{
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		Uri contenrUri = Uri.parse(smsUriString);
		// Registering here and unregistering in onStop means SMS changes are observed only while
		// the screen is visible; onDestroy unregisters again.
		getContentResolver().registerContentObserver(contenrUri, true, smsObserver);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onStop();
	}

}
