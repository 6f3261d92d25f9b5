/*
 * Opens the investment details screen for a tapped sub-project, first copying the parent project's
 * status, timing and limits onto it. Taps do nothing while the parent is missing or its status is
 * COMPLETE.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.Project;

class SubProjectClickListener implements View.OnClickListener {
    final SubProjectAdapter adapter;
    final Project project;
    
    SubProjectClickListener(SubProjectAdapter adapter, Project project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View view) {
        if (null != adapter.owner.project && adapter.owner.project.projectStatusEnum != LoanStatus.COMPLETE) {
            // 跳转到标的详情页
            AnalyticsHelper.onEvent((Context)adapter.owner.activityRef.get(), "multiProject_subProjectClick");
            
            // The sub-project is changed in place, so the adapter's item keeps these copied values
            // afterwards.
            project.featured = true;
            project.projectStatusEnum = adapter.owner.project.projectStatusEnum;
            project.setCountDown(adapter.owner.project.getCountDown());
            // rank holds the parent's project id.
            project.rank = adapter.owner.project.getProjectId();
            project.allDays = adapter.owner.project.allDays;
            project.surplusDay = adapter.owner.project.surplusDay;
            
            // Marked as invested only when the parent is invested and this sub-project has a
            // positive investAmount.
            project.investmented = adapter.owner.project.investmented && project.investAmount > 0;
            
            project.minimumInvestment = adapter.owner.project.minimumInvestment;

            // The activity comes from the owner's activityRef, which is read again at each use.
            Intent intent = new Intent((Context)adapter.owner.activityRef.get(), InvestDetailsActivity.class);
            intent.putExtra("projectId", project.getProjectId());
            intent.putExtra("projectStatus", project.getStatus());
            intent.putExtra("project", project);
            ((Activity)adapter.owner.activityRef.get()).startActivity(intent);
        }
    }
}
