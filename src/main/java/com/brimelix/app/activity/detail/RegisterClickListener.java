/*
 * Closes the invest guide overlay and opens registration from the fragment, with an
 * isGuideInvestOK extra set to true on the intent.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.RegisterActivity;

class RegisterClickListener implements View.OnClickListener{

    final HomeFragment activity;

    RegisterClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        activity.guideTouziLayout.setVisibility(View.GONE);
        Intent intent = new Intent(activity.activity, RegisterActivity.class);
        intent.putExtra("isGuideInvestOK", true);
        activity.startActivity(intent);
    }
}
