/*
 * Fingerprint choice of the end-of-term option menu: it closes the menu and starts listening for a
 * finger. On a match it stops listening and submits through PasswordResultListener.submit with
 * channel "1" and no password.
 */
package com.brimelix.app.activity.purse;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.brimelix.app.util.FingerprintUtils;

/**
 * The option menu's "fingerprint" choice: a recognised finger sends the choice without a password.
 */
class FingerprintOptionListener implements View.OnClickListener {

	final FixedDepositEenOpActivity activity;

	FingerprintOptionListener(FixedDepositEenOpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.optionMenu.dismiss();
		// Only success is overridden, so a finger that does not match and any error get no
		// handling here.
		FingerprintUtils.startListening(new FingerprintManager.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
				FingerprintUtils.stopListening();
				PasswordResultListener.submit(activity, "1", null);
			}
		});
	}

}
