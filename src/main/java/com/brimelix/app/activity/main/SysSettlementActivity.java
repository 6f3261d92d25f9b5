/*
 * Shows a "system settlement in progress" screen with a back-button title bar and one hint text. A
 * stored preference flag marks the first opening: that opening shows one hint and clears the flag,
 * and every later opening shows the other hint.
 */
package com.brimelix.app.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class SysSettlementActivity extends BaseActivity {

    public SysSettlementActivity() {
        // Keeps the hotfix hack class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sys_settlement_layout);
        TopBarController titleBar = new TopBarController(this);
        titleBar.setTitles("", "系统结算中", "", TopBarVisibility.ShowLeft);
        titleBar.setClickListener(new SettlementBackListener(this));
        TextView textSettlementHint = (TextView) findView(this, R.id.text_settlement_hint);

        // Defaults to true, so a missing key counts as the first opening; clearing it right after
        // means hint3 appears only once while the preference is kept.
        boolean isFirst = PreferenceCache.getBoolean("FirstOpenSysSettlementActivity", true);
        if (isFirst) {
            textSettlementHint.setText(this.getString(R.string.sys_settlement_hint3));
            PreferenceCache.putBoolean("FirstOpenSysSettlementActivity", false);
        } else {
            textSettlementHint.setText(this.getString(R.string.sys_settlement_hint));
        }

    }


}
