package com.brimelix.app.model;

import java.util.List;

/**
 * The ring chart's parts and their total, which the parts' shares are taken of.
 */
public class RingData {
	public List<RingItem> items;
	public double total;
}
