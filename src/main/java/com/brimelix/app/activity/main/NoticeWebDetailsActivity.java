/*
 * Shows an HTML notice, passed in the launching intent's "content" extra, inside a transparent
 * custom web view with one button below it. The button's click handling and the web view's scroll
 * callback live in separate listener objects, each built around this activity. The web view is set
 * up in onCreate and destroyed in onDestroy before the base class tears down.
 */
package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.NoticeWebView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class NoticeWebDetailsActivity extends BaseActivity {
    NoticeWebView webView;
    private CircleCorlorTextView knowButton;
    View shadowUpView;
    View shadowDownView;

    final View.OnClickListener clickListener = new NoticeIKnowClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details_layout);

        (new TopBarController(context)).setup("", "通知", "", TopBarVisibility.HideAll);

        webView = (NoticeWebView) findViewById(R.id.webview_noticeview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        knowButton = (CircleCorlorTextView) findViewById(R.id.btn_Iknow);
        knowButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
        knowButton.setOnClickListener(clickListener);

        shadowUpView = findViewById(R.id.view_shadow_up);
        shadowDownView = findViewById(R.id.view_shadow_down);

        String html = getIntent().getStringExtra("content");
        // A null or empty extra leaves the web view blank instead of loading an empty document.
        // The null base URL gives relative URLs in the HTML no site to resolve against.
        if (!Utils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }


        webView.setOnCustomScrollChangeListener(new NoticeScrollChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view while the activity is still alive releases its resources;
        // nothing may use webView after this.
        webView.destroy();
        super.onDestroy();
    }
}
