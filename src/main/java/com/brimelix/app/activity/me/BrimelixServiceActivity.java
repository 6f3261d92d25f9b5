/*
 * Service menu screen: onCreate sets up the top bar and then calls dismissDialogs. That method
 * finds every view and fills the site URL and the WeChat promotion text from the switch config. It
 * attaches one shared click listener to all eight clickable items and decides whether the new-item
 * dot shows. runStartupTasks runs on each onStart, after onCreate has found the views, so the
 * feedback badge is refreshed whenever the screen comes back into view.
 */
package com.brimelix.app.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class BrimelixServiceActivity extends BaseActivity {


    /**
     * A single listener instance is attached to all eight clickable views in dismissDialogs.
     */
    final View.OnClickListener clickListener = new BrimelixServiceItemClickListener(BrimelixServiceActivity.this);
    private ImageView faqIcon;
    private ImageView feedbackIcon;
    private ImageView aboutIcon;
    private CircleCorlorTextView feedbackBadge;
    ImageView newDot;
    private TextView webUrlText;
    private RelativeLayout feedbackLayout;
    private LinearLayout wechatLayout, mainLayout, weiboLayout, kefuLayout;
    private TextView expText;

    /**
     * Finds and fills the views; it must run before runStartupTasks, because that method uses the
     * feedbackBadge found here.
     */
    private void dismissDialogs() {
        webUrlText = (TextView) ViewFinder.findActivityView(this, R.id.tv_main_web_url);
        // A null webSiteUrl is shown as the text "null".
        webUrlText.setText("" + BrimelixApplication.getSwitchConfig().urlConfig.webSiteUrl);
        feedbackBadge = (CircleCorlorTextView) findViewById(R.id.common_img_newfk);
        newDot = (ImageView) findViewById(R.id.common_img_newdot);
        feedbackBadge.setBackgroundColor(Color.parseColor("#F95C06"));

        faqIcon = (ImageView) findViewById(R.id.img_FAQ);
        feedbackIcon = (ImageView) findViewById(R.id.img_feedback);
        aboutIcon = (ImageView) findViewById(R.id.img_about);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_userfankui);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_hebaowechat);
        mainLayout = (LinearLayout) findViewById(R.id.ll_hebaomain);
        weiboLayout = (LinearLayout) findViewById(R.id.ll_hebaoweibo);
        kefuLayout = (LinearLayout) findViewById(R.id.ll_hebaokefu);
        expText = (TextView) findViewById(R.id.tv_attention_give_exp);

        // The promotion text shows only when the WeChat config is enabled; an empty title keeps
        // the text from the layout.
        if (BrimelixApplication.getSwitchConfig().activityConfig.weixinConfig.enabled) {
            expText.setVisibility(View.VISIBLE);
            if (!"".equals(BrimelixApplication.getSwitchConfig().activityConfig.weixinConfig.title)) {
                expText.setText("" + BrimelixApplication.getSwitchConfig().activityConfig.weixinConfig.title);
            }
        } else {
            expText.setVisibility(View.GONE);
        }


        faqIcon.setOnClickListener(clickListener);
        feedbackIcon.setOnClickListener(clickListener);
        aboutIcon.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);
        mainLayout.setOnClickListener(clickListener);
        weiboLayout.setOnClickListener(clickListener);
        kefuLayout.setOnClickListener(clickListener);

        //判断是否需要显示红点
        Boolean isFindHaveNew = PreferenceCache.getBoolean2(
                "default", "isNewVersion", false);
        Boolean isMouth = PreferenceCache.getBoolean2(
                "default",
                PreferenceCache.hiddenDotPrefsName + "mouth", false);
        Boolean isCompany = PreferenceCache.getBoolean2(
                "default",
                PreferenceCache.hiddenDotPrefsName + "company", false);
        // The dot shows if a new version is flagged or if either hidden-dot flag is still false;
        // with all three prefs unset the defaults give false, false, false, so the dot is visible.
        if (isFindHaveNew || !isMouth || !isCompany) {
            newDot.setVisibility(View.VISIBLE);
        } else {
            newDot.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the unread feedback count from prefs on each call and shows it as a badge; a count of
     * zero or less hides the badge.
     */
    public void runStartupTasks() {
        //消息小红点
        // Show new feedback message
        int nFeedBackDot = PreferenceCache.getInt2(
                "default",
                "feedBackDot", 0);

        if (nFeedBackDot > 0) {
            feedbackBadge.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+", while 7 shows "7".
            feedbackBadge.setText(nFeedBackDot > 99 ? "99+" : nFeedBackDot
                    + "");
        } else {
            feedbackBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_hebaoservice);

        TopBarController titleDialog = new TopBarController(currentActivity);
        titleDialog.setTextsAndVisibility("", "荷包服务", "", TopBarVisibility.ShowLeft);
        titleDialog.setBackClickListener(new BrimelixServiceBackClickListener(
                this));
        dismissDialogs();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calling this from onStart rather than onCreate refreshes the badge whenever the user
        // returns from another screen.
        runStartupTasks();
    }


}
