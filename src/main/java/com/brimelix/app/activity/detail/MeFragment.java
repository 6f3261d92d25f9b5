/*
 * Builds and updates the "me" tab. It inflates the layout once, binds its entries to shared click
 * listeners, and fills in user details, asset total, bank card and avatar from
 * BrimelixApplication. Badge counts come from stored preference values and are redrawn on resume
 * and on the "refresh_newdot" broadcast. User info is reloaded when the fragment becomes visible
 * or on "load_userinfo_me". Stored flags in PreferenceCache decide whether the "new" marks show,
 * and the click listeners write those flags back when a mark is dismissed.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;

/**
 * "我"界面
 *
 */
public class MeFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach(); the click listeners in this package log events and start
     * activities through it, so it may be null after onDetach().
     */
    Activity activity;
    /**
     * Kept across onCreateView calls, so the layout is inflated, its views looked up and the
     * receivers registered only once per fragment instance.
     */
    private View rootView;//缓存Fragment view
    /**
     * Stays null until onHiddenChanged(false) or the "load_userinfo_me" broadcast fills it; refreshUserInfo and
     * loadAvatar do nothing while it is null.
     */
    UserInfo userInfo = null;

    // 布局控件
    private LinearLayout shareLayout;
    private LinearLayout activityLayout;
    private LinearLayout serviceLayout;
    private LinearLayout bindCardLayout;
    private LinearLayout myAssetLayout;
    private LinearLayout messageLayout;
    private ImageView bankIcon;
    private ImageView headView;

    private CircleCorlorTextView newActBadge;
    private CircleCorlorTextView newMsgBadge;
    private CircleCorlorTextView feedbackNewMsgBadge;
    /**
     * Package-visible because AccountSafetyClickListener hides it and records that it was seen.
     */
    CircleCorlorTextView settingNewBadge;
    /**
     * Package-visible for MeItemClickListener; onStart() always sets it to GONE.
     */
    ImageView serviceNewImage;

    private TextView feedbackTitle;
    private RelativeLayout headerLayout;//点击设置头像
    private ImageView headerImage;//用户头像
    /**
     * Read and hidden by MeItemClickListener when the header is tapped.
     */
    ImageView headerNewImage;//设置头像中的new标志
    private TextView totalAssetText; //总资产
    private TextView phoneText;//手机号
    private TextView nicknameHint;
    /**
     * Shown when logged in without a bank icon URL, hidden otherwise.
     */
    private TextView noBankHint;
    private TextView realNameText;
    private ImageView birthdayImage;

    /**
     * Looks up every view from rootView, so it must run after inflation; until then the fields are
     * null and the refresh methods would fail on them. Badge colors are fixed here, and the click
     * listeners are attached last.
     */
    private void initViews() {
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_header);
        myAssetLayout = (LinearLayout) rootView.findViewById(R.id.ll_myasset);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_brimelix_share);//和宝分享
        activityLayout = (LinearLayout) rootView.findViewById(R.id.ll_activity);//活动
        messageLayout = (LinearLayout) rootView.findViewById(R.id.ll_message);//消息
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.ll_brimelix_service);//和宝客服

        birthdayImage = (ImageView) rootView.findViewById(R.id.img_birthday);

        newActBadge = (CircleCorlorTextView) rootView.findViewById(R.id.common_img_newact);
        newMsgBadge = (CircleCorlorTextView) rootView.findViewById(R.id.common_img_newmsg);
        feedbackNewMsgBadge = (CircleCorlorTextView) rootView.findViewById(R.id.feedback_img_newmsg);//未读消息
        // The three count badges share one color; the settings badge below gets the same value
        // written in uppercase.
        newActBadge.setBackgroundColor(Color.parseColor("#f93c0a"));
        newMsgBadge.setBackgroundColor(Color.parseColor("#f93c0a"));
        feedbackNewMsgBadge.setBackgroundColor(Color.parseColor("#f93c0a"));

        settingNewBadge = (CircleCorlorTextView) rootView.findViewById(R.id.img_setting_new);
        settingNewBadge.setBackgroundColor(Color.parseColor("#F93C0A"));

        headerNewImage = (ImageView) rootView.findViewById(R.id.img_setheader_new);
        bindCardLayout = (LinearLayout) rootView.findViewById(R.id.fragment_me_bindcard);
        realNameText = (TextView) rootView.findViewById(R.id.tv_me_realName);
        nicknameHint = (TextView) rootView.findViewById(R.id.tv_nickname_hint);
        noBankHint = (TextView) rootView.findViewById(R.id.tv_nonebindbank);
        phoneText = (TextView) rootView.findViewById(R.id.tv_me_phoneNumber);
        headerImage = (ImageView) rootView.findViewById(R.id.iv_header);
        headView = (ImageView) rootView.findViewById(R.id.me_img_headview);
        totalAssetText = (TextView) rootView.findViewById(R.id.tv_totalasset);
        bankIcon = (ImageView) rootView.findViewById(R.id.iv_bank_icon);
        serviceNewImage = (ImageView) rootView.findViewById(R.id.img_service_new);
        feedbackTitle = (TextView) rootView.findViewById(R.id.tv_fankui_title);

        // Must follow the lookups above, since it calls setOnClickListener on the layouts they
        // assign.
        bindClickListeners();
    }

    /**
     * 布局控件的点击监听
     */
    private void bindClickListeners() {
        headerLayout.setOnClickListener(clickListener);
        myAssetLayout.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
        bindCardLayout.setOnClickListener(clickListener);
        activityLayout.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);
        serviceLayout.setOnClickListener(clickListener);
    }

    /**
     * One MeItemClickListener serves all seven entries and tells them apart by view id. As a field
     * initializer it exists before initViews() attaches it.
     */
    final View.OnClickListener clickListener = new MeItemClickListener(this);

    //判断登录状态的更改
    final void refreshUserInfo() {
        // Does nothing until user info has been loaded and the user is logged in; the views then
        // keep whatever they last showed.
        if (userInfo != null && BrimelixApplication.isLoggedIn()) {
            // Text size is set in dip units, so it follows screen density rather than the
            // font-size setting.
            realNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            realNameText.setText(userInfo.getNickName());//实名认证,昵称
            phoneText.setText("" + Utils.maskPhone(userInfo.getPhoneNumber()));//手机
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setTextColor(getResources().getColor(R.color.text_black_w));
            // The nickname hint starts hidden and is shown below only for an empty nickname that
            // may still be changed.
            nicknameHint.setVisibility(View.GONE);
            // With an empty nickname, either the hint invites the user to set one, or, if changing
            // is not allowed, the phone line is replaced by a grey notice.
            if (Utils.isEmpty(userInfo.getNickName())) {
                if (userInfo.settings.changeNickName) {
                    nicknameHint.setVisibility(View.VISIBLE);
                } else {
                    phoneText.setText("未设置昵称");
                    phoneText.setTextColor(getResources().getColor(R.color.text_gray_w_d));
                }
            }

            // The view is hidden when the string form of the total is empty; otherwise the total
            // is formatted with Utils.formatMoney.
            if (!Utils.isEmpty("" + BrimelixApplication.getAssetOverview().totalAsset)) {
                totalAssetText.setVisibility(View.VISIBLE);
                totalAssetText.setText(Utils.formatMoney(BrimelixApplication.getAssetOverview().totalAsset));//总资产
            } else {
                totalAssetText.setVisibility(View.GONE);
            }

            //设置银行卡的显示
            if (!Utils.isEmpty(userInfo.settings.bankIconUrl)) {
                noBankHint.setVisibility(View.GONE);
                bankIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage("" + userInfo.settings.bankIconUrl, bankIcon, R.drawable.bank_img_default, R.drawable.bank_img_default, 0);
            } else {//未绑定银行
                bankIcon.setVisibility(View.GONE);
                noBankHint.setVisibility(!BrimelixApplication.isLoggedIn() ? View.GONE : View.VISIBLE);
            }
        }
    }

    // 加载头像
    public void loadAvatar() {
        // Needs login, user info and its extInfo; the avatar path is appended to
        // ApiConfig.avatarUrl, and me_img_user is passed for both image arguments.
        if (BrimelixApplication.isLoggedIn() && userInfo != null && userInfo.extInfo != null) {
            GlideImageLoader.loadImage(ApiConfig.avatarUrl + userInfo.extInfo.avatar,
                    headerImage, R.drawable.me_img_user, R.drawable.me_img_user, 0);
        }
    }

    //判断消息
    public void refreshDots() {
        //活动
        int huodongDot = PreferenceCache.getInt2("default", "huodongDot", 0);
        //消息
        int msgDot = PreferenceCache.getInt2("default", "msgDot", 0);
        //反馈
        int feedBackDot = PreferenceCache.getInt2("default", "feedBackDot", 0);
        // The birthday mark replaces the activity badge while both birthday settings are true and
        // isClickBirthday is unset. MeItemClickListener sets that flag when the activity entry is
        // tapped, which lets the count badge return.
        if (!PreferenceCache.getBoolean2("default", "isClickBirthday", false)
                && BrimelixApplication.getUserInfo().settings.birthdayActivity && BrimelixApplication.getUserInfo().settings.birthday
) {
            birthdayImage.setVisibility(View.VISIBLE);
            newActBadge.setVisibility(View.GONE);
        } else {
            birthdayImage.setVisibility(View.GONE);
            // Counts above 99 are capped in the text: 150 shows as "99+", 7 as "7".
            if (huodongDot > 0) {
                newActBadge.setVisibility(View.VISIBLE);
                newActBadge.setText((huodongDot > 99) ? "99+" : "" + huodongDot);
            } else {
                newActBadge.setVisibility(View.GONE);
            }
        }
        // The same cap applies to the message and feedback counts.
        if (msgDot > 0) {
            newMsgBadge.setVisibility(View.VISIBLE);
            newMsgBadge.setText((msgDot > 99) ? "99+" : "" + msgDot);
        } else {
            newMsgBadge.setVisibility(View.GONE);
        }

        // While feedback has unread items, its title becomes INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (feedBackDot > 0) {
            feedbackNewMsgBadge.setVisibility(View.VISIBLE);
            feedbackNewMsgBadge.setText((feedBackDot > 99) ? "99+" : "" + feedBackDot);
            feedbackTitle.setVisibility(View.INVISIBLE);
        } else {
            feedbackNewMsgBadge.setVisibility(View.GONE);
            feedbackTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取用户信息的广播
     */
    private BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);

    /**
     * Both receivers are registered in onCreateView and unregistered in onDestroy().
     */
    private BroadcastReceiver dotReceiver = new DotRefreshReceiver(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, which also keeps the receivers from being registered
        // twice before onDestroy() unregisters them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            initViews();

            // The account-safety entry gets its own listener rather than the shared one.
            rootView.findViewById(R.id.rl_naving_right).setOnClickListener(new AccountSafetyClickListener(this));

            LocalBroadcastHelper.registerReceiver(userInfoReceiver, new IntentFilter("load_userinfo_me"));
            LocalBroadcastHelper.registerReceiver(dotReceiver, new IntentFilter("refresh_newdot"));
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * With flag false, user info is re-read from BrimelixApplication before the refresh, since this
     * fragment holds its own reference.
     */
    @Override
    public void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        if (!flag) {
            userInfo = BrimelixApplication.getUserInfo();
            refreshUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The account-safety entry is shown only to a logged-in user; the service mark is always
        // hidden here.
        rootView.findViewById(R.id.rl_naving_right).setVisibility(BrimelixApplication.isLoggedIn() ? View.VISIBLE : View.GONE);
        serviceNewImage.setVisibility(View.GONE);

        // The settings badge shows while logged in until its stored flag is true, which
        // AccountSafetyClickListener sets on the first tap.
        if (!PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "setting_new", false)
                && BrimelixApplication.isLoggedIn()) {
            settingNewBadge.setVisibility(View.VISIBLE);
        } else {
            settingNewBadge.setVisibility(View.GONE);
        }

        // The avatar mark follows the same rule with the "setheader_new" flag, written by
        // MeItemClickListener.
        if (!PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "setheader_new", false)
                && BrimelixApplication.isLoggedIn()) {
            headerNewImage.setVisibility(View.VISIBLE);
        } else {
            headerNewImage.setVisibility(View.GONE);
        }
        // The no-card hint is reset here by login state; refreshUserInfo(), reached below when the
        // fragment is visible, hides it again if a bank icon exists.
        noBankHint.setVisibility(!BrimelixApplication.isLoggedIn() ? View.GONE : View.VISIBLE);
        // The user-info refresh in onHiddenChanged(boolean) runs only when isHidden() returns false.
        this.onHiddenChanged(this.isHidden());
    }

    @Override
    public void onResume() {
        // The avatar and the counts are reloaded before super.onResume() is called.
        loadAvatar();
        refreshDots();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy() rather than in a view callback, matching the
        // once-per-instance registration in onCreateView.
        LocalBroadcastHelper.unregisterReceiver(userInfoReceiver);
        LocalBroadcastHelper.unregisterReceiver(dotReceiver);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
