package com.brimelix.app.view;

/**
 * One drawn part of a CircularRingView: the data item's index and value, its share and sweep
 * angle, and its label with the label's place (-1, -1 until the first draw sets it).
 */
class RingSegment {
	final CircularRingView ringView;
	int index;
	double value;
	float percent;
	float sweep;
	String label = "";
	float labelX;
	float labelY;

	RingSegment(CircularRingView ringView, float labelX, float labelY) {
		this.ringView = ringView;
		this.labelX = labelX;
		this.labelY = labelY;
	}

	void setLabelPosition(float x, float y) {
		labelX = x;
		labelY = y;
	}
}
