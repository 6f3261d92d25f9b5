/*
 * Fragment that shows web content in a WebView. It loads a URL from its arguments or, when only a
 * projectId is given, HTML fetched through SecurityTextRequest and rendered by
 * ProjectResponseCallback. onAttach must run before onCreateView: view creation reads activityRef,
 * and loadProjectData needs the handler and loading dialog that onAttach makes. Load failures on
 * either path swap the page for errorView, whose retry calls back into loadProjectData or reloads.
 * onDetach releases the handler and dialog, and onDestroy destroys the WebView.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.SecurityTextRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.LoadingDialog;
import com.brimelix.app.view.dialog.PromptDialog;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WebFragment extends Fragment{

    /**
     * Created once, then rebound to each new activity in onAttach; its pending messages are purged
     * on detach.
     */
    private WeakActivityHandler handler;
    /**
     * Set in onAttach and cleared in onDetach, so get() can return null afterwards.
     */
    SoftReference<Activity> activityRef;

    WebView webView;
    private WebViewClient webViewClient= new BrimelixWebViewClient(this);
    private WebChromeClient webChromeClient = new WebTitleClient(this);

    /**
     * Inflated once and reused, so the views and their listeners survive the fragment's view being
     * recreated.
     */
    private View rootView;
    private TopBarController titleBar;
    EmptyDataView errorView;
    LoadingDialog loadingDialog;
    /**
     * Replaced by the projectId argument on each onCreateView; an empty value makes retry reload
     * the page instead of fetching again.
     */
    String projectId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // With a null parent, the layout's root LayoutParams are not applied.
            rootView = inflater.inflate(R.layout.fragment_web_layout, null);

            titleBar = new TopBarController(rootView);
            titleBar.setBackClickListener(new WebBackClickListener(this));
            titleBar.setTextsAndVisibility("", "Acme", "", TopBarVisibility.ShowLeft);

            webView = (WebView) ViewFinder.findChildView(rootView, R.id.fragment_webView);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.getSettings().setJavaScriptEnabled(true);

            rootView.setOnTouchListener(new ConsumeTouchListener(this));

            errorView = new EmptyDataView(activityRef.get());
            errorView.setErrorType(4);
            errorView.getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorView.setRetryListener(new ReloadClickListener(this));
            errorView.getRootView().setOnTouchListener(new TouchBlockListener(this));
        }
        // Arguments are read on every view creation, so the URL or project text loads again each
        // time the view is recreated.
        Bundle bundle = getArguments();
        if (bundle != null) {
            final String title = bundle.getString("title");
            final String url = bundle.getString("url");
            projectId = bundle.getString("projectId");
            final int topColorResId = bundle.getInt("topColorResId", R.color.bar_orange);

            titleBar.setBackgroundRes(topColorResId);
            if (!Utils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            // A URL takes precedence; projectId is used only when the URL is empty.
            if (!Utils.isEmpty(url)) {
                webView.loadUrl(url);
            } else if (!Utils.isEmpty(projectId)) {
                loadProjectData();
            }

        }
        return rootView;
    }

    final void loadProjectData() {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("projectId", projectId);
        SecurityTextRequest request = new SecurityTextRequest(handler, new ProjectResponseCallback(this));
        request.sendRequest(params);
        // The dialog is shown after the request is sent; ProjectResponseCallback hides it when the
        // response arrives.
        loadingDialog.showDelayed();
    }


    @Override
    public void onAttach(Activity activity) {

        activityRef = new SoftReference<Activity>(activity);

        if (handler == null) {
            handler = new FragmentHandler(this, activity);
        } else {
            handler.setActivity(activity);
        }
        if (loadingDialog == null) {
            loadingDialog = PromptDialog.newPromptBuilder(activity);
        }

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {

        activityRef.clear();

        if (handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
