/*
 * Handles messages for the trading-record screen while the activity is present. Message 2 carries
 * a new TradeRecordQuery filter. It updates the title, logs the filter's analytics key, sizes the
 * list header to show or hide the amount, and then reloads the first page. Message 1 only
 * collapses the title bar's triangle, and other codes are ignored.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;
import android.widget.AbsListView;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TradeRecordQuery;

class JiaoyiRecordHandler extends WeakActivityHandler {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordHandler(JiaoyiRecordActivity activitySet, Activity activity) {
        super(activity);
        this.activity = activitySet;
    }

    public void onMessage(Message message) {
        // Messages that arrive after currentActivity is cleared are dropped, so no views are
        // touched.
        if (activity.currentActivity == null) {
            return;
        }
        switch (message.what) {
            case 2:
                // A null filter is still stored and skips every view update, but the first page is
                // reloaded anyway.
                activity.tradeFilter = (TradeRecordQuery) message.obj;
                if (activity.tradeFilter != null) {
                    if (activity.titleBar != null) {
                        activity.titleBar.setTitle(activity.tradeFilter.label);
                        // An empty label falls back to the activity's default title text,
                        // overriding the label set just above.
                        if (Utils.isEmpty(activity.tradeFilter.label))
                            activity.titleBar.setTitle(activity.titleText);
                    }
                    AnalyticsHelper.onEvent(activity.currentActivity, activity.tradeFilter.getKey());
                    String title = activity.tradeFilter.resolveTitle();
                    if(activity.headerView != null){
                        if(activity.tradeFilter.hasAmount){
                            if(activity.headerView.getLayoutParams() != null){
                                // The header height is 112 density units converted to pixels, so
                                // density 2.0 gives 224 px and 3.0 gives 336 px.
                                activity.headerView.getLayoutParams().height = (int) (112 * BrimelixApplication.getDensity());
                                activity.amountTitleView.setText("" + title);
                                activity.amountView.setText("" + Utils.formatMoney(activity.tradeFilter.amount));
                            } else {
                                // When the header has no params yet, new AbsListView params are
                                // created because the header lives inside a list.
                                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                        AbsListView.LayoutParams.MATCH_PARENT, (int) (112 * BrimelixApplication.getDensity()));
                                activity.headerView.setLayoutParams(params);
                                activity.amountTitleView.setText("" + title);
                                activity.amountView.setText("" + Utils.formatMoney(activity.tradeFilter.amount));
                            }
                        } else {
                            if(activity.headerView.getLayoutParams() != null){
                                // Without an amount, the header shrinks to 1 pixel instead of
                                // being removed from the list.
                                activity.headerView.getLayoutParams().height = 1;
                            } else {
                                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                        AbsListView.LayoutParams.MATCH_PARENT, 1);
                                activity.headerView.setLayoutParams(params);
                            }
                        }
                    }
                }
                // The reload happens even when the header or title bar was unavailable.
                activity.loadFirstPage();
                break;
            case 1:
                if (activity.titleBar != null)
                    activity.titleBar.collapseTriangle();
                break;
        }
    }

}
