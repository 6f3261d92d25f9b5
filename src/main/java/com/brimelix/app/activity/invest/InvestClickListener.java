/*
 * Handles the invest and calculator buttons. Logged-out users go to login, users with verifyState
 * 1 go to real-name upload, users marked malicious get the blacklist dialog, and non-novices are
 * stopped from new-user projects. Otherwise it finds the least amount an investment needs and
 * greys out whichever pay rows cannot cover it. It then either shows the pay-way chooser or opens
 * FundsInputActivity directly.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.me.RealNameUploadActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.ExclusiveType;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class InvestClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	InvestClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!BrimelixApplication.isLoggedIn()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			// Any exception in these two user checks is printed, and the click carries on to the
			// investment steps.
			try {
				if (BaseActivity.userInfo != null && BaseActivity.userInfo.settings.verifyState == 1) {
					Intent i = new Intent(activity, RealNameUploadActivity.class);
					activity.startActivity(i);
					return;
				}
				if (BaseActivity.userInfo != null && BaseActivity.userInfo.settings.maliciousUser) {
					activity.blacklistDialog.reset();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// hasLoadedRank records which button was pressed and is passed on as the
			// isFromCalculator extra.
			if (view.getId() == R.id.touzi_img_calculator) {
				AnalyticsHelper.onEvent(activity.currentActivity, "investDetails_calculatorBtn");
				activity.hasLoadedRank = true;
			} else {
				AnalyticsHelper.onEvent(activity.context, "invest_starinvest");
				activity.hasLoadedRank = false;
			}
			if (activity.project == null) {
				activity.project = (Project) activity.getIntent().getSerializableExtra("project");
			}
			// Refused only when user info is loaded and its novice flag is false.
			if (activity.project != null && activity.project.projectTypeEnum == ExclusiveType.NEW_USER) {
				if (BaseActivity.userInfo != null && !BaseActivity.userInfo.settings.novice) {
					activity.normalDialog.showMessage("你不是新手，无法再次投体验金标。", false);
					activity.normalDialog.reset();
					return;
				}
			}
			if (activity.project != null) {
				String startMoneyStr = "";
				// BigDecimal over the decimal strings avoids binary rounding in the subtraction;
				// for example, 10000.0 minus 9999.9 gives exactly 0.1.
				double remainMoney = new BigDecimal("" + activity.project.getFinancingAmount()).subtract(
						new BigDecimal("" + activity.project.getAlreadyFinancing())).doubleValue();
				// The required amount is the minimum investment capped by what is left: a minimum
				// of 100 with 50 remaining gives 50.
				double realTotal = Math.min(activity.project.getMinimumInvestment(), remainMoney);

				String balanceAvailableStr = "";
				// A row is greyed out, loses its arrow and gets the insufficient note when its
				// balance is below the required amount or not positive.
				if (BaseActivity.appState.available < realTotal || BaseActivity.appState.available <= 0) {
					activity.availablePayLayout.setEnabled(false);
					activity.balanceTitle.setTextColor(activity.getResources().getColor(
							R.color.dddddd_split_line));
					activity.balanceArrow.setVisibility(View.GONE);
					balanceAvailableStr = String.format("(余额不足)");
				} else {
					activity.availablePayLayout.setEnabled(true);
					activity.balanceTitle.setTextColor(activity.getResources().getColor(
							R.color.ff9c3a_yellow));
					activity.balanceArrow.setVisibility(View.VISIBLE);
				}

				String pocketMoneyStr = "";
				if (BaseActivity.appState.pocketMoney.available < realTotal
						|| BaseActivity.appState.pocketMoney.available <= 0) {
					activity.pocketMoneyPayLayout.setEnabled(false);
					activity.pocketTitle.setTextColor(activity.getResources().getColor(
							R.color.dddddd_split_line));
					activity.pocketArrow.setVisibility(View.GONE);
					pocketMoneyStr = String.format("(余额不足)");
				} else {
					activity.pocketMoneyPayLayout.setEnabled(true);
					activity.pocketTitle.setTextColor(activity.getResources().getColor(
							R.color.ff9c3a_yellow));
					activity.pocketArrow.setVisibility(View.VISIBLE);
				}
				// Both rows always show the remaining balance; the note is appended only for a
				// disabled row.
				startMoneyStr = "剩余" + Utils.formatMoney(BaseActivity.appState.available) + balanceAvailableStr;
				activity.balanceAvailable.setText(startMoneyStr);
				activity.pocketMoney.setText("剩余" + Utils.formatMoney(BaseActivity.appState.pocketMoney.available)
						+ pocketMoneyStr);
				// let the user choose only when at least one balance can pay; otherwise go straight to input
				if ((BaseActivity.appState.available >= realTotal || BaseActivity.appState.pocketMoney.available >= realTotal)
						&& (BaseActivity.appState.pocketMoney.available > 0.0 || BaseActivity.appState.available > 0.0)) {
					activity.payWayLayout.setVisibility(View.VISIBLE);
				} else {
					// Reached when neither balance covers the required amount, or both are zero or
					// less; for example, a balance of 30 and pocket money of 20 against 50.
					Intent intent = new Intent(activity.currentActivity, FundsInputActivity.class);
					PayWay payWay = PayWay.AvailablePay;
					payWay = BaseActivity.appState.pocketMoney.available >= realTotal ? PayWay.PocketMoneyPay : payWay;
					// The later assignment wins, so account balance is preferred over pocket
					// money, and AvailablePay stays when neither covers.
					payWay = BaseActivity.appState.available >= realTotal ? PayWay.AvailablePay : payWay;
					intent.putExtra("project", activity.project);
					intent.putExtra("isFromCalculator", activity.hasLoadedRank);
					intent.putExtra("pay_Way", payWay);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
				}
			}
		}
	}
}
