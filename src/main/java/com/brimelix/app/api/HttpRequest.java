/*
 * Base class for one API call. A subclass sets requestConfig in its constructor, and the caller
 * then invokes sendRequest or one of its aliases: execute, request or start. sendRequest stores
 * the parameters, rebuilds the token and device headers and hands the request to RequestHelper.
 * getUrl, getMethod, getHeaders and getParams expose what is to be sent. onHttpResponse takes the
 * outcome, classifies it into errorInfo, broadcasts a login reset for session errors, lets the
 * subclass parse the body through onResponse, and finally posts the linked ResponseHandler through
 * the activity handler so it can read the subclass's parsed fields.
 */
package com.brimelix.app.api;

import android.content.Intent;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.LocalhostRequest;
import com.brimelix.app.api.request.ServiceHostRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.DeviceInfo;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.NetUtil;
import com.brimelix.app.util.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求接口类
 */
public abstract class HttpRequest {
  /**
   * Runtime class name, so the log lines in sendRequest name the concrete subclass.
   */
  public final String className;
  //返回的http结果是否成功
  public boolean success = false;
  public boolean httpSuccess = false;
  //失败时候的错误码和错误信息
  public ApiResponse errorInfo = null;
  /**
   * Read by onHttpResponse to classify failures, so it has to be set through setHttpCode before
   * that method runs.
   */
  public int httpCode = 0;
  //请求的url和路径信息
  protected ApiEndpoint requestConfig = null;
  //请求的参数
  private HashMap params = null;
  /**
   * When null, onHttpResponse never posts the response handler.
   */
  private WeakActivityHandler activity = null;
  private ResponseHandler responseHandler = null;
  /**
   * Rebuilt on every send by getItems.
   */
  private HashMap headers = null;

  /**
   * Links the handler back to this request, so that its run() later hands this object to its
   * onResponse.
   */
  public HttpRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
     //类的名称
    className = this.getClass().getName();
    headers = new HashMap();
    // error and errorInfo start as the same ApiResponse object; assigning a new object to either
    // one later would separate them.
    errorInfo = error = new ApiResponse();
    this.activity = activity;
    this.responseHandler = responseHandler;
    if (responseHandler != null)
      responseHandler.setRequest(this);
  }

  /**
   * Clears and refills the headers so each send carries the current login token and device
   * details. NUL characters are stripped from every value, and Brand and Model are URL-encoded.
   * The User-Agent takes the form deviceid/<sn> os/android systemversion/<v> appversion/<v>
   * ip/<ip>.
   */
  private void getItems() {
    headers.clear();
    headers.put("Token", BrimelixApplication.getLoginToken().replace("\0", ""));
    headers.put("User-Agent", ("deviceid/" + DeviceInfo.getDeviceSn() + " os/android systemversion/" + DeviceInfo.getSystemVersion() + " appversion/" + BrimelixApplication.getVersionName() + " ip/" + NetUtil.getIpAddress()).replace("\0", ""));
    headers.put("Brand", URLEncoder.encode(DeviceInfo.getBrand()).replace("\0", ""));
    headers.put("Model", URLEncoder.encode(DeviceInfo.getModel()).replace("\0", ""));
  }

  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }

  public abstract void onResponse(String response, boolean success);

  /**
   * Synchronized so one object's stored params and headers are not swapped by a concurrent send.
   * Every key and value in params must be a String, or the logging cast below throws before
   * anything is sent.
   */
  public synchronized void sendRequest(HashMap params) {
    this.params = params;
    this.getItems();
    LogUtil.debug(this.className, "--->http_request:" + this.getUrl());
    if (params != null) {
      StringBuffer buffer = new StringBuffer();
      //获取params集合所有的k-v
      for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
        String value = (String) entry.getValue();
        buffer.append((String) entry.getKey() + "=" + value + "&");
      }
      LogUtil.debug(this.className, "--->http_request:" + buffer.toString());
    }

    RequestHelper.sendRequest(this);
  }

  //参数1 返回数据     参数2 http请求是否成功
  public final void onHttpResponse(String response, boolean success) {
    LogUtil.debug("" + this.getClass().getName(), "<---http_response:httpSuccess[" + success + this.httpCode + "]--->" + response);
    this.httpSuccess = success;
    this.errorInfo.httpStatus = this.httpCode;
    // Stays NetServerError only when the transport failed with the network up and httpCode
    // matching none of the special values below.
    ErrorCode code = ErrorCode.NetServerError;
    if (success) {
      try {
        JSONObject map = new JSONObject();
        // An empty body is parsed as an empty object, so Success reads false and fromCode receives
        // an empty string.
        if (!Utils.isEmpty(response))
          map = new JSONObject(response);
        this.success = map.optBoolean("Success");
        code = ErrorCode.fromCode(map.optString("ErrorCode"));
        // For this code, the message is built from Data's DeviceModel and its LastLoginTime
        // reformatted to yyyy-MM-dd HH:mm, through the loginagin string. Without Data, no message
        // is set.
        if (code == ErrorCode.UserDevicesLogChange) {
          JSONObject json = map.optJSONObject("Data");
          if (json != null) {
            String model = json.optString("DeviceModel");
            String time = Utils.formatDateString(json.optString("LastLoginTime"), "yyyy-MM-dd HH:mm");
            String msg = BrimelixApplication.getInstance().getString(R.string.loginagin, new Object[]{time, model});
            errorInfo.setErrorMessage(msg);
            code.setCustomMessage(msg);
          }
        } else {
          code.setCustomMessage(map.optString("ErrorMessage"));
          this.errorInfo.setErrorMessage(map.optString("ErrorMessage"));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      if (NetUtil.isNetworkAvailable()) {
        code.setExtra(this.httpCode);
        if (this.httpCode == -3)
          code = ErrorCode.NETTIMEOUT;
        else if (this.httpCode == 0)
          code = ErrorCode.NETERRORBYHTTP;
        else if (this.httpCode == 9001)   //证书错误
          code = ErrorCode.UNKNOWNHTTPS;
        // Any status of 500 or more except 9001 starts a ServiceHostRequest with no screen and no
        // handler. Excluding ServiceHostRequest and LocalhostRequest keeps that request from
        // starting another one on its own 5xx answer.
        if (this.httpCode >= 500 && this.httpCode != 9001 && !(this instanceof ServiceHostRequest) && !(this instanceof LocalhostRequest))
          new ServiceHostRequest(null, null).sendRequest(null);
      } else
          //网络异常
        code = ErrorCode.NETERROR;
    }
    this.errorInfo.setErrorCode(code);
    //重置掉登陆信息，重新登陆
    if ((code == ErrorCode.UserLoginVerifyError || code == ErrorCode.UserLoginStateExpired || code == ErrorCode.UserDevicesChange || code == ErrorCode.UserDevicesLogChange) && BrimelixApplication.isLoggedIn()) {
      // Sent only while logged in, so a session error arriving after logout raises no second
      // reset. The receiver gets the code's message and the full errorInfo.
      Intent intent = new Intent("loging_info_need_reset");
      intent.putExtra("msg", code.getMessage());
      intent.putExtra("errorType", this.errorInfo);
      LocalBroadcastHelper.sendBroadcast(intent);
    }
    //验证无效
    if (code == ErrorCode.UserDevicesInfoError)
      Utils.logException(new Throwable("1003"), ("deviceid/" + DeviceInfo.getDeviceSn() + " os/android systemversion/" + DeviceInfo.getSystemVersion() + " appversion/" + BrimelixApplication.getVersionName() + " ip/" + NetUtil.getIpAddress()).replace("\0", ""));
    // The subclass parses before the handler is posted, so the handler sees the filled fields. The
    // subclass receives the transport flag, not the body's Success.
    onResponse(response, success);
    // With no activity handler, the response handler is never run.
    if (this.activity != null)
      this.activity.post(this.responseHandler);
  }

  //获得请求参数
  public HashMap getParams() {
    // Unsigned requests get the stored map itself. When the endpoint needs login, the signature is
    // computed over a copy and added to it as Sign, so the stored params never hold Sign and a
    // later call signs the same input. Null params stay null.
    HashMap map = this.params;
    if (this.params != null && this.requestConfig != null && this.requestConfig.needLogin) {
      map = new HashMap(params);
      String sign = SignUtil.sign(map);
      map.put("Sign", sign);
    }
    return map;
  }

  //获得请求url
  public String getUrl() {
    // Without requestConfig the URL ends at the slash after suffix.
    String s = ApiConfig.baseUrl + ApiConfig.suffix + "/";
    if (this.requestConfig != null)
      s += this.requestConfig.getFullPath();
    return s;
  }

  //获得请求方式
  public HttpMethod getMethod() {
    // Falls back to POST when no endpoint is configured.
    if (this.requestConfig != null)
      return this.requestConfig.httpMethod;
    return HttpMethod.POST;
  }

  //获得Header中的所有属性
  public HashMap getHeaders() {
    return this.headers;
  }

  /** The name other versions' screens use for sendRequest. */
  public void execute(java.util.Map params) {
    // The copy keeps later changes to the caller's map out of the stored params; a null map is
    // passed on as null.
    sendRequest(params == null ? null : new HashMap(params));
  }

  /** The server's date as its last dated answer gave it ("yyyy-MM-dd HH:mm:ss"); null until then. */
  public static String serverDate;

  /** Other versions' name for errorInfo (the same object). */
  public ApiResponse error;

  /** The name other versions' screens use for sendRequest. */
  public void request(java.util.Map params) {
    execute(params);
  }

  /** Other versions' name for sendRequest. */
  public void start(java.util.Map params) {
    execute(params);
  }
}
