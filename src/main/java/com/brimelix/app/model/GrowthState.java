package com.brimelix.app.model;

import java.io.Serializable;

/**
 * A growth event's outcome: type 1 is an advert (adId, adUrl), type 2 a reward of experience and
 * growth; a daily sign-in also gives its rank, amount and detail page.
 */
public class GrowthState implements Serializable {
	public int type;
	public int adId;
	public String adUrl;
	public int rewardExp;
	public int rewardGrowth;
	public int rank;
	public double amount;
	public String detailUrl;
}
