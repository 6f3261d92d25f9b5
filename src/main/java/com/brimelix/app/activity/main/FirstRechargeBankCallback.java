/*
 * Response handler for the bank card lookup. When the BankCardInfoRequest reports success, it
 * writes the bank name and card tail into leftText and loads the bank icon into leftIcon.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.R;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.Utils;

class FirstRechargeBankCallback extends ResponseHandler {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeBankCallback(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    public void showBankInfo(BankCardInfoRequest request) {
        if (request != null && request.success) {
            String cardNo = request.cardNo;
            // The label is set only for card numbers longer than four characters; for example,
            // card 6222001234 shows its last four digits, 1234, on the line under the bank name.
            if (!Utils.isEmpty(cardNo) && cardNo.length() > 4) {
                this.activity.leftText.setText(request.bankName + "\n储蓄卡(" + cardNo.substring(cardNo.length() - 4) + ")");
            }
            // The icon loads even when the card number is too short for the label.
            GlideImageLoader.loadImage(request.iconUrl, this.activity.leftIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
        }
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        showBankInfo((BankCardInfoRequest) httpRequest);
    }
}
