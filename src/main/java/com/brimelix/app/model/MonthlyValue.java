package com.brimelix.app.model;

/**
 * One month's value on the monthly line chart (BrokenLineView): the month (1 to 12) and the value.
 */
public class MonthlyValue {
	public int month;
	public double value;
}
