/*
 * Opens an in-app web page for one banner when its image is tapped. The listener keeps its adapter
 * and position, reads that banner's url and title from the adapter's shared banners list at click
 * time, and starts HtmlWebActivity with a slide-in-from-right, fade-out transition.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.model.ActivityBanner;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final Context context;
	final int position;

	BannerClickListener(BannerPagerAdapter adapter, Context context, int position) {
		this.adapter = adapter;
		this.context = context;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, HtmlWebActivity.class);
		// Concatenating with "" always yields a String, so a null url or title arrives as the text
		// "null" rather than as a missing extra.
		intent.putExtra("url", "" + ((ActivityBanner) adapter.banners.get(position)).url);
		intent.putExtra("title", "" + ((ActivityBanner) adapter.banners.get(position)).title);

		ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeCustomAnimation(context,
				R.anim.translate_in_from_right, R.anim.fade_out);
		// The cast requires the context handed to the constructor to be an Activity; any other
		// Context throws ClassCastException here.
		ActivityCompat.startActivity((Activity) context, intent, optionsCompat.toBundle());
	}
}
