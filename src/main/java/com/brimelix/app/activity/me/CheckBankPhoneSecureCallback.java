package com.brimelix.app.activity.me;

/**
 * The check sent through the secure task reads the same answer.
 */
class CheckBankPhoneSecureCallback extends CheckBankPhoneCallback {

	CheckBankPhoneSecureCallback(ChangeBankReservePhoneActivity activity) {
		super(activity);
	}
}
