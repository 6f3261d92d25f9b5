package com.brimelix.app.view;

/**
 * One labelled step of FlowProgressView: its label and where the label is drawn.
 */
class ProgressStep {
	final FlowProgressView view;
	String text;
	float x;
	float y;

	ProgressStep(FlowProgressView view, String text, float x, float y) {
		this.view = view;
		this.text = text;
		this.x = x;
		this.y = y;
	}
}
