/*
 * Shows the under-review page: it sets its layout and a title bar with only the left control
 * showing, whose click AuthVerifyBackListener handles; nothing is requested or loaded here.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 审核中页面
 */
public class AuthVerifyPageActivity extends BaseActivity {

    public AuthVerifyPageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authverifypage_layout);
        TopBarController titleBar = new TopBarController(this);
        titleBar.setTitles("", "审核中", "", TopBarVisibility.ShowLeft);
        titleBar.setLeftListener(new AuthVerifyBackListener(this));
    }
}
