/*
 * Hosts one fragment at a time inside a full-screen FrameLayout built in code, and picks that
 * fragment from the launching intent. onCreate builds the container and then passes the starting
 * intent to onNewIntent, so the first launch and later intents take the same routing path. A
 * "brimelix" scheme URI path maps to a fragment class name that overrides the "FragmentName"
 * extra. A serialized fragment in "intentFragment" wins over both. Otherwise FragmentFactory
 * builds the fragment from the name and it receives the intent extras as its arguments.
 */
package com.brimelix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.fragment.FragmentFactory;
import com.brimelix.app.activity.fragment.LimitMissionListFragment;
import com.brimelix.app.activity.fragment.PersistSignFragment;
import com.brimelix.app.activity.fragment.PrizeCategoryFragment;
import com.brimelix.app.activity.fragment.SetNotificationFragment;
import com.brimelix.app.activity.fragment.SignRankingFragment;
import com.brimelix.app.activity.me.PrizeCenterActivity;
import com.brimelix.app.util.StringUtils;

public class SimpleFragmentActivity extends BaseActivity
{
	/**
	 * Holds the fragment container; its id is the target that showFragment replaces into.
	 */
	private FrameLayout container;

	public SimpleFragmentActivity()
	{
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		container = new FrameLayout(this);
		// The container needs this id before any transaction runs, because showFragment locates
		// its target by R.id.fast_find_id_1.
		container.setId(R.id.fast_find_id_1);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Routes the launching intent through the same code that handles intents delivered later.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// May be null; it stays null when there is no extra and no recognised path.
		String fragmentName = intent.getStringExtra("FragmentName");
		
		Uri data = intent.getData();
	    if (data != null)
        {
            String scheme = data.getScheme();
            // Path matching ignores case; an unrecognised path under this scheme leaves the
            // extra's name unchanged.
            if ("brimelix".equalsIgnoreCase(scheme))
            {
                if ("/setNotification".equalsIgnoreCase(data.getPath()))
                {
                    fragmentName = SetNotificationFragment.class.getName();
                }
                else if ("/myPrizeCategory".equalsIgnoreCase(data.getPath()))
                {
                    fragmentName = PrizeCategoryFragment.class.getName();
                    // For example "?prizeType=3" becomes an int extra PrizeType=3, which reaches
                    // the fragment through setArguments(intent.getExtras()). A non-numeric value
                    // is only logged, and the fragment opens without it.
                    if (!StringUtils.isEmpty(data.getQueryParameter("prizeType")))
                    {
                        
                        try
                        {
                            intent.putExtra("PrizeType", Integer.parseInt(data.getQueryParameter("prizeType")));
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        // With no prizeType, the prize centre screen opens instead and this
                        // activity closes; the return skips fragment creation.
                        Intent intent2 = new Intent(context, PrizeCenterActivity.class);
                        startActivity(intent2);

                        finish();
                        return;
                    }
                }
                else if ("/signRanking".equalsIgnoreCase(data.getPath()))
                {
                    fragmentName = SignRankingFragment.class.getName();
                }
                else if ("/persistSign".equalsIgnoreCase(data.getPath()))
                {
                    fragmentName = PersistSignFragment.class.getName();
                }
                else if ("/limitMissionList".equalsIgnoreCase(data.getPath()))
                {
                    fragmentName = LimitMissionListFragment.class.getName();
                }
            }
        }
		// A ready-made fragment skips the routing step and does not receive the intent extras as
		// arguments.
		BaseFragment fragment = (BaseFragment) intent.getSerializableExtra("intentFragment");
		if (fragment != null)
		{
			showFragment(fragment, false);
		}
		else
		{
			// If the factory returns null, for example for a null name, nothing is shown.
			fragment = FragmentFactory.create(fragmentName);
			if (fragment != null)
			{
			    fragment.setArguments(intent.getExtras());
			    // This is not added to the back stack, so each new intent replaces the current
			    // fragment and back leaves the activity unless handleBackPressed consumes it.
			    showFragment(fragment, false);
			}
		}
	}
	
	@Override
    public void showFragment(Fragment fragment, boolean addToBackStack)
	{
        // Tags the fragment with its class name so it can be found by tag later.
        FragmentTransaction trans = fragmentManager.beginTransaction()
        .setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in,
                R.anim.translate_out_from_right)
        .replace(R.id.fast_find_id_1, fragment, fragment.getClass().getName());
        if (addToBackStack)
        {
            trans.addToBackStack(null);
        }
        trans.commit();
        
        // Only a BaseFragment is recorded as current; a plain Fragment leaves the previous record
        // in place.
        if(fragment instanceof BaseFragment)
        {
        	setCurrentFragment((BaseFragment)fragment);
        }
	}
	
	@Override
    public void onBackPressed()
    {
	    // The current fragment gets the first chance to consume back; the default behaviour runs
	    // only when it does not.
	    if (!handleBackPressed())
        {
            super.onBackPressed();
        }
    }
}
