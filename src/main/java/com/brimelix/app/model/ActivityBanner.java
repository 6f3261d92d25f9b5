/*
 * Parses one activity banner's id, type, texts, image and link from a JSON object; a null object
 * keeps the declared defaults.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class ActivityBanner {

    public int id;//ID 
    public String activityDesc = "";//活动描述 
    public int activityType;//活动类型 
    public String title = "";//标题 
    public String imageUrl = "";//图片地址 
    public String url = "";//链接地址 
    public boolean closed = true;//是否关闭 
    public String bannerTitle = "";//横幅标题 

    private ActivityBanner() {
    }

    public ActivityBanner(JSONObject obj) {
        this();
        if (obj != null) {
            id = obj.optInt("Id");
            activityDesc = obj.optString("ActivityDesc");
            activityType = obj.optInt("ActivityType");
            title = obj.optString("Title");
            imageUrl = obj.optString("ImageUrl");
            url = obj.optString("Url");
            // A missing IsClosed reads as false, so closed is true only for a null object or an
            // explicit true.
            closed = obj.optBoolean("IsClosed");
            bannerTitle = obj.optString("BannerTitle");
        }
    }


}
