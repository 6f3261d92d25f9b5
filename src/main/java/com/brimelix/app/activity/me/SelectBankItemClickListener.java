/*
 * Handles a tap on a bank row. It records the bank on the activity, puts it in the result intent,
 * and closes the picker.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.model.BankCard;

final class SelectBankItemClickListener implements View.OnClickListener {

    final SelectBankAdapter adapter;

    final BankCard bank;

    SelectBankItemClickListener(SelectBankAdapter bankAdapter, BankCard bankCard) {
        this.adapter = bankAdapter;
        this.bank = bankCard;
    }

    @Override
    public void onClick(View view) {
        // When the picker was opened from card binding, taps have no effect.
        if (!this.adapter.activity.fromBindCard) {
            this.adapter.activity.bank = this.bank;
            this.adapter.activity.intent.putExtra("bank", this.bank);
            // -1 is Activity.RESULT_OK, and the activity's own intent carries the chosen bank.
            this.adapter.activity.setResult(-1, this.adapter.activity.intent);

            // The list is refreshed before finish so the check mark follows the new choice.
            this.adapter.notifyDataSetChanged();
            this.adapter.activity.finish();
        }
    }
}
