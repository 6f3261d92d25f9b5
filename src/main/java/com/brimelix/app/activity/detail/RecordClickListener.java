/*
 * Click handler that opens JiaoyiRecordActivity with the experience amount and balance as strings
 * and experienceRecordIsOpen set, then hides czhbLayout.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;

class RecordClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RecordClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Defaults of "0.00" are sent when assetInfo is null, so the target activity receives both
        // extras either way.
        String experienceAmount = "0.00";
        String allExperienceAmount = "0.00";
        if (this.owner.assetInfo != null) {
            // The value is sent in String.valueOf's form, which need not match the two-decimal
            // layout of the defaults.
            experienceAmount = new StringBuilder(String.valueOf(this.owner.assetInfo.getExperienceAmount())).toString();
            allExperienceAmount = new StringBuilder(String.valueOf(this.owner.assetInfo.getExperienceBalance())).toString();
        }
        Intent intent = new Intent();
        intent.putExtra("experienceAmount", experienceAmount);
        intent.putExtra("allExperienceAmount", allExperienceAmount);
        intent.putExtra("experienceRecordIsOpen", true);
        intent.setClass(this.owner.activity, JiaoyiRecordActivity.class);
        this.owner.activity.startActivity(intent);
        this.owner.czhbLayout.setVisibility(8);
    }
}
