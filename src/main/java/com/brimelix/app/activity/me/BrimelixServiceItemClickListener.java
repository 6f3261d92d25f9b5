/*
 * Routes clicks on the service screen's items. Each known item logs an analytics event, then
 * either shows a call-confirm dialog or picks a target activity and fills the intent extras. After
 * the switch, a login gate replaces any target other than About, Share or the web page screen with
 * the login screen when the user is logged out. This also covers a null target, so a logged-out
 * user is sent to login even by the call item, an unknown id or an empty website URL. A logged-in
 * user gets nothing started for a null target.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.dialog.PromptDialog;

class BrimelixServiceItemClickListener implements View.OnClickListener {

    final BrimelixServiceActivity activity;

    BrimelixServiceItemClickListener(BrimelixServiceActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        // Stays null for the cases that open nothing; the login gate below still reads it in that
        // case.
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.ll_hebaokefu:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_brimelixService_tel");
                // The call prompt appears only for a logged-in user; otherwise cls stays null and
                // the gate after the switch turns it into LoginActivity.
                if (BrimelixApplication.isLoggedIn()) {
                    PromptDialog dialog = new PromptDialog(activity.currentActivity, "", true, true, false);
                    dialog.setTitle("是否确定呼叫");
                    dialog.showMessage(activity.getString(R.string.kefu), true);
                    dialog.setButtonsListener(new BrimelixServiceDialClickListener(this,dialog));
                    dialog.reset();
                }
                break;
            case R.id.rl_userfankui:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_brimelixService_feedback");
                intent.putExtra("editFeedback", true);
                cls = UserFeedbackActivity.class;
                break;
            case R.id.img_FAQ:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_faq");
                cls = HtmlWebActivity.class;
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", BrimelixApplication.getSwitchConfig().urlConfig.commonProblemUrl);
                break;
            case R.id.img_feedback:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_feedback");
                cls = UserFeedbackActivity.class;
                // The stored dot flag is removed before the login gate, so it is cleared even when
                // a logged-out user is redirected to login instead.
                PreferenceCache.removePref("default", "feedBackDot");
                break;
            case R.id.img_about:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_brimelixService_about");
                cls = AboutActivity.class;
                // Hides the new-version dot once About is opened; INVISIBLE keeps the dot's layout
                // space.
                if (activity.newDot.getVisibility() == View.VISIBLE) {
                    activity.newDot.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ll_hebaowechat:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_brimelixService_weixin");
                cls = HtmlWebActivity.class;
                intent.putExtra("title", "荷包微信");
                intent.putExtra("url", BrimelixApplication.getSwitchConfig().urlConfig.hbWeixinUrl);
                break;
            case R.id.ll_hebaoweibo:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_brimelixService_weibo");
                cls = HtmlWebActivity.class;
                intent.putExtra("title", "荷包微博");
                intent.putExtra("url", BrimelixApplication.getSwitchConfig().urlConfig.hbWeiboUrl);
                break;
            case R.id.ll_hebaomain:
                AnalyticsHelper.onEvent(activity.currentActivity, "me_aboutus_WebSite");
                // Concatenating with an empty string makes the value a non-null String before the
                // emptiness check.
                String webSite = "" + BrimelixApplication.getSwitchConfig().urlConfig.webSiteUrl;
                if (!Utils.isEmpty(webSite)) {
                    if (!webSite.startsWith("http://")) {
                        webSite = "http://" + webSite;
                    }
                    intent.putExtra("url", webSite);
                    intent.putExtra("title", "荷包官网");
                    cls = HtmlWebActivity.class;
                }
                break;
            default:
                break;
        }
        // Login gate. For example, a logged-out tap on feedback sets cls to LoginActivity, and the
        // editFeedback extra stays on the intent that opens the login screen.
        if (cls != AboutActivity.class && cls != BrimelixShareActivity.class && cls != HtmlWebActivity.class) {
            if (!BrimelixApplication.isLoggedIn())
                cls = LoginActivity.class;
        }
        if (cls != null) {
            // The component is built with the application context, but the activity itself starts
            // it.
            intent.setClass(BrimelixApplication.getInstance(), cls);
            activity.startActivity(intent);
        }
    }

}
