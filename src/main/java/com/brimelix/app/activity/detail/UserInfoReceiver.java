package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 获取用户信息的广播
 */
class UserInfoReceiver extends BroadcastReceiver {
    final MeFragment fragment;

    UserInfoReceiver(MeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-reads user info from BrimelixApplication on each broadcast, because the fragment keeps its
     * own reference.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.userInfo = BrimelixApplication.getUserInfo();
        fragment.refreshUserInfo();
    }
}
