/*
 * When both province and city are non-empty, shows them space-separated as the bank address and
 * stores them in cachedCardNoInput and cachedNameInput; otherwise ignores the pick.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.util.Utils;
import com.brimelix.app.view.OnCitySelectedListener;

class RegionPickListener implements OnCitySelectedListener {
	final BindBankCardActivity activity;

	RegionPickListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(String province, String city) {
		if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
			activity.bankAddressText.setText(province + " " + city);
			activity.cachedCardNoInput = province;
			activity.cachedNameInput = city;
		}
	}
}
