/*
 * Handles taps on the purse's transfer-in, transfer-out and close controls. A logged-out user goes
 * either to an experience-funded roll-in screen, when needsLogin reports true, or to the login
 * screen. For a logged-in user, a transfer-in tap first checks the malicious-user flag. It then
 * either opens a roll-in or packet-max screen directly, or fills and shows a selector of
 * experience, available and bank card sources with their balances. Transfer-out opens its own
 * screen, and the close control hides the selector.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.activity.invest.FundsRollOutActivity;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.purse.PursePacketMaxActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RollInOutClickListener implements View.OnClickListener {

    final PurseFragment owner;

    RollInOutClickListener(final PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        if (!BrimelixApplication.isLoggedIn()) {

            if (BrimelixApplication.needsLogin()) {
                Intent intent = new Intent(owner.activity, FundsRollInActivity.class);
                intent.putExtra("isFromRollIn", true);
                intent.putExtra("rollInType", TransferSource.FROM_EXPERIENCE);
                owner.activity.startActivity(intent);
                owner.activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
            }
            else {
                Intent intent = new Intent(owner.activity, LoginActivity.class);
                owner.activity.startActivity(intent);
            }
        }
        else {

            // The three id checks are separate ifs rather than else-ifs, so each tap is tested
            // against all of them.
            if (v.getId() == R.id.fragment_purse_in_layout) {
                AnalyticsHelper.onEvent(owner.activity, "purse_TransferIn");
                try {
                    // A flagged user gets the blacklist dialog reset instead of a transfer; the
                    // cast expects the host to be a BaseActivity, and any exception here aborts
                    // the tap after logging.
                    if (owner.appConfig != null && owner.appConfig.settings.maliciousUser) {
                        ((BaseActivity) owner.activity).blacklistDialog.reset();
                        return;
                    }
                }
                catch (Exception e) {
                    Utils.logException(e, "Fragment_purse---rollInOrOutClickListener");
                    return;
                }

                // With experience available, the selector is skipped: a pocket already at
                // upperLimitAmount, for example limit 50000 with 50000 available giving 0, goes to
                // the max screen, and otherwise the user goes straight to the experience roll-in.
                if (owner.experienceAvailable) {
                    if (owner.product.upperLimitAmount - owner.account.pocketMoney.available <= 0) {
                        // Clears the pocket_max preference and hides the full banner before
                        // opening the max screen.
                        PreferenceCache.putDefaultBoolean("pocket_max", false);
                        owner.activity.startActivity(new Intent(owner.activity,
                                PursePacketMaxActivity.class));
                        owner.pocketFullLayout.setVisibility(View.GONE);
                        return;
                    }
                    Intent intent = new Intent(owner.activity, FundsRollInActivity.class);
                    intent.putExtra("isFromRollIn", true);
                    intent.putExtra("rollInType", TransferSource.FROM_EXPERIENCE);
                    owner.activity.startActivity(intent);
                    return;
                }

                // Balances are filled in before the checks below decide what to show.
                owner.experienceBalance.setText("余额" + Utils.formatMoney(owner.account.getExperienceBalance()));
                owner.availableBalance.setText("余额" + Utils.formatMoney(owner.account.getAvailable()));

                String bankcardJson = PreferenceCache.getString2("cache_name", "bank_card_info", "");
                if (!Utils.isEmpty(bankcardJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(bankcardJson);
                        if (jsonObject != null) {
                            String cardNo = jsonObject.optString("CardNo");
                            // Only card numbers longer than four characters are shown, as the bank
                            // name plus the last four characters of the number.
                            if (!Utils.isEmpty(cardNo) && cardNo.length() > 4) {

                                owner.bankcardBalance.setText(
                                        jsonObject.optString("BankName") + "储蓄卡，尾号" + cardNo.substring(cardNo.length() - 4));
                                owner.bankcardBalance.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed cached JSON hides the bank card row.
                        owner.bankcardBalance.setVisibility(View.GONE);
                    }
                }
                else
                {
                    owner.bankcardBalance.setVisibility(View.GONE);
                }


                // With no positive balance, the selector is never shown: the user goes to bank
                // card binding in ChongzhiActivity when bindBankCard is set, and otherwise message
                // 57395 goes to the handler.
                if (owner.account.getExperienceBalance() <= 0 && owner.account.getAvailable() <= 0) {
                    if (owner.experienceAvailable) {
                        PreferenceCache.putDefaultBoolean("pocket_max", false);
                        owner.activity.startActivity(new Intent(owner.activity,
                                PursePacketMaxActivity.class));
                        owner.pocketFullLayout.setVisibility(View.GONE);
                        return;
                    }

                    if (owner.appConfig != null && owner.appConfig.settings.bindBankCard
) {
                        Intent intent = new Intent(owner.activity, ChongzhiActivity.class);
                        intent.putExtra("isFromRollInByBindCard", true);
                        owner.activity.startActivity(intent);
                    }
                    else
                    {
                        owner.handler.sendEmptyMessage(57395);
                    }
                    return;
                }

                // Only sources with a positive balance get a row, while the bank card row is shown
                // in all three cases.
                if (owner.account.getAvailable() > 0 && owner.account.getExperienceBalance() <= 0) {
                    owner.experienceRollIn.setVisibility(View.GONE);
                    owner.availableRollIn.setVisibility(View.VISIBLE);
                    owner.bankcardRollIn.setVisibility(View.VISIBLE);
                } else if (owner.account.getExperienceBalance() > 0 && owner.account.getAvailable() <= 0) {
                    owner.experienceRollIn.setVisibility(View.VISIBLE);
                    owner.availableRollIn.setVisibility(View.GONE);
                    owner.bankcardRollIn.setVisibility(View.VISIBLE);
                } else {
                    owner.experienceRollIn.setVisibility(View.VISIBLE);
                    owner.availableRollIn.setVisibility(View.VISIBLE);
                    owner.bankcardRollIn.setVisibility(View.VISIBLE);
                }

                owner.rollInSelector.setVisibility(View.VISIBLE);
            }

            // Transfer-out needs no balance checks and opens its screen with the slide-in
            // transition.
            if (v.getId() == R.id.fragment_purse_out_layout) {
                AnalyticsHelper.onEvent(owner.activity, "purse_TransferOut");
                Intent intent = new Intent(owner.activity, FundsRollOutActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
            }

            if (v.getId() == R.id.iv_close_select_view) {
                owner.rollInSelector.setVisibility(View.GONE);
            }
        }
    }
}
