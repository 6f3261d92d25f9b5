/*
 * Shows an amount input for moving money out of the pocket money and a live estimate of what that
 * amount would have earned there over dayCount days. onCreate reads the shared asset overview and
 * wires the input watcher and the submit listener. handleRollOutResponse is driven through
 * responseListener. On success it moves rollOutAmount between the two local balances, sends
 * refresh requests and closes; on failure it shows the server's error in a dialog.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.TransferOutRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * Screen for moving money out of the purse back to the available balance. It shows what the
 * amount would have earned in the purse over 30 days.
 */
public class FundsRollOutActivity extends BaseActivity {

	double rollOutAmount = 0;// 转出金额
	/**
	 * Holds a percentage; onCreate divides it by 100 before passing it to formatInterest.
	 */
	double balance = 0;// 零钱包年化收益率
	/**
	 * The fixed horizon for the earnings estimate.
	 */
	int dayCount = 30;

	EditText rollOutInput;// 输入框
	TextView lossMoneyText;// 每30天预计少赚
	private TextView balanceText;// 可转出金额
	OneClickButton confirmButton;// 确认按钮

	private TopBarController titleBar;// 标题栏

	WeakActivityHandler responseListener = new FundsRollOutHandler(this, this);

	void handleRollOutResponse(TransferOutRequest response) {
		// A null response is ignored.
		if (response != null) {
			loadingDialog.hide();
			if (response.success) {
				// Adjusted locally by the submitted amount, so rollOutAmount must not change
				// between submit and response; with 500 in the purse and 200 rolled out, 300 stays
				// there and 200 is added to the available balance.
				appState.pocketMoney.available -= rollOutAmount;
				appState.available += rollOutAmount;

				// Sent with null listener and parameters, so their results are not handled on this
				// screen.
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				new AssetOverviewRequest(null, null).sendRequest(null);
				LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
				finish();

			} else {
				normalDialog.setForceConfirmText("确定");
				normalDialog.showError(response.errorInfo);
				normalDialog.setButtonsListener(new FundsRollOutPopupClickListener(this));
				normalDialog.reset();
			}
		}
	}

	/**
	 * Every exit, including finish after a successful roll-out, plays the slide-out animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_roll_out);
		// May be null; then the rate stays 0 and the balance text is left unset.
		appState = BrimelixApplication.getAssetOverview();

		titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "转出", "", TopBarVisibility.ShowLeft);
		titleBar.setBackgroundColor(Color.parseColor("#f45d21"));
		titleBar.setBackClickListener(new FundsRollOutBackClickListener(this));

		rollOutInput = (EditText) findViewById(R.id.et_input_funds);
		lossMoneyText = (TextView) findViewById(R.id.tv_predict_income);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		confirmButton = (OneClickButton) findViewById(R.id.btn_invest_confirm);

		if (appState != null) {
			balance = appState.pocketMoney.incomeRate;
			balanceText.setText("可转出金额:" + Utils.formatMoney(appState.pocketMoney.available) + "元");
		}
		// The first estimate uses an amount of 0.
		lossMoneyText.setText(Utils.formatInterest(balance / 100.0, rollOutAmount, dayCount));
		confirmButton.setText("确认转出");
		// The button starts disabled.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new FundsRollOutSubmitClickListener(this));
		findViewById(R.id.rl_kongbai_layout).setOnClickListener(new FundsRollOutTipClickListener(this));

		rollOutInput.addTextChangedListener(new FundsRollOutAmountWatcher(this));
		// Posted so it runs after the input is attached and laid out.
		rollOutInput.post(new FundsRollOutFocusRunnable(this));
	}
}
