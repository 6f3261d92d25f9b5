/*
 * Dispatches taps on MeFragment's list entries by view id. Each entry logs an analytics event,
 * picks a target activity, and may add extras or clear a stored badge. Targets other than the
 * about, share and web-page screens need login, so a logged-out user is sent to LoginActivity
 * instead. The chosen activity is started through the fragment's activity field.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.main.MessageActivity;
import com.brimelix.app.activity.me.AboutActivity;
import com.brimelix.app.activity.me.BindBankCardActivity;
import com.brimelix.app.activity.me.BrimelixServiceActivity;
import com.brimelix.app.activity.me.BrimelixShareActivity;
import com.brimelix.app.activity.me.SettingHeaderActivity;
import com.brimelix.app.activity.me.ZijinGuanliActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;

class MeItemClickListener implements View.OnClickListener {
    final MeFragment fragment;

    MeItemClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids not listed below; when logged out, the check further down still turns
        // it into LoginActivity.
        Class targetClass = null;
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.rl_header://点击设置头像
                AnalyticsHelper.onEvent(fragment.activity, "me_avatar");
                targetClass = SettingHeaderActivity.class;
                // Hiding the mark and storing "setheader_new" keeps it hidden after onStart() runs
                // again.
                if (fragment.headerNewImage.getVisibility() == View.VISIBLE) {
                    fragment.headerNewImage.setVisibility(View.GONE);
                    PreferenceCache.putBoolean2("default",
                            PreferenceCache.hiddenDotPrefsName + "setheader_new", true);
                }
                break;

            // Removes the stored activity count and marks the birthday entry as clicked, so
            // refreshDots() drops both the count badge and the birthday mark.
            case R.id.ll_activity://点击头部进入到消息界面
                AnalyticsHelper.onEvent(fragment.activity, "me_activity");
                targetClass = MessageActivity.class;
                PreferenceCache.removePref("default", "huodongDot");
                PreferenceCache.putBoolean2("default", "isClickBirthday", true);
                break;

            case R.id.ll_message://点击进入消息中心
                AnalyticsHelper.onEvent(fragment.activity, "me_message");
                targetClass = MessageActivity.class;
                // Opens the same MessageActivity as the activity entry, flagged with "isMessage"
                // to tell the two apart.
                intent.putExtra("isMessage", true);
                break;

            case R.id.ll_brimelix_service://和宝客服界面
                AnalyticsHelper.onEvent(fragment.activity, "me_service");
                targetClass = BrimelixServiceActivity.class;
                // Clears the service mark and stores a flag under the hidden-dot prefix key.
                if (fragment.serviceNewImage.getVisibility() == View.VISIBLE) {
                    fragment.serviceNewImage.setVisibility(View.GONE);
                    PreferenceCache.putBoolean2("default",
                            PreferenceCache.hiddenDotPrefsName, true);
                }
                break;

            case R.id.ll_myasset://点击进入资金管理
                AnalyticsHelper.onEvent(fragment.activity, "me_fundmanage");
                targetClass = ZijinGuanliActivity.class;
                break;

            case R.id.fragment_me_bindcard://绑定银行卡
                AnalyticsHelper.onEvent(fragment.activity, "me_bankcard");
                targetClass = BindBankCardActivity.class;
                intent.putExtra("isBackBindBank", true);
                break;

            // No analytics event is logged for the share entry, and it opens without login.
            case R.id.ll_brimelix_share:
                targetClass = BrimelixShareActivity.class;
                break;
        }

        // Example: a logged-out tap on the asset entry turns ZijinGuanliActivity into
        // LoginActivity, while a tap on the share entry keeps BrimelixShareActivity.
        if (targetClass != AboutActivity.class && targetClass != BrimelixShareActivity.class
                && targetClass != HtmlWebActivity.class && !BrimelixApplication.isLoggedIn()) {
            targetClass = LoginActivity.class;
        }

        if (targetClass != null) {
            intent.setClass(BrimelixApplication.getInstance(), targetClass);
            fragment.activity.startActivity(intent);
        }
    }
}
