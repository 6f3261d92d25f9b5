/*
 * Builds each ImageView the banner switcher asks for through makeView, filled with the photo at
 * photoIndex.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory
{
	final MenuActivity owner;

	ImageViewFactory(MenuActivity paramMenuActivity)
	{
		owner = paramMenuActivity;
	}

	@Override
	public View makeView()
	{
		ImageView localImageView = new ImageView(owner);
		localImageView.setImageResource(owner.photoIds[owner.photoIndex]);
		return localImageView;
	}
}
