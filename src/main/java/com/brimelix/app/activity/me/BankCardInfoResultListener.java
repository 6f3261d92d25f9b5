/*
 * Fills the bind-bank-card info screen from a card info reply, or shows the server's error in the
 * dialog when the reply failed. Branch, province and city are also stored on the activity. The
 * reserved phone number is read back from the cached card info JSON in preferences, not from the
 * request.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.R;
import com.brimelix.app.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fresh card reply fills the screen the way the cached copy did (the request keeps it as the new cache).
 */
class BankCardInfoResultListener extends ResponseHandler<BankCardInfoRequest> {

	final BindBankCardInfoActivity activity;

	BankCardInfoResultListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BankCardInfoRequest request) {
		if (!request.success) {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
			return;
		}
		activity.bankCardNoText.setText(request.cardNo);
		activity.bankCardNameText.setText(request.bankName);
		// The empty-string prefix turns a null icon URL into the text "null" rather than passing
		// null on.
		GlideImageLoader.display(activity, "" + request.iconUrl, activity.bankCardIcon, R.drawable.bank_img_indefault,
				R.drawable.bank_img_indefault, 30);
		activity.branchName = request.subbranchName;
		activity.province = request.province;
		activity.city = request.city;
		// The address line is set only when both province and city are present; otherwise its
		// earlier text stays.
		if (!Utils.isEmpty(activity.province) && !Utils.isEmpty(activity.city)) {
			activity.openBankAddressText.setText(activity.province + " " + activity.city);
		}
		activity.branchBankAddressText.setText(Utils.isEmpty(activity.branchName) ? "" : activity.branchName);
		try {
			// A cache that cannot be parsed leaves the phone empty, which hides the phone row
			// below.
			activity.reservePhone = new JSONObject(PreferenceCache.getString2("cache_name", "bank_card_info", "{}"))
					.optString("BankReservePhoneNumber");
		} catch (JSONException e) {
			activity.reservePhone = "";
		}
		if (!Utils.isEmpty(activity.reservePhone)) {
			activity.reservePhoneText.setText(Utils.formatPhone(activity.reservePhone));
			activity.reservePhoneLayout.setVisibility(View.VISIBLE);
		} else {
			activity.reservePhoneLayout.setVisibility(View.GONE);
		}
	}
}
