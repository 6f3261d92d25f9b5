/*
 * Keeps the ChongzhiActivity amount field in step with its text. Input is cut to six characters
 * and loses a leading '0' or '-'. The parsed number goes into activity.mode and is shown formatted
 * in amountText. Quick-pick items whose tag matches the text are highlighted, and onTextChanged
 * runs before afterTextChanged for each edit.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.util.Iterator;

class ChongzhiAmountWatcher implements TextWatcher {
   final ChongzhiActivity activity;

   ChongzhiAmountWatcher(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void afterTextChanged(Editable s) {
      // Deleting from the editable fires this watcher again; for example, pasting "1234567" leaves
      // "123456".
      if (s.length() > 6) {
         activity.amountInput.getEditableText().delete(6, s.length());
      }

      activity.submitButton.setEnabled(s.length() > 0);
      if (s.length() > 0) {
         try {
            // A failed parse keeps the previous mode, which amountText then shows again.
            activity.mode = Integer.parseInt(s.toString());
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }

      if (s.length() < 1) {
         activity.amountText.setText("金额");
      } else {
         activity.amountText.setText("" + Utils.formatMoney((double)activity.mode));
      }

   }

   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
   }

   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // 48 is the char code of '0', so a leading zero or minus sign is removed, one character per
      // call.
      if (charSequence.length() > 0 && (48 == charSequence.charAt(0) || '-' == charSequence.charAt(0))) {
         activity.amountInput.getEditableText().delete(0, 1);
      }

      if (activity.amountInput.hasFocus()) {
         Iterator iterator = activity.chargeItems.iterator();

         while(iterator.hasNext()) {
            View item = (View)iterator.next();
            // An item matches when its tag_id_2 tag, as a string, equals the whole text; a null
            // tag compares as an empty string.
            boolean selected = charSequence.toString().equals("" + (item.getTag(R.id.tag_id_2) != null ? item.getTag(R.id.tag_id_2) : ""));
            item.setSelected(selected);
            // setAlpha exists only from API 11, so older devices get the selection state without
            // dimming.
            if (BrimelixApplication.getSdkVersion() >= 11) {
               float alpha = selected ? 0.6F : 1.0F;
               item.setAlpha(alpha);
            }

            if (item.getParent() != null) {
               View child = ((View)item.getParent()).findViewById(R.id.fast_find_id_1);
               child.setVisibility(selected ?View.VISIBLE: View.GONE);
            }
         }
      }

   }
}
