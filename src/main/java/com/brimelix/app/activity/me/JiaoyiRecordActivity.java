/*
 * Transaction records screen whose layout, title, header amount and query filter depend on a
 * TradingFilter mode. onCreate reads the cached asset overview and sets up the title bar, then
 * calls onNewIntent. onNewIntent takes the mode from an extra or a brimelix deep link, builds a
 * fresh TradeRecordQuery and calls runStartupTasks, which builds the list, state view and mode
 * header. The first page then loads, or for a deep link a filter message goes to requestHandler
 * instead. loadFirstPage, loadNextPage and handleRecordResult share the paging state in pageNo,
 * totalCount and refreshing. Modes other than the all-records mode send the filter's category and
 * code as accountType and parentType.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.TradeListAdapter;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.TradingRecordListRequest;
import com.brimelix.app.api.request.UserTradingRecordListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.Pageable;
import com.brimelix.app.model.TradingFilter;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.TradeRecordQuery;
import com.brimelix.app.view.TradeRecordTabs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 交易记录页面
 */
public class JiaoyiRecordActivity extends BaseActivity {

  /**
   * Items from the latest page only, not the accumulated list; it is null until the first
   * response.
   */
  private List records = null;
  private UserInfo pageData = null;

  /**
   * Page number the server reported last; loadNextPage asks for this plus one.
   */
  private int pageNo = 0;
  /**
   * Rows per request, and also the size that marks a page as full.
   */
  private int pageSize = 10;
  /**
   * Estimated total, not the server's count: the loaded count, plus one when the last page was
   * full.
   */
  private int totalCount = 0;
  Context context = this;
  /**
   * True makes the next result replace the adapter's items; false makes it append.
   */
  private boolean refreshing = true;
  private TradeListAdapter recordAdapter;
  private BrimelixListView listView;
  TradeRecordTabs filterPopup;
  TopBarController titleBar;
  /**
   * Kept as the all-records mode when the intent carries no TradingFilter extra.
   */
  private TradingFilter tradingMode = TradingFilter.ALL_TRADING;
  TradeRecordQuery tradeFilter;
  String titleText = "";
  /**
   * Set only for a brimelix deep link. It skips the direct first-page load and sends a filter
   * message to requestHandler instead.
   */
  private boolean fromDeepLink = false;

  // 顶部用于显示金额的 header
  View headerView;
  TextView amountTitleView, amountView;
  private TextView availableView;
  private ViewGroup itemLayout;// 点击头部出现的弹出框

  private EmptyDataView stateView;

  private WeakActivityHandler requestHandler = new JiaoyiRecordHandler(this, this);

  /**
   * Reused across requests, so entries persist. Each load rewrites "page" and "rows", and non-all
   * modes also rewrite the filter keys.
   */
  private HashMap requestParams = new HashMap();

  /**
   * Handles list responses for both first and next pages. It hides the loading dialog, ignores a
   * gone activity or a null response, and tells the list whether the refresh succeeded. Success
   * and failure set different error types on the same state view; the list shows that view only
   * while it has no items.
   */
  void handleRecordResult(HttpRequest response) {
    loadingDialog.hide();

    if (currentActivity == null) {
      return;
    }

    if (response == null) {
      return;
    }

    listView.setEndFresh(response.success);
    if (response.success) {
      Pageable res = (Pageable) response;
      pageNo = res.getPageNumber();

      records = res.getItems();

      // An empty adapter also takes the replace path, so the first data after an empty list goes
      // through setItems, with null turned into an empty list.
      if (refreshing || recordAdapter.getCount() == 0) {
        if (records == null) {
          records = new ArrayList();
        }
        recordAdapter.setItems(records);
      } else {
        recordAdapter.appendItems(records);
      }

      listView.finishLoadMore();

      // 返回整页数据时认为还有下一页
      totalCount = recordAdapter.getCount() + (records != null && records.size() >= pageSize ? 1 : 0);

      // 是否还可以加载更多数据，所需参数：所有数据（totalCount）和已经加载的数据（recordAdapter.getCount()）
      listView.setLoadEnable(recordAdapter.getCount() < totalCount);

      if (stateView != null) {
        stateView.setErrorType(2);
        stateView.setViewVisibility(View.VISIBLE);
        listView.setEmptyView(stateView.getRootView());
      }

    } else {
      if (stateView != null) {
        stateView.setErrorType(4);
        stateView.setViewVisibility(View.VISIBLE);
        listView.setEmptyView(stateView.getRootView());
      }

    }

  }

  private AssetSummary accountInfo;

  /**
   * Requires tradingMode and tradeFilter to be set by onNewIntent first, and uses accountInfo for
   * the header amounts.
   */
  private void runStartupTasks() {

    itemLayout = (ViewGroup) findViewById(R.id.traderecord_item_layout);
    filterPopup = new TradeRecordTabs(currentActivity, requestHandler, itemLayout, tradingMode);
    listView = (BrimelixListView) findViewById(R.id.xlv_record_layout);
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // The state view is created once, added as a sibling of the list, and kept invisible. A blank
    // view serves as the list's empty view until the first response swaps in the state view.
    if (stateView == null) {
      stateView = new EmptyDataView(context);

      stateView.setRetryListener(new JiaoyiRecordRefreshClickListener(this));

      stateView.setViewVisibility(View.INVISIBLE);
      stateView.getRootView().setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));

      ((ViewGroup) listView.getParent()).addView(stateView.getRootView());
      listView.setEmptyView(new View(context));
    }

    // A header given these params is one pixel tall. The pocket-money and pocket-experience modes
    // use it so their header takes almost no space.
    AbsListView.LayoutParams zeroHeightP = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, 1);

    // Each mode sets the title, the filter category and usually a header with an amount from
    // accountInfo. The three pocket modes share category 2 and differ only in their label.
    switch (tradingMode) {
      case ALL_TRADING:
        // This mode hides the triangle and clears the title click that onCreate set, so tapping
        // the title does nothing here.
        titleBar.setTextsAndVisibility("", "交易记录", "", TopBarVisibility.ShowLeft);

        titleBar.setTriangleVisible(false);
        titleBar.setTitleClickListener(null);

        break;
      case DEFAULT_MONEY_TRADING:
        titleBar.setTextsAndVisibility("", "可用余额", "", TopBarVisibility.ShowLeft);

        titleText = "可用余额";
        tradeFilter.category = 1;
        // 金额区域
        headerView = LayoutInflater.from(context).inflate(
            R.layout.title_record_header_amount, null);
        amountView = (TextView) headerView.findViewById(R.id.tv_amount);
        amountTitleView = (TextView) headerView.findViewById(R.id.tv_amount_title);
        amountView.setText("" + Utils.formatMoney(accountInfo.available));
        listView.addHeaderView(headerView);

        break;
      case POCKET_MONEY_TRADING:
        // 设置 标题栏的 颜色
        titleBar.setBackgroundRes(R.color.f45d21_red);
        titleBar.setTextsAndVisibility("", "转入", "", TopBarVisibility.ShowLeft);

        titleText = "零钱包";
        // 初始筛选项
        filterPopup.setSelectedTitle("转入");

        // The label set here matches the title preselected in the filter popup.
        tradeFilter.category = 2;
        tradeFilter.label = "转入";

        headerView = LayoutInflater.from(context).inflate(
            R.layout.title_record_header_allinvest, null);
        amountView = (TextView) headerView.findViewById(R.id.tv_amount);
        amountTitleView = (TextView) headerView.findViewById(R.id.tv_amount_title);

        amountView.setText("" + Utils.formatMoney(accountInfo.pocketMoney.available));
        listView.addHeaderView(headerView);
        headerView.setLayoutParams(zeroHeightP);

        break;
      case DEFAULT_EXPERIENCE_TRADING:
        // 设置 交易记录页的 标题栏
        titleBar.setTextsAndVisibility("", "体验金", "", TopBarVisibility.ShowAll);

        titleText = "体验金";
        titleBar.setRightImageResource(R.drawable.navig_img_question);
        titleBar.setBackgroundRes(R.color.f45d21_red);
        tradeFilter.category = 3;

        // 金额区域
        headerView = getLayoutInflater().inflate(R.layout.title_record_header_experience, null);
        availableView = (TextView) headerView.findViewById(R.id.tv_record_available);

        amountView = (TextView) headerView.findViewById(R.id.tv_record_all);
        amountTitleView = (TextView) headerView.findViewById(R.id.just_used_to_locate_01);
        // The experience mode restyles the list's pull header in the title bar colour and starts a
        // head refresh right away.
        listView.setHeadBackgroundColor(Color.parseColor("#fff45d21"));
        listView.setPullLoadMoreDelta(0);
        listView.startHeadRefresh();
        listView.setHeadTextColor(Color.WHITE);
        // Only this mode gets a right-hand title bar action, shown as a question-mark image.
        titleBar.setRightClickListener(new JiaoyiRecordExperienceClickListener(this));

        amountView.setText("" + Utils.formatMoney(accountInfo.experienceAmount));
        TextView freezedExperienceView = (TextView) headerView.findViewById(R.id.tv_experience_invested);
        freezedExperienceView.setText("" + Utils.formatMoney(accountInfo.experienceFreezeAmount));
        listView.addHeaderView(headerView);

        break;
      case POCKET_INCOME_TRADING:

        titleBar.setTextsAndVisibility("", "收益", "", TopBarVisibility.ShowLeft);

        titleText = "零钱包";

        // 设置 标题栏的 颜色
        titleBar.setBackgroundRes(R.color.f45d21_red);

        tradeFilter.category = 2;
        tradeFilter.label = "收益";
        // 初始筛选项
        filterPopup.setSelectedTitle("收益");
        // 金额区域
        headerView = LayoutInflater.from(context).inflate(
            R.layout.title_record_header_allinvest, null);
        amountView = (TextView) headerView.findViewById(R.id.tv_amount);
        amountTitleView = (TextView) headerView.findViewById(R.id.tv_amount_title);

        amountView.setText("" + Utils.formatMoney(accountInfo.pocketMoney.available));
        listView.addHeaderView(headerView);

        break;
      case POCKET_EXPERIENCE_TRADING:
        // 设置 交易记录页的 标题栏
        titleBar.setTextsAndVisibility("", "体验金", "", TopBarVisibility.ShowLeft);

        titleText = "零钱包";
        titleBar.setBackgroundRes(R.color.f45d21_red);
        // 初始的 选择 显示哪一个 交易记录
        filterPopup.setSelectedTitle("体验金");

        tradeFilter.category = 2;

        tradeFilter.label = "体验金";

        // 金额区域
        headerView = LayoutInflater.from(context).inflate(
            R.layout.title_record_header_allinvest, null);
        headerView.setLayoutParams(zeroHeightP);
        amountView = (TextView) headerView.findViewById(R.id.tv_amount);
        amountTitleView = (TextView) headerView.findViewById(R.id.tv_amount_title);

        amountView.setText("" + Utils.formatMoney(accountInfo.pocketMoney.available));
        listView.addHeaderView(headerView);

        break;
      default:
        break;
    }

    // 如果从 deeplink 进入
    if (fromDeepLink && requestHandler != null) {
      // For a deep link, the label comes from the code parsed out of the link, and the filter goes
      // to requestHandler as a message with what 2. sendMessage queues that message rather than
      // handling it inline.
      tradeFilter.label = tradeFilter.resolveLabel();
      Message msg = requestHandler.obtainMessage();
      msg.obj = tradeFilter;
      msg.what = 2;
      requestHandler.sendMessage(msg);
    }

    // 设置 listView
    listView.setFreshOrLoadListener(new JiaoyiRecordRetryListener(this));
    // The adapter starts from records, which is still null at this point on first entry.
    recordAdapter = new TradeListAdapter(this, records, tradingMode);
    listView.setAdapter(recordAdapter);
    recordAdapter.setListView(listView);
    // 加载交易记录列表页面

    loadingDialog.showDelayed();
    if (!fromDeepLink) {
      loadFirstPage();
    }
  }

  /**
   * Resets to page 1 with refreshing set to true, so the result replaces the list. The all-records
   * mode uses TradingRecordListRequest with no filter keys. Other modes use
   * UserTradingRecordListRequest and add the filter's category and code.
   */
  final void loadFirstPage() {

    // 第一页
    refreshing = true;
    requestParams.put("page", "1");
    requestParams.put("rows", "" + pageSize);

    if (tradingMode == TradingFilter.ALL_TRADING) {

      new TradingRecordListRequest(requestHandler, new JiaoyiRecordListCallback(this))
          .sendRequest(requestParams);
    } else {
      // 根据查询过滤条件来筛选内容
      if (tradeFilter != null) {
        requestParams.put("accountType", "" + tradeFilter.category);
        requestParams.put("parentType", "" + tradeFilter.getCode());
      }

      new UserTradingRecordListRequest(requestHandler, new JiaoyiRecordUserListCallback(this))
          .sendRequest(requestParams);
    }

  }

  /**
   * Fetches the page after pageNo, only while the adapter is empty or holds fewer items than
   * totalCount; with pageNo 2 it asks for page 3. It sets refreshing to false so
   * handleRecordResult appends, and uses its own callback classes.
   */
  final void loadNextPage() {

    if (recordAdapter.getCount() == 0 || recordAdapter.getCount() < totalCount) {
      refreshing = false;
      requestParams.put("page", "" + (pageNo + 1));
      requestParams.put("rows", "" + pageSize);

      if (tradingMode == TradingFilter.ALL_TRADING) {

        new TradingRecordListRequest(requestHandler, new JiaoyiRecordListResponseCallback(this))
            .sendRequest(requestParams);
      } else {

        // 根据查询过滤条件来筛选内容
        if (tradeFilter != null) {
          requestParams.put("accountType", "" + tradeFilter.category);
          requestParams.put("parentType", "" + tradeFilter.getCode());
        }

        new UserTradingRecordListRequest(requestHandler, new JiaoyiRecordUserListResponseCallback(this))
            .sendRequest(requestParams);
      }

    }

  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open filter popup, and leaves only when the popup is hidden.
    if (filterPopup != null && filterPopup.isVisible()) {
      filterPopup.hide();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(R.layout.activity_me_jiaoyi);
    // Read before onNewIntent, because runStartupTasks puts these amounts into the header.
    accountInfo = BrimelixApplication.getAssetOverview();

    titleBar = new TopBarController(this);

    titleBar.setBackClickListener(new JiaoyiRecordBackClickListener(this));
    // These title settings apply to every mode; runStartupTasks reverses them for the all-records
    // mode.
    titleBar.setTriangleVisible(true);
    titleBar.setTitleClickListener(new JiaoyiRecordToggleClickListener(this));

    onNewIntent(getIntent());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // The mode changes only when the extra is a TradingFilter; otherwise the previous or default
    // mode stays.
    Serializable action = intent.getSerializableExtra("Trading_Show_Mode");
    if (action instanceof TradingFilter) {
      tradingMode = (TradingFilter) action;
    }

    tradeFilter = new TradeRecordQuery();

    Uri uri = intent.getData();
    // Only the brimelix scheme with the "/experienceRecord" or "/aviableTrade" path is treated as
    // a deep link, matched case-insensitively. Each path forces its own mode.
    if (uri != null && "brimelix".equalsIgnoreCase(uri.getScheme())) {
      if ("/experienceRecord".equalsIgnoreCase(uri.getPath())) {
        fromDeepLink = true;
        tradingMode = TradingFilter.DEFAULT_EXPERIENCE_TRADING;
        String param = uri.getQueryParameter("type");
        if (!Utils.isEmpty(param)) {
          try {
            // A non-numeric type sets code 0, while an empty type leaves the code as the new query
            // set it.
            tradeFilter.code = Integer.parseInt(param);
          } catch (NumberFormatException e) {
            tradeFilter.code = 0;
          }
        }
      } else if ("/aviableTrade".equalsIgnoreCase(uri.getPath())) {
        fromDeepLink = true;
        tradingMode = TradingFilter.DEFAULT_MONEY_TRADING;
        String param = uri.getQueryParameter("type");
        if (!Utils.isEmpty(param)) {
          try {
            tradeFilter.code = Integer.parseInt(param);
          } catch (NumberFormatException e) {
            tradeFilter.code = 0;
          }
        }
      }
    }

    runStartupTasks();

    // The asset detail request is sent with no parameters after the list setup, on every new
    // intent.
    new GetAssetDetailRequest(requestHandler, 
            new JiaoyiRecordTradeCallback(this)).sendRequest(null);
  }

}
