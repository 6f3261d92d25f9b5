/*
 * Turns a parameter map into a URL-encoded query string and passes requests on to VolleyUtil.send.
 */
package com.brimelix.app.api;

import com.brimelix.app.event.VolleyUtil;
import com.brimelix.app.util.Utils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class RequestHelper {
  /**
   * Joins UTF-8-encoded key=value pairs with '&' in the map's iteration order and drops the
   * trailing '&'. For example, a=1 and b="x y", iterated in that order, give a=1&b=x+y. A null
   * map, or a null or non-String entry, is logged and yields an empty string.
   */
  public static String encodeParams(Map params) {
    StringBuilder builder = new StringBuilder();
    try {
       Iterator iterator=params.entrySet().iterator();
       while (iterator.hasNext()) {
           Entry entry = (Entry) iterator.next();
           builder.append(URLEncoder.encode((String)entry.getKey(), "utf-8"))
                  .append('=')
                  .append(URLEncoder.encode((String)entry.getValue(), "utf-8"))
                  .append('&');
       }
       if(0 < builder.length()) {
           builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    } catch(Exception e) {
        e.printStackTrace();
        Utils.logException(e, "encodeParameters");
        return "";
    }
  }

  public static final void sendRequest(HttpRequest request) {
    VolleyUtil.send(request);
  }
}
