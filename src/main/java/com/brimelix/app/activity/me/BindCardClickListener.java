/*
 * Handles the three tappable parts of the bank-card binding screen: picking a bank, picking a
 * location and submitting. Picking a bank opens SelectBankActivity for a result. Submitting reads
 * the activity's input fields into a parameter map and shows the loading dialog. It then sends
 * either a change request or a first-bind request, and the reply returns to the activity through
 * BindCardBindCallback or BindCardAltBindCallback.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.api.request.ChangeBankCardRequest;
import com.brimelix.app.api.request.PostRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.KeyboardUtil;

import java.util.HashMap;

class BindCardClickListener implements View.OnClickListener{

	final BindBankCardActivity activity;

	BindCardClickListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_card_item1:
			Intent intent = new Intent(activity, SelectBankActivity.class);
			// The bank chosen earlier is kept as the name view's tag, so the picker only receives
			// it once a bank has been chosen.
			if (activity.bankNameText.getTag() != null) {
				intent.putExtra("bank",
						(java.io.Serializable) activity.bankNameText.getTag());
			}
			// Request code 16 tags the result the activity receives when the bank picker closes.
			activity.startActivityForResult(intent, 16);
			activity.overridePendingTransition(R.anim.translate_in_from_right,
					R.anim.fade_out);
			break;
		case R.id.bind_bank_card_item2:
			AnalyticsHelper.onEvent(activity.context, "me_bankcard location");
			KeyboardUtil.hideKeyboard(activity.currentActivity);
			activity.citySelector.show();
			break;
		case R.id.bind_bank_card_bindsub:
			HashMap params = new HashMap();
			params.put("RealName",activity.usernameInput.getText().toString());
			params.put("IDNumber",activity.userIdInput.getText().toString());
			// selectedBank must already be set, because its name and code are read without a null
			// check.
			params.put("BankName",activity.selectedBank.getBankName());
			params.put("BankCode",activity.selectedBank.getBankCode());
			params.put("SubbranchName",activity.bankNameInput.getText().toString().trim());
			// Spaces are stripped from the card number, so "6222 0000 1111" is sent as
			// "622200001111".
			params.put("CardNo",activity.cardNumberInput.getText().toString().replaceAll(" ", ""));
			params.put("Province",""+activity.cachedCardNoInput);
			params.put("City",""+activity.cachedNameInput);
			activity.loadingDialog.showDelayed();
			// isChangeBankCard picks the request type, and with it the callback that handles the
			// reply.
			if (activity.isChangeBankCard) {
				new ChangeBankCardRequest(activity.cardInfoClickListener,new BindCardBindCallback(this)).sendRequest(params);
			} else {
				new PostRequest(activity.cardInfoClickListener,new BindCardAltBindCallback(this)).sendRequest(params);
			}
			break;
		default:
			break;
		}
		
	}
}
