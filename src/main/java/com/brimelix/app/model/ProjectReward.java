/*
 * Reads one project reward from JSON, turning ShareType into a RedPacketType and attaching a
 * RewardDetail that points back to this reward.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class ProjectReward {
	public double rewardAmount;
	public double projectInvestment;
	public RedPacketType shareType;
	public String projectName;
	public int projectId;
	public RewardDetail detail ;

	public ProjectReward() {
	}

	public ProjectReward(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.projectId = jsonObject.optInt("ProjectId");
			this.rewardAmount = jsonObject.optDouble("RewardAmount",0d);			
			this.projectName = jsonObject.optString("ProjectName");
			this.projectInvestment = jsonObject.optDouble("ProjectInvestment",0d);
			this.shareType = RedPacketType.fromCode(jsonObject.optInt("ShareType"));
			// The detail comes from the lowercase model key; without it an empty detail is still
			// made, so detail is non-null whenever a JSON object was given.
			JSONObject joRewardDetail = jsonObject.optJSONObject("model");			
			if(joRewardDetail!=null){
				this.detail = new RewardDetail(this,joRewardDetail);
			}else{
				this.detail = new RewardDetail(this);
			}
		}

	}

}
