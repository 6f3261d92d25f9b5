/*
 * Static page showing a top bar titled 什么是体验金 whose right-side close text is wired to
 * WhatExperienceCloseListener.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 什么是体验金 页面
 */

public class WhatExperienceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatexperience_layout);
        TopBarController topBar = new TopBarController(this);
        topBar.setTextsAndVisibility("", "什么是体验金", "关闭", TopBarVisibility.HideAll);
        this.findViewById(R.id.tv_naving_right).setOnClickListener(new WhatExperienceCloseListener(this));
        // Visibility is set after the HideAll call, so this line decides whether the close text
        // shows.
        this.findViewById(R.id.tv_naving_right).setVisibility(View.VISIBLE);
    }
}
