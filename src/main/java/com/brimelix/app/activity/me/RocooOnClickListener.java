package com.brimelix.app.activity.me;

import android.view.View;

/**
 * A click listener that keeps the object it was made for (may be null); the subclass's onClick acts.
 */
abstract class RocooOnClickListener implements View.OnClickListener
{
	final Object owner;

	RocooOnClickListener(Object paramOwner)
	{
		owner = paramOwner;
	}
}
