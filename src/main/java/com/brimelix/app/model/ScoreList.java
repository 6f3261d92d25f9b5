/*
 * Builds one ScoreInfo per array element, in order, into a raw list.
 */
package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 项目评分列表（ScoreList），每项为 ScoreInfo；null 数组得到空列表
 */
public class ScoreList implements Serializable {

	public List scores = new ArrayList();
	final Project project;

	public ScoreList(Project project, JSONArray array) {
		this.project = project;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Unlike the repayment lists, each ScoreInfo also receives the owning project.
				scores.add(new ScoreInfo(project, array.optJSONObject(i)));
			}
		}
	}
}
