/*
 * Hosts purse screens as fragments inside a FrameLayout built in code. The launch intent and any
 * later intent both go through onNewIntent. When the "flag" extra names the regular transfer-out
 * detail, it shows a detail fragment; otherwise it shows the home fragment, and neither goes on
 * the back stack. switchFragment swaps fragments with slide and fade animations, while
 * replaceFragment swaps them without. Pressing back while a PurseMainFragment is showing finishes
 * the activity.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.purse.fragment.FixedDepositDetailFragment;
import com.brimelix.app.activity.purse.fragment.PurseHomeFragment;
import com.brimelix.app.activity.purse.fragment.PurseMainFragment;

/**
 * 此类是钱袋  定期投资相关操作的基本类，各页面以Fragment加载
 * */
public class PurseFragmentActivity extends BaseActivity {
	FrameLayout contentView;

	public PurseFragmentActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 基本布局
		contentView = new FrameLayout(this);
		// Both fragment methods replace into this id and onBackPressed looks up the current
		// fragment by it, so the container must carry it.
		contentView.setId(R.id.fast_find_id_1); // 内容视图的id
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The launch intent is handled exactly like a later one, so the first fragment is chosen
		// in one place.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getStringExtra("flag")!=null && intent.getStringExtra("flag").equals("FragmentPurseRegularTransOutDetail")) {
			//定期转出详情页
			FixedDepositDetailFragment mFixedDepositDetailFragment = new FixedDepositDetailFragment();
			Bundle bundle = new Bundle();
			// The FixedDeposit extra is passed on under the same key for the fragment to read from
			// its arguments.
			bundle.putSerializable("FixedDeposit",intent.getSerializableExtra("FixedDeposit") );
			mFixedDepositDetailFragment.setArguments(bundle);
			replaceFragment(mFixedDepositDetailFragment, false);
			
		}else {
			switchFragment(new PurseHomeFragment(), false);
		}
	
	}
	
	/**
	 * 切换Fragement，带切换动画
	 */
	@Override
	public void switchFragment(Fragment targetFragment, boolean addToBackStack) {
		FragmentTransaction ft = fragmentController.beginTransaction().setCustomAnimations(
				R.anim.translate_in_from_right, R.anim.fade_out,
				R.anim.fade_in, R.anim.translate_out_from_right);
		// Fragments are tagged with their class name, so a lookup by that tag finds the fragment
		// of that class.
		ft.replace(R.id.fast_find_id_1, targetFragment, targetFragment
				.getClass().getName());
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}
	
	public void replaceFragment(Fragment targetFragment,boolean addToBackStack) {
		FragmentTransaction ft = fragmentController.beginTransaction();
		ft.replace(R.id.fast_find_id_1, targetFragment, targetFragment.getClass().getName());
		if (addToBackStack) {
			ft.addToBackStack(null);	
		}
		ft.commit();
	}
	
	/**
	 * 按返回键  判断当前栈中的fragment
	 * */
	@Override
	public void onBackPressed() {
		Fragment current = fragmentController.findFragmentById(R.id.fast_find_id_1);
			if (current instanceof PurseMainFragment) {				
				// super.onBackPressed() still runs after finish() in every case; for other
				// fragments the inherited back handling alone decides.
				finish();
				}
		super.onBackPressed();
	}
}
