/*
 * Retry handler for WebFragment's error view. It removes the error view from the WebView, then
 * reloads the page when projectId is empty or fetches the project text again otherwise.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.util.Utils;

class ReloadClickListener implements View.OnClickListener{

    final WebFragment fragment;

    ReloadClickListener(WebFragment webFragment) {
        fragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webView.removeAllViews();

        if (Utils.isEmpty(fragment.projectId)) {
            fragment.webView.reload();
        } else {
            fragment.loadProjectData();
        }
    }
}
