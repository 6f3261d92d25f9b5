/*
 * Response handler that casts each reply to ProjectDataRequest and passes it to
 * ProjectMaterialFragment.showProjectInfo, which ignores null or unsuccessful requests. In this
 * package it is only paired with a ProjectDataRequest.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectDataRequest;

class ProjectMaterialCallback extends ResponseHandler {
	final ProjectMaterialFragment fragment;
	
	ProjectMaterialCallback(ProjectMaterialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HttpRequest response) {
		onProjectLoaded((ProjectDataRequest) response);
	}
	
	public void onProjectLoaded(final ProjectDataRequest response) {
		fragment.showProjectInfo(response);
	}
}
