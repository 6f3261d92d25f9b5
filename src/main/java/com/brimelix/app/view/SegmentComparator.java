package com.brimelix.app.view;

import java.util.Comparator;

/**
 * Puts a ring's segments back in their data order after the smallest were set apart.
 */
class SegmentComparator implements Comparator<RingSegment> {
	final CircularRingView ringView;

	SegmentComparator(CircularRingView ringView) {
		this.ringView = ringView;
	}

	public int compare(RingSegment a, RingSegment b) {
		return a.index < b.index ? -1 : (a.index == b.index ? 0 : 1);
	}
}
