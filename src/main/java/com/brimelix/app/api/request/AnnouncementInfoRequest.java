/*
 * Loads four announcement popups from the messageV22 GetAnnouncementInfo endpoint into static
 * PopupNotice slots shared across the app, so screens read the slots rather than this request.
 * Slots change only when the server reports Success; a failed HTTP call or a false Success leaves
 * all four as they were.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.PopupNotice;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementInfoRequest extends HttpRequest {

	public AnnouncementInfoRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler) {
		super(activityHandler,responseHandler);
		this.requestConfig=new ApiEndpointBuilder().setParent(ApiEndpoints.messageV22).setPath("GetAnnouncementInfo").build();
	}


	@Override
	public void onResponse(String response,boolean httpSuccess) {
		try {
			if(httpSuccess){
				JSONObject responseJO=new JSONObject(response);
				
				this.success = responseJO.optBoolean("Success");
				JSONObject json = responseJO.optJSONObject("Data");
				if (success){
					if(json!=null){
						// Each key in Data feeds one slot: PocketMoney to homePopup, Investment to
						// loginPopup, Withdrawal to sidebarPopup and Recharge to accountPopup. A
						// missing or non-object key sets its slot to null.
						if (json.optJSONObject("PocketMoney") == null)
							PopupNotice.homePopup = null;
						else
							PopupNotice.homePopup = new PopupNotice(json.optJSONObject("PocketMoney"));
						
						if (json.optJSONObject("Investment") == null)
							PopupNotice.loginPopup = null;
						else
							PopupNotice.loginPopup = new PopupNotice(json.optJSONObject("Investment"));

						if (json.optJSONObject("Withdrawal") == null)
							PopupNotice.sidebarPopup = null;
						else
							PopupNotice.sidebarPopup = new PopupNotice(json.optJSONObject("Withdrawal"));

						if (json.optJSONObject("Recharge") == null)
							PopupNotice.accountPopup = null;
						else
							PopupNotice.accountPopup = new PopupNotice(json.optJSONObject("Recharge"));
					}else{
						// Without Data every slot is cleared.
						PopupNotice.homePopup = null;
						PopupNotice.loginPopup = null;
						PopupNotice.sidebarPopup = null;
						PopupNotice.accountPopup = null;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
