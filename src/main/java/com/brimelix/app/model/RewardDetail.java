/*
 * Holds a reward's title, content, link and picture data with a back reference to its
 * ProjectReward; the one-argument form leaves all four strings null.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class RewardDetail {
	public String title;
	public String content;
	public String linkAddress;
	public String picFileData;
	final ProjectReward reward;
	public RewardDetail(ProjectReward reward) {
		this.reward=reward;
	}
	public RewardDetail(ProjectReward reward,JSONObject jsonObject) {
		this.reward=reward;
		title = jsonObject.optString("Title");
		content = jsonObject.optString("Content");
		linkAddress = jsonObject.optString("LinkAddress");
		picFileData = jsonObject.optString("PicFileData");
		
	}
	
}
