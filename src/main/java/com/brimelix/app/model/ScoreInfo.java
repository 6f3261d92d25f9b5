/*
 * Holds one credit score of a project, deriving scoreLevel from scoreType through CreditCategory;
 * with a null object scoreLevel stays null and scoreType is 0, not -1.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ScoreInfo implements Serializable{
	
	public int scoreType;
	public int score;
	public CreditCategory scoreLevel;
	public int fullScore;
	final Project project;
	
	public ScoreInfo(Project project,JSONObject jsonObject){
		this.project = project;
		if(jsonObject != null){
			this.scoreType = jsonObject.optInt("ScoreType",-1);
			this.score = jsonObject.optInt("Score",0);
			this.fullScore = jsonObject.optInt("FullScore",0);
			this.scoreLevel = CreditCategory.fromCode(this.scoreType);
		}
		
	}
	
}
