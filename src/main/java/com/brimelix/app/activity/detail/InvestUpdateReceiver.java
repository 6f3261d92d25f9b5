/*
 * Applies one changed project, carried as the "project" extra of the
 * "update_invest_item_broadcast" local broadcast, to the fragment's adapter.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.model.Project;

class InvestUpdateReceiver extends BroadcastReceiver {
    final InvestListFragment owner;
    InvestUpdateReceiver(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Project project = (Project) intent.getSerializableExtra("project");
            // The update is skipped before the adapter exists, when there is no project, or when
            // the id is not positive; a wrong extra type is caught and printed below.
            if (owner.adapter != null && project != null && project.getProjectId() > 0) {
                owner.adapter.updateItem(project);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
