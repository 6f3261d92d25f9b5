/*
 * WebView screen that shows agreements, message details, a payment page, media reports or a plain
 * URL, chosen by boolean extras. onCreate builds the WebView, its clients, a state view and the
 * title bar, then hands the launch intent to onNewIntent. As a result, a new instance and a reused
 * one go through the same mode selection. The two message modes send notify-details requests, and
 * showMsgAgreement or showNotifyAgreement renders the returned HTML or shows its error.
 * onBackPressed walks WebView history, except in pay mode, and returns a result. finish may open
 * MenuActivity when this is about to be the last running activity.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.request.UserNotifyDetailsByIdRequest;
import com.brimelix.app.api.request.UserNotifyDetailsRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

/**
 * 协议、消息详情与网页展示页面
 */
public class BrimelixXieyiActivity extends BaseActivity {
  /**
   * Mode flags, reread from every intent. When several are true, the first match in onNewIntent's
   * chain wins, in this order: register, invest, pay, message details, message from notify, pocket
   * money, media.
   */
  private boolean investXieyi = false, registerXieyi = false, payMode = false,
      msgDetailsMode = false, msgFromNotify = false, pocketMoneyXieyi = false;
  private boolean fromMedia = false;
  /**
   * Request body that pay mode posts to url, taken from the "postParama" extra.
   */
  private byte[] postParam = null;
  private String url, agreementText = "", content = "", msgId = "";
  String agreementId = "", agreementBidId = "";
  private TopBarController titleBar;
  WebView webView;
  EmptyDataView stateView;
  /**
   * Set from the "msg_need_start_main" extra and checked only in finish.
   */
  private boolean needStartMain3 = false;
  /**
   * Reset to false on every new intent.
   */
  boolean dataLoaded = false;

  private WebViewClient webViewClient = new BrimelixXieyiWebViewClient(this);

  private WebChromeClient webChromeClient = new BrimelixXieyiWebChromeClient(this);

  /**
   * Serves as the title bar's back action, and as the right-button action in media and plain-URL
   * modes.
   */
  final View.OnClickListener closeClickListener = new BrimelixXieyiCloseClickListener(this);

  // 账户协议请求
  WeakActivityHandler requestHandler = new BrimelixXieyiHandler(this, this);

  /**
   * Renders the notify-details response for message-details mode. The loading dialog is hidden
   * first, so it also disappears when the method returns early on a gone activity or a null
   * response. On failure the error text is shown and the dialog is reset instead of loading
   * anything.
   */
  void showMsgAgreement(UserNotifyDetailsRequest response) {
    loadingDialog.hide();

    if (currentActivity == null) {
      return;
    }

    if (response == null) {
      return;
    }

    if (response.success) {
      // A null base URL is passed, so the HTML is loaded as a UTF-8 text/html string with no
      // origin.
      webView.loadDataWithBaseURL(null, response.content, "text/html", "utf-8", null);
    } else {
      normalDialog.showError(response.errorInfo);
      normalDialog.reset();
    }
  }

  /**
   * Same flow as showMsgAgreement, for the request sent in the message-from-notify mode.
   */
  void showNotifyAgreement(UserNotifyDetailsByIdRequest response) {
    loadingDialog.hide();

    if (currentActivity == null) {
      return;
    }

    if (response == null) {
      return;
    }

    if (response.success) {
      webView.loadDataWithBaseURL(null, response.content, "text/html", "utf-8", null);
    } else {
      normalDialog.showError(response.errorInfo);
      normalDialog.reset();
    }
  }

  /**
   * Both branches close with the same fade and slide-out animation.
   */
  @Override
  public void finish() {

    if (needStartMain3) {
      // A running count below 2 means this is the only activity, so MenuActivity is started before
      // finishing.
      if (BrimelixApplication.getRunningActivityCount() < 2) {
        Intent intent = new Intent(currentActivity, MenuActivity.class);
        startActivity(intent);
      }
      super.finish();
      overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
    } else {
      super.finish();
      overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
    }

  }

  /**
   * Back steps through the WebView's history unless in pay mode. The null check matters because
   * onDestroy clears webView.
   */
  @Override
  public void onBackPressed() {
    if (!payMode && webView != null && webView.canGoBack()) {
      webView.goBack();
    } else {
      // On leaving, the result is always RESULT_OK with "YeePay_RechargeSuccess" set to false.
      Intent intent = new Intent();
      intent.putExtra("YeePay_RechargeSuccess", false);
      setResult(Activity.RESULT_OK, intent);

      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.activity_xieyi);
    // An exception anywhere in setup is only logged, and the activity stays open.
    try {
      webView = (WebView) findViewById(R.id.webview_xieyi);
      webView.setWebViewClient(webViewClient);
      webView.setWebChromeClient(webChromeClient);
      webView.getSettings().setJavaScriptEnabled(true);
      stateView = new EmptyDataView(this);
      stateView.setErrorType(4);
      stateView.getRootView().setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      stateView.setRetryListener(new BrimelixXieyiReloadClickListener(this));

      // titleBar must exist before onNewIntent runs, because onNewIntent calls
      // titleBar.setRightClickListener right away.
      titleBar = new TopBarController(this);
      webView.setOnLongClickListener(new BrimelixXieyiImageLongClickListener(this));
      titleBar.setBackClickListener(closeClickListener);

      onNewIntent(getIntent());
    } catch (Exception e) {
      e.printStackTrace();
      logError(e, "BrimelixXieyiActivity.oncreate");
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is emptied and destroyed before the activity's own teardown, then set to null so
    // that onBackPressed sees no WebView.
    if (webView != null) {
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // Each extra is read again, so a reused activity does not keep flags from its previous intent.
    // Missing booleans read as false and missing strings as null.
    needStartMain3 = intent.getBooleanExtra("msg_need_start_main", false);
    registerXieyi = intent.getBooleanExtra("isRegisterXieyi", false);
    investXieyi = intent.getBooleanExtra("isInvestXieyi", false);
    payMode = intent.getBooleanExtra("isPayMode", false);
    msgDetailsMode = intent.getBooleanExtra("isMsgDetailsMode", false);
    msgFromNotify = intent.getBooleanExtra("isMsgFromNotify", false);
    pocketMoneyXieyi = intent.getBooleanExtra("isPocketMoneyAgreement", false);
    fromMedia = intent.getBooleanExtra("isFromMedia", false);
    postParam = intent.getByteArrayExtra("postParama");
    msgId = intent.getStringExtra("msgId");
    agreementText = intent.getStringExtra("agreementStr");
    agreementId = intent.getStringExtra("agreementId");
    agreementBidId = intent.getStringExtra("agreementBidId");
    content = intent.getStringExtra("content");
    url = intent.getStringExtra("url");
    String title = intent.getStringExtra("title");
    dataLoaded = false;

    // Clears any right-button action from a previous intent; only the invest, media and plain-URL
    // branches set a new one.
    titleBar.setRightClickListener(null);

    if (registerXieyi) {
      titleBar.setTextsAndVisibility("", "荷包服务协议", "", TopBarVisibility.ShowLeft);
      webView.loadUrl(ApiConfig.agreementUrl);
    } else if (investXieyi) {
      // The "closeDownload" extra drops the download button and its listener.
      if (intent.getBooleanExtra("closeDownload", false)) {
        titleBar.setTextsAndVisibility("", "荷包投资协议", "", TopBarVisibility.ShowLeft);
      } else {
        titleBar.setTextsAndVisibility("", "荷包投资协议", "下载协议", TopBarVisibility.ShowLeft);
        titleBar.setRightClickListener(new BrimelixXieyiDownloadClickListener(this));
      }
      webView.getSettings().setDefaultTextEncodingName("UTF-8");
      // With an empty or null agreement text, nothing is loaded and the WebView keeps what it had.
      if (!Utils.isEmpty(agreementText)) {
        webView.loadDataWithBaseURL(null, agreementText, "text/html", "utf-8", null);
      }
    } else if (payMode) {
      titleBar.setTextsAndVisibility("", "荷包", "", TopBarVisibility.ShowLeft);
      // The loading dialog is shown here but not hidden in this method.
      loadingDialog.showDelayed();
      webView.postUrl(url, postParam);
    } else if (msgDetailsMode) {
      titleBar.setTextsAndVisibility("", "消息详情", "", TopBarVisibility.ShowLeft);
      webView.getSettings().setDefaultTextEncodingName("UTF-8");
      // This mode requests details keyed by "id" and shows the intent's content at once.
      // showMsgAgreement, which takes this request type, later loads the server HTML over it.
      if (!Utils.isEmpty(msgId)) {
        HashMap<String, String> msgParam = new HashMap<String, String>();
        msgParam.put("id", msgId + "");
        loadingDialog.showDelayed();

        new UserNotifyDetailsRequest(requestHandler, 
                new BrimelixXieyiNotifyDetailsCallback(this)).sendRequest(msgParam);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
      }
    } else if (msgFromNotify) {
      titleBar.setTextsAndVisibility("", "消息详情", "", TopBarVisibility.ShowLeft);
      webView.getSettings().setDefaultTextEncodingName("UTF-8");
      if (!Utils.isEmpty(msgId)) {
        HashMap<String, String> msgParam = new HashMap<String, String>();
        // This mode keys the request by "notifyId" and shows nothing until the response is
        // rendered.
        msgParam.put("notifyId", msgId + "");
        loadingDialog.showDelayed();

        new UserNotifyDetailsByIdRequest(requestHandler, new BrimelixXieyiNotifyDetailsByIdCallback(this))
            .sendRequest(msgParam);
      }
    } else if (pocketMoneyXieyi) {
      titleBar.setTextsAndVisibility("", "零钱包服务协议", "", TopBarVisibility.ShowLeft);
      webView.getSettings().setDefaultTextEncodingName("UTF-8");
      if (!Utils.isEmpty(agreementText)) {
        webView.loadDataWithBaseURL(null, agreementText, "text/html", "utf-8", null);
      }
    } else if (fromMedia) {
      // Media mode hides all title bar parts and sets the right button to close the screen.
      titleBar.setTextsAndVisibility("", "媒体报道", "关闭", TopBarVisibility.HideAll);
      titleBar.setRightClickListener(closeClickListener);
      webView.loadUrl(url);
    } else {
      // Without a url, this fallback loads nothing and leaves the title bar as it was. The "title"
      // extra, when non-empty, replaces the default title.
      if (!Utils.isEmpty(url)) {
        titleBar.setTextsAndVisibility("", "荷包", "关闭", TopBarVisibility.HideAll);
        if (!Utils.isEmpty(title)) {
          titleBar.setTitle(title);
        }
        titleBar.setRightClickListener(closeClickListener);
        webView.loadUrl(url);
      }
    }
  }

}
