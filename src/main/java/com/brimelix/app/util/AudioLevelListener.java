/*
 * Receives each computed sound level, in decibels, on the recording thread.
 */
package com.brimelix.app.util;

public interface AudioLevelListener {
	public void onLevel(double db);
}
