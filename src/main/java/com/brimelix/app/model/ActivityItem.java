/*
 * Holds one activity entry's amounts, tag and activated flag as public fields.
 */
package com.brimelix.app.model;

public class ActivityItem {
	public int giveAmount = 0;
	public int activeTag = 0;
	public int amount = 0;
	public boolean activated;
}
