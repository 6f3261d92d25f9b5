/*
 * Queries the service-host status. Unlike the other requests it has no parent endpoint: it uses
 * ApiConfig.serviceHostUrl as the path with GET. On a successful response with Data it fills
 * statusCode, message and host, passes them to SessionHolder, and broadcasts start_serverErrorAct
 * when the status code is 2 or 3.
 */
package com.brimelix.app.api.request;

import android.content.Intent;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.SessionHolder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceHostRequest extends HttpRequest {
    public ServiceHostRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);
        requestConfig = new ApiEndpointBuilder()
                .setPath(ApiConfig.serviceHostUrl)
                .setHttpMethod(HttpMethod.GET)
                .build();
    }

    @Override
    public void onResponse(String content, boolean status) {
        try {
            if (status) {
                JSONObject jo = new JSONObject(content);
                this.success = jo.optBoolean("Success");
                JSONObject data = jo.optJSONObject("Data");
                if (this.success && data != null) {
                    // Defaults to 3 when StatusCode is missing, so a Data object without it still
                    // triggers the broadcast below. For example, {"StatusCode":1} sends nothing,
                    // while {} sends it.
                    statusCode = data.optInt("StatusCode", 3);
                    message = data.optString("Message");
                    host = data.optString("Host");
                    // statusCode, message and host go to setUserId, setToken and setUserName, in
                    // that pairing.
                    SessionHolder.setUserId(statusCode);
                    SessionHolder.setToken(message);
                    SessionHolder.setUserName(host);
                    if (statusCode == 2 || statusCode == 3) {
                        Intent intent = new Intent("start_serverErrorAct");
                        LocalBroadcastHelper.sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String host;// 服务器Host
    public String message;//StatusMessage状态信息,服务器返回的
    public int statusCode;

    /**
     * @param pObject 请求参数
     */
    @Override
    public synchronized void sendRequest(HashMap pObject) {
        // Because the method is synchronized on this instance, overlapping sendRequest calls on
        // one object enter the superclass one at a time.
        super.sendRequest(pObject);
    }

    @Override
    public String getUrl() {
        // Returns an empty string when requestConfig is null; otherwise it builds the URL from
        // requestConfig.
        return this.requestConfig != null ? this.requestConfig.build() : "";
    }
}
