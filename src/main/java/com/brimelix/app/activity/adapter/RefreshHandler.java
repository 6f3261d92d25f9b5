/*
 * Drives the per-second countdown of the project list. Each message redraws the list; if any
 * project is counting down, every counting-down project is decremented once and the next message
 * is posted a second later. Otherwise the loop stops until startRefresh posts again.
 */
package com.brimelix.app.activity.adapter;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.model.Project;

import java.util.List;

class RefreshHandler extends Handler {

    final InvestProjectListAdapter adapter;

    RefreshHandler(InvestProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean needRefresh = false;

        super.handleMessage(msg);

        // This first pass only decides whether the loop continues.
        if ((adapter.items != null) && (adapter.items.size() > 0)) {

            for (Project i : (List<Project>) adapter.items) {
                if (i.isCountingDown()) {
                    needRefresh = true;
                    break;
                }
            }
        }

        // The redraw comes before the decrement, so rows show the value from before this tick.
        adapter.notifyDataSetChanged();
        if (needRefresh) {
            if ((adapter.items != null) && (adapter.items.size() > 0)) {

                for (Project i : (List<Project>) adapter.items) {
                    if (i.isCountingDown()) {
                        i.decrementCountDown();
                    }
                }
            }

            // Uses what 0, the same code that cancelRefresh removes.
            adapter.refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

}
