/*
 * Holds one pocket activity the user hasn't joined, built from three given values with no checks.
 */
package com.brimelix.app.model;

import java.io.Serializable;

/**
 * 用户未参与的零钱包活动（UnJoinedPocketActivities 的一项）：转入达到 threshold 时利率上浮 rate
 */
public class UnjoinedActivity implements Serializable {
	public int type;
	public double threshold;
	public double rate;

	public UnjoinedActivity(int type, double threshold, double rate) {
		this.type = type;
		this.threshold = threshold;
		this.rate = rate;
	}
}
