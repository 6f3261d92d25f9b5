/*
 * Handles a choice in the roll-in source selector. The experience and available rows open
 * FundsRollInActivity with the matching rollInType, while the bank card row first checks
 * verifyState and then bindBankCard. After the switch, the slide transition is applied and the
 * selector is hidden, whichever row was tapped.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.me.RealNameUploadActivity;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.Utils;

class RollInTypeClickListener implements View.OnClickListener {

    final PurseFragment owner;

    RollInTypeClickListener(final PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        // Cleared when the bank card path starts another screen itself or only posts a handler
        // message, so the shared intent is not launched as well.
        boolean shouldNavigate = true;
        Intent intent = new Intent(owner.activity, FundsRollInActivity.class);
        intent.putExtra("isFromRollIn", true);
        switch (v.getId()) {

            case R.id.relayout_experience_rollin:
                intent.putExtra("rollInType", TransferSource.FROM_EXPERIENCE);
                break;
            case R.id.relayout_available_rollin:
                intent.putExtra("rollInType", TransferSource.FROM_AVAILABLE);
                break;
            case R.id.relayout_bankcard_rollin:
                try {
                    // A verifyState of 1 sends the user to real-name upload instead of rolling in;
                    // any exception here cancels navigation after logging.
                    if (owner.appConfig != null && owner.appConfig.settings.verifyState == 1) {
                        shouldNavigate = false;
                        owner.startActivity(
new Intent(owner.activity, RealNameUploadActivity.class));
                        break;
                    }
                }
                catch (Exception e)
                {
                    shouldNavigate = false;
                    Utils.logException(e, "Fragment_purse---rollInOrOutClickListener");
                    break;
                }
                // When binding is allowed, the same intent is retargeted at ChongzhiActivity and
                // keeps the isFromRollIn extra; otherwise message 57395 is sent instead.
                if (owner.appConfig != null && owner.appConfig.settings.bindBankCard) {
                    intent.setClass(owner.activity, ChongzhiActivity.class);
                    intent.putExtra("isFromRollInByBindCard", true);
                }
                else
                {
                    shouldNavigate = false;
                    owner.handler.sendEmptyMessage(57395);
                }
                break;
            default:
                break;
        }

        if (shouldNavigate) {
            owner.startActivity(
intent);
        }
        owner.activity.overridePendingTransition(R.anim.translate_in_from_right,
                R.anim.fade_out);
        owner.rollInSelector.setVisibility(View.GONE);
    }
}
