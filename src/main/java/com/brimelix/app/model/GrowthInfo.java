package com.brimelix.app.model;

/**
 * The growth page's notice: type 2 a finished task's reward (experience money and growth of task
 * taskId), otherwise a message; iconUrl is its picture.
 */
public class GrowthInfo {
	public int type;
	public int taskId;
	public int exp;
	public int growth;
	public String iconUrl;
	public String message;
	/** The notice's title (the regular purse's notice bar). */
	public String title;
}
