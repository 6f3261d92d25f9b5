/*
 * Caches the child views of one inflated feedback row so getView can rebind without findViewById,
 * and the retry tasks use it to restart the send state icons. As set in getView, clientLayout
 * holds the server layout view and serverLayout holds the client one.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	final FeedbackAdapter adapter;
	
	View loadingLayout;
	View loadingImage;

	View serverLayout;
	TextView serverSendTime;
	TextView serverName;
	TextView serverDescription;
	ImageView serverHead;

	View clientLayout;
	View clientImageLayout;
	TextView clientSendTime;
	TextView clientName;
	TextView clientImageName;
	TextView clientImageCount;
	TextView clientDescription;
	ImageView clientHead;
	ImageView clientImageHead;
	ImageView clientImageOne;
	LinearLayout clientImageList;
	ImageView sendStateImage;
	ImageView sendState2Image;
	
	ViewHolder(FeedbackAdapter adapter) {
		this.adapter = adapter;
	}
	
}
