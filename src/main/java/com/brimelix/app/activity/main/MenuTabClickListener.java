/*
 * Switches the menu activity's four bottom tabs by showing one fragment and hiding the current
 * one, in one FragmentTransaction. activity.currentFragment tracks the visible tab, and each case
 * updates it before committing. Pressing the current tab again does not switch: it re-shows the
 * fragment if hidden and refreshes or rescrolls it. The mine tab also shows a one-time photo guide
 * to logged-in users.
 */
package com.brimelix.app.activity.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;

//切换Fragment
class MenuTabClickListener implements View.OnClickListener {

    final MenuActivity activity;

    MenuTabClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All four tabs are deselected before the clicked view is selected, so exactly one tab
        // looks selected even for an id the switch does not handle.
        activity.mainMenuLayout.setSelected(false);
        activity.investMenuLayout.setSelected(false);
        activity.bottomMenuMine.setSelected(false);
        activity.bottomMenuPurse.setSelected(false);

        v.setSelected(true);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.bottom_menu_main:
                // Reselecting the current tab commits only when the fragment is hidden; otherwise
                // the begun transaction is left uncommitted, and the method returns before the
                // analytics event.
                if (activity.currentFragment == activity.mainFragment) {
                    if (activity.currentFragment.isHidden()){
                        transaction.show(activity.currentFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // A repeat tap on the main tab reloads its list instead of switching.
                    activity.mainFragment.refreshList();
                    return;
                }
                // The analytics event is sent only on a real switch, never on a repeat tap.
                AnalyticsHelper.onEvent(activity, "bottombar_home");

                // currentFragment is null before the first tab is chosen, so there is nothing to
                // hide then.
                if (activity.currentFragment != null) {
                    transaction.hide(activity.currentFragment);
                }

                // Each fragment is added once under its tag; later switches only show and hide it,
                // so its view and state are kept between tabs.
                if (activity.mainFragment.isAdded()) {
                    transaction.show(activity.mainFragment);
                } else {
                    transaction.add(R.id.fragment_m, activity.mainFragment, "fg1");
                }

                activity.currentFragment = activity.mainFragment;
                break;
            case R.id.bottom_menu_invest:
                if (activity.currentFragment == activity.investFragment) {
                    if (activity.currentFragment.isHidden()){
                        transaction.show(activity.currentFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // A repeat tap on the invest tab refreshes its data.
                    activity.investFragment.refreshData();
                    return;
                }
                AnalyticsHelper.onEvent(activity, "bottombar_invest");
                if (activity.currentFragment != null) {
                    transaction.hide(activity.currentFragment);
                }
                if (activity.investFragment.isAdded()) {
                    transaction.show(activity.investFragment);
                } else {
                    transaction.add(R.id.fragment_m, activity.investFragment, "fg2");
                }

                // Opening the invest tab stops the guide arrow animation and hides the red dot;
                // both views are checked for null first.
                if (activity.guideMainArrow != null && activity.investRedDot != null) {
                    activity.guideMainArrow.clearAnimation();
                    activity.investRedDot.setVisibility(View.GONE);
                }

                activity.currentFragment = activity.investFragment;
                break;
            case R.id.bottom_menu_mine:
                if (activity.currentFragment == activity.mineFragment) {
                    if (activity.currentFragment.isHidden()){
                        transaction.show(activity.currentFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // The mine tab has no refresh on a repeat tap; it only re-shows if hidden.
                    return;
                }
                AnalyticsHelper.onEvent(activity, "bottombar_me");
                if (activity.currentFragment != null) {
                    transaction.hide(activity.currentFragment);
                }
                if (activity.mineFragment.isAdded()) {
                    transaction.show(activity.mineFragment);
                } else {
                    transaction.add(R.id.fragment_m, activity.mineFragment, "fg3");
                }

                activity.currentFragment = activity.mineFragment;

                //如果已登录且未提示过，显示拍照引导
                if (BrimelixApplication.isLoggedInWithUserId()
                        && !PreferenceCache.getDefaultBoolean("new_photo", false)) {
                    activity.guideSelectPhotoLayout.setVisibility(View.VISIBLE);
                    // Message 0 is queued on uiHandler to be handled one second later.
                    activity.uiHandler.sendEmptyMessageDelayed(0, 1000L);
                    PreferenceCache.putDefaultBoolean("new_photo", true);
                }
                break;
            case R.id.bottom_menu_purse:
                if (activity.currentFragment == activity.purseFragment) {
                    if (activity.currentFragment.isHidden()){
                        transaction.show(activity.currentFragment);
                        transaction.commitAllowingStateLoss();
                    }
                    // A repeat tap on the purse tab resets its scroll position.
                    activity.purseFragment.resetScroll();
                    return;
                }
                AnalyticsHelper.onEvent(activity, "bottombar_purse");
                if (activity.currentFragment != null) {
                    transaction.hide(activity.currentFragment);
                }
                if (activity.purseFragment.isAdded()) {
                    transaction.show(activity.purseFragment);
                } else {
                    transaction.add(R.id.fragment_m, activity.purseFragment, "fg4");
                }

                activity.currentFragment = activity.purseFragment;
                break;
            default:
                // An unknown view id changes no fragment; the empty transaction is still committed
                // below.
                break;
        }
        // Asynchronous: the switch takes effect when the main thread runs the pending transaction.
        // A screen may send the menu to its home tab while it is still stopped behind it.
        transaction.commitAllowingStateLoss();
    }
}
