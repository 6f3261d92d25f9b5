package com.brimelix.app.activity.me;

import android.view.View;

/**
 * The top bar's back listener: a tap on the bar's back side runs back().
 */
abstract class RocooOnBackLisenter implements View.OnClickListener
{
	final Object owner;

	RocooOnBackLisenter(Object paramOwner)
	{
		owner = paramOwner;
	}

	public abstract void back();

	@Override
	public void onClick(View paramView)
	{
		back();
	}
}
