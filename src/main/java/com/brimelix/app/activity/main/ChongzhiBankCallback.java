/*
 * Fills the ChongzhiActivity bank row from a BankCardInfoRequest reply, showing the bank name with
 * the card's last four digits and the bank icon.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.R;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.util.Utils;

class ChongzhiBankCallback extends ResponseHandler {
   final ChongzhiActivity activity;

   ChongzhiBankCallback(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onBankResult(BankCardInfoRequest response) {
      if (response != null && response.success) {
         String bankNo = response.cardNo;
         // Only a card number longer than four characters changes the text; for example,
         // "12345678" shows as "储蓄卡(5678)". Shorter or empty numbers leave leftText as it was.
         if (!Utils.isEmpty(bankNo) && bankNo.length() > 4) {
            bankNo = bankNo.substring(bankNo.length() - 4);
            this.activity.leftText.setText(response.bankName + "\n储蓄卡(" + bankNo + ")");
         }

         // Appending "" turns a null iconUrl into the text "null" instead of passing null;
         // bank_img_default is given for both the placeholder and the error image.
         String iconUrl = response.iconUrl + "";
         GlideImageLoader.loadImage(iconUrl, this.activity.leftIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
      }

   }

   @Override
   public void onResponse(HttpRequest request) {
      onBankResult((BankCardInfoRequest) request);
   }
}
