package com.brimelix.app.model;

/**
 * One part of the ring chart (CircularRingView), by value.
 */
public class RingItem {
	public double value;
}
