/*
 * Fills the withdrawal screen's bank card label and icon from a successful BankCardInfoRequest
 * reply; a null or failed reply changes nothing.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.R;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.Utils;

class TixianBankCardCallback extends ResponseHandler {
    final TixianActivity activity;

    TixianBankCardCallback(final TixianActivity activity) {
        this.activity = activity;
    }

    public void onBankCardResponse(final BankCardInfoRequest response) {
        if (response != null && response.success) {
            String cardNo = response.cardNo;
            if (!Utils.isEmpty(cardNo) && cardNo.length() > 4) {
                // Example: cardNo "1234567890" gives tail "7890" and a second line "储蓄卡(7890)"; a
                // card number of four characters or fewer leaves the label unchanged.
                String cardTail = cardNo.substring(cardNo.length() - 4);
                this.activity.bankCardText.setText(response.bankName + "\n储蓄卡(" + cardTail + ")");
            }
            // The icon loads on every success, even when the label was skipped, with
            // bank_img_default passed in both drawable slots.
            GlideImageLoader.loadImage("" + response.iconUrl, this.activity.bankIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
        }
    }

    @Override
    public void onResponse(final HttpRequest request) {
        this.onBankCardResponse((BankCardInfoRequest) request);
    }
}
