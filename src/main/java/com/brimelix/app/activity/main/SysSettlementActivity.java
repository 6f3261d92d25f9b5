package com.brimelix.app.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.AppPrefs;
import com.brimelix.app.view.TitleBar;
import com.brimelix.app.view.TitleBarStyle;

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
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitles("", "系统结算中", "", TitleBarStyle.ShowLeft);
        titleBar.setClickListener(new SettlementBackListener(this));
        TextView textSettlementHint = (TextView) findView(this, R.id.text_settlement_hint);

        // Defaults to true, so the first open shows hint3.
        boolean isFirst = AppPrefs.getBoolean("FirstOpenSysSettlementActivity", true);
        if (isFirst) {
            textSettlementHint.setText(this.getString(R.string.sys_settlement_hint3));
            // The flag is cleared straight away, so every later open shows the regular settlement
            // hint.
            AppPrefs.putBoolean("FirstOpenSysSettlementActivity", false);
        } else {
            textSettlementHint.setText(this.getString(R.string.sys_settlement_hint));
        }

    }


}
