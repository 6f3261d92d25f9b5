/*
 * Fetches one page of the project list and keeps page 1 cached in preferences as a raw JSON
 * string. onResponse builds the Project list and writes page 1's Data to the projectlist entry. It
 * clears that entry when a successful answer has no Data and the last known page is 1. After every
 * answer reporting Success, it asks the application to reload its project list.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.Project;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectListRequest extends HttpRequest {
    private ArrayList projects;
    private int currentPage;
    public int total;

    public ProjectListRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
        super(activityHandler, responseHandler);
        //项目列表信息
        this.projects = null;
        // Starting at 1 means a first successful answer without Data clears the cache.
        this.currentPage = 1;
        this.total = 0;
        this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetProjectList").build();
    }

    public ArrayList getItems() {
        return this.projects;
    }

    @Override
    public void onResponse(String response, boolean httpSuccess) {
        try {
            if (httpSuccess) {
                JSONObject json = new JSONObject(response);
                this.success = json.optBoolean("Success");
                JSONObject data = json.optJSONObject("Data");
                // Everything below, including the application reload, runs only when the body
                // reports Success, with or without Data.
                if (this.success) {
                    //数据不为空
                    if (data != null) {
                        this.projects = new ArrayList();
                        // A missing CurrentPage reads as 0, which skips the cache write below.
                        this.currentPage = data.optInt("CurrentPage");
                        this.total = data.optInt("total");
                        JSONArray rows = data.optJSONArray("rows");
                        //循环遍历所有的项目列表信息
                        if (rows != null) {
                            for (int i = 0; i < rows.length(); ++i) {
                                JSONObject itemObj = rows.optJSONObject(i);
                                if (itemObj != null) {
                                    Project project = new Project(itemObj);
                                    this.projects.add(project);
                                }
                            }
                        }
                        //项目本地缓存
                        if (this.currentPage == 1) {
                            // Only page 1 is stored, so loading later pages never overwrites the
                            // cached first page.
                            PreferenceCache.putString2("cache_name", "projectlist", data.toString());
                        }
                    } else if (this.currentPage == 1) {
                        PreferenceCache.putString2("cache_name", "projectlist", "");
                    }
                    //获取默认项目列表
                    BrimelixApplication.loadProjectList();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }
}
