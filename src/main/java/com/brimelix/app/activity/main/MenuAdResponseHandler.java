/*
 * Handles a project-detail reply for the menu screen: hides the loading dialog, then passes the
 * reply to openInvestDetails, with no success check here.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ProjectDetailRequest;

class MenuAdResponseHandler extends ResponseHandler
{
	final MenuActivity owner;

	MenuAdResponseHandler(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	public void onAdResponse(ProjectDetailRequest paramProjectDetailRequest)
	{
		owner.loadingDialog.hide();
		owner.openInvestDetails(paramProjectDetailRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onAdResponse((ProjectDetailRequest)paramBaseRequest);
	}
}
