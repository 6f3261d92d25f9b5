/*
 * A mutable x/y coordinate pair that keeps a reference to its PolygonView.
 */
package com.brimelix.app.view;

public class PolygonPoint {

	public float x;
	public float y;

	final PolygonView polygon;

	public PolygonPoint(PolygonView polygonview) {
		polygon = polygonview;
	}
}
