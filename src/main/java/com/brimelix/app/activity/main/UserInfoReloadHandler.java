/*
 * After an update-user-info reply, broadcasts load_userinfo_me locally; the reply is cast but
 * never read, so the broadcast goes out on failure too.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;

import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateUserInfoRequest;

class UserInfoReloadHandler extends ResponseHandler
{
	final MenuActivity owner;

	UserInfoReloadHandler(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	public void onUserInfoResponse(UpdateUserInfoRequest paramUpdateUserValidateRequest)
	{
		LocalBroadcastHelper.sendBroadcast(new Intent("load_userinfo_me"));
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onUserInfoResponse((UpdateUserInfoRequest)paramBaseRequest);
	}
}
