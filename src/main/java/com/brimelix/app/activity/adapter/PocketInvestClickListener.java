/*
 * Opens InvestDetailsActivity for the tapped project, passing its id, its status and the project
 * object itself. The project is marked expanded before it is put into the intent, so the flag
 * travels with it.
 */
package com.brimelix.app.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.model.Project;

class PocketInvestClickListener implements View.OnClickListener {
	final PocketInvestAdapter adapter;
	final Project project;

	PocketInvestClickListener(PocketInvestAdapter adapter, Project project) {
		this.adapter = adapter;
		this.project = project;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, InvestDetailsActivity.class);
		intent.putExtra("projectId", Integer.valueOf(project.getProjectId()));
		intent.putExtra("projectStatus", project.getStatus());
		project.expanded = true;
		intent.putExtra("project", project);
		adapter.context.startActivity(intent);
	}
}
