/*
 * Sends the app's channel and signature to the device activation endpoint. On a successful answer,
 * it stores the isActDevices flag in the default preferences.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.ChannelUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//激活设备接口
public class ActivateDeviceRequest extends HttpRequest {
    /**
     * Fixed parameters built once in the constructor and used by every send.
     */
    private HashMap params2;
    public ActivateDeviceRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
      super(activityHandler, response_handler);
      params2 = new HashMap();
      //收集接口信息
      requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.advertExtend).setPath("ActivateDevice").build();
      params2.put("channelId", ChannelUtil.getChannel());
      params2.put("androidKey", BrimelixApplication.getSignature());
    }

    @Override
    public synchronized void sendRequest(HashMap params) {
      super.sendRequest(params2);
    }


    @Override
    public void onResponse(String response, boolean httpSuccess) {
      // Success is re-read from the body, overwriting the base class's value. A failed activation
      // leaves any earlier stored flag unchanged, since the flag is only ever written as true.
      if(httpSuccess) {
          try {
              JSONObject json = new JSONObject(response);
              this.success = json.optBoolean("Success");
              //激活成功
              if (this.success) {
                  PreferenceCache.putBoolean2("default", "isActDevices", true);
              }
          } catch (JSONException e) {
              e.printStackTrace();
          }
    }
  }
}
