/*
 * Starts HtmlWebActivity with the tapped banner's url and title, using the adapter's context.
 * Unlike BannerClickListener, it passes the values as they are and adds no transition.
 */
package com.brimelix.app.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.model.ActivityBanner;

class WebActivityClickListener implements View.OnClickListener {
	final WebActivityAdapter adapter;
	final ActivityBanner item;

	WebActivityClickListener(WebActivityAdapter adapter, ActivityBanner item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, HtmlWebActivity.class);
		intent.putExtra("url", item.url);
		intent.putExtra("title", item.title);
		adapter.context.startActivity(intent);
	}
}
