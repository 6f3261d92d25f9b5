/*
 * Hosts the investment flow in a FrameLayout built in code. It starts with an InvestFragment that
 * is given the "project" extra as its "project" argument when that extra is a Project. The first
 * fragment is added; later ones replace it through showFragment with slide and fade animations. On
 * back, when the result fragment is showing, the activity finishes instead of returning to the
 * form.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.invest.fragment.InvestFragment;
import com.brimelix.app.activity.invest.fragment.InvestResultFragment;
import com.brimelix.app.model.Project;

import java.io.Serializable;

public class InvestFragmentActivity extends BaseActivity
{	
	FrameLayout container;

	public InvestFragmentActivity()
	{
		// Never runs; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		// The id is required because addFragment and showFragment both target R.id.fast_find_id_1.
		container.setId(R.id.fast_find_id_1);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		InvestFragment fragment = new InvestFragment();

		Serializable project = getIntent().getSerializableExtra("project");
		// instanceof already rejects null; any other type leaves the fragment without arguments.
		if (project != null && project instanceof Project)
		{
			Bundle args = new Bundle();
			args.putSerializable("project", project);
			fragment.setArguments(args);
		}
		addFragment(fragment, false);
	}
	
	@Override
	public void showFragment(Fragment fragment, boolean addToBackStack)
    {
        FragmentTransaction trans = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in,
                        R.anim.translate_out_from_right)
                .replace(R.id.fast_find_id_1, fragment, fragment.getClass().getName());
        if (addToBackStack)
        {
            trans.addToBackStack(null);
        }
        trans.commit();
    }
	
	/**
	 * Adds into the container rather than replacing, and uses no animation, for the first screen.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack)
    {
        FragmentTransaction trans = fragmentManager.beginTransaction().add(R.id.fast_find_id_1, fragment, fragment.getClass().getName());
        if (addToBackStack)
        {
            trans.addToBackStack(null);
        }
        trans.commit();
    }
	
	@Override
    public void onBackPressed()
    {
	    // Whatever currently fills the container decides how back behaves.
	    Fragment fragment = fragmentManager.findFragmentById(R.id.fast_find_id_1);
	    // From the result screen, back closes the whole activity rather than revealing the
	    // investment form again.
	    if (fragment instanceof InvestResultFragment)
        {
            finish();
        }
        super.onBackPressed();
    }

	@Override
    protected void onDestroy() {
		super.onDestroy();
	}
}
