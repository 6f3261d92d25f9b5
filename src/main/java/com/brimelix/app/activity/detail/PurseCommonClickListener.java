package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.purse.PurseCommonActivity;

/**
 * The question mark in the purse's rate header opens the purse's own questions page, with its
 * links to the purse's investments and agreement.
 */
class PurseCommonClickListener implements View.OnClickListener {

    final PurseFragment owner;

    PurseCommonClickListener(final PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.activity == null) {
            return;
        }
        owner.startActivity(new Intent(owner.activity, PurseCommonActivity.class));
    }
}
