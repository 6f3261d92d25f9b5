package com.brimelix.app.model;

/** One row of a deposit's rate rises, as the server words its three columns. */
public class RiseRateRecord {
	public String firstColumn;
	public String secondColumn;
	public String thirdColumn;
}
