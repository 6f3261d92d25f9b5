package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.MessageListAdapter;
import com.brimelix.app.activity.adapter.WebActivityAdapter;
import com.brimelix.app.api.request.ActManagerListRequest;
import com.brimelix.app.api.request.UserNotifyListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseActivity
{
  private TopBarController titleBar;
  private boolean isMessageMode = false;
  private MessageListAdapter messageAdapter;
  private List messageList;
  private WeakActivityHandler requestCallback = new MessageHandler(this, this);
  private WebActivityAdapter activityAdapter;
  private List activityList;
  /**
   * Page counters and totals come from each response. The activity branch of runStartupTasks pages
   * from messagePageNo, which onActivityListLoaded sets. The message branch pages from
   * activityPageNo, which onMessageListLoaded sets.
   */
  private int activityPageNo = 1;
  private int messageTotal = 0;
  private int messagePageNo = 1;
  private int activityPageSize = 10;
  private int messagePageSize = 10;
  private int activityTotal = 0;
  private BrimelixListView listView;
  private boolean isFirstPage = true;
  final View.OnClickListener backClickListener = new FinishClickListener(this);

  /**
   * Null results are ignored. On success, load-more is updated only when activity mode is on
   * screen. On failure, only the placeholder height changes and the items stay as they were.
   * Either way, pull-to-refresh is allowed only while the activity adapter is not empty.
   */
  void onActivityListLoaded(ActManagerListRequest actInfo)
  {
    if (actInfo != null)
    {
      this.loadingDialog.dismiss();
      listView.setEndFresh(actInfo.success);
      if (actInfo.success)
      {
        this.activityAdapter.setPlaceholderHeight(2);
        this.activityTotal = actInfo.total;
        this.messagePageNo = actInfo.currentPage;
        this.activityList = actInfo.actManagers;
        if ((this.isFirstPage) || (this.messageAdapter.getCount() == 0))
          this.activityAdapter.setItems(this.activityList);
        else
          this.activityAdapter.addItems(this.activityList);
        if (!this.isMessageMode)
        {
          this.listView.finishLoadMore();
          this.listView.setLoadEnable(this.activityAdapter.getCount() < this.activityTotal);
        }
      }
      else
      {
        this.activityAdapter.setPlaceholderHeight(4);
      }
      this.listView.setFreshEnable(!this.activityAdapter.empty);
    }
  }

  /**
   * On failure, if the stored page is still 1, the message adapter is filled from
   * BrimelixApplication.getAssetRows().
   */
  void onMessageListLoaded(UserNotifyListRequest actInfo)
  {
    if (actInfo != null)
    {
      listView.setEndFresh(actInfo.success);
      if (actInfo.success)
      {
        messageAdapter.setStatus(2);
        messageTotal = actInfo.total;
        activityPageNo = actInfo.currentPage;
        messageList = actInfo.notifies;
        if ((isFirstPage) || (messageAdapter.getCount() == 0))
          messageAdapter.setMessages(messageList);
        else
          messageAdapter.addMessages(messageList);
        if (isMessageMode)
        {
          listView.finishLoadMore();
          // For example, 20 items against a total of 25 keeps load-more on. At 25 it is turned
          // off.
          listView.setLoadEnable(messageAdapter.getCount() < messageTotal);
        }
      }
      else
      {
        messageAdapter.setStatus(4);
        if (activityPageNo == 1)
          this.messageAdapter.setMessages(BrimelixApplication.getAssetRows());
      }
      this.listView.setFreshEnable(!this.messageAdapter.empty);
    }
  }

  /**
   * Requests the next page for the current mode. An empty adapter always requests. A non-empty one
   * stops once its count reaches the total. For example, with total 25, count 20 and a stored page
   * of 2, it asks for page 3 with 10 rows.
   */
  final void runStartupTasks()
  {
    HashMap localHashMap;
    if (isMessageMode)
    {
      if (messageAdapter.getCount() != 0)
      {
    	  if (messageAdapter.getCount() >= messageTotal)
        return;
      }
      isFirstPage = false;
      localHashMap = new HashMap();
      localHashMap.put("page", "" + (1 + activityPageNo));
      localHashMap.put("rows", "" + messagePageSize);
      new UserNotifyListRequest(requestCallback, new MessageNotifyResponseHandler(this)).sendRequest(localHashMap);
    }
    else
    {
      if (activityAdapter.getCount() != 0 ){
    	  if(activityAdapter.getCount() >= activityTotal)
        return;
      }
      isFirstPage = false;
      localHashMap = new HashMap();
      localHashMap.put("page", "" + (1 + messagePageNo));
      localHashMap.put("rows", "" + activityPageSize);
      new ActManagerListRequest(requestCallback, new MessageActResponseHandler(this)).sendRequest(localHashMap);
    }
  }

  /**
   * Sets isFirstPage, so the response replaces the list, then requests page 1 for the current
   * mode.
   */
  final void dismissDialogs()
  {
    isFirstPage = true;
    HashMap localHashMap;
    if (isMessageMode)
    {
      localHashMap = new HashMap();
      localHashMap.put("page", "1");
      localHashMap.put("rows", "" + messagePageSize);
      new UserNotifyListRequest(requestCallback, new MessageNotifyResponseHandler2(this)).sendRequest(localHashMap);
    }
    else
    {
      localHashMap = new HashMap();
      localHashMap.put("page", "1");
      localHashMap.put("rows", "" + activityPageSize);
      new ActManagerListRequest(requestCallback, new MessageActResponseHandler2(this)).sendRequest(localHashMap);
    }
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(com.brimelix.app.R.layout.activity_homepage_msg);
    this.listView = ((BrimelixListView)findViewById(com.brimelix.app.R.id.lv_msg_list));
    this.titleBar = new TopBarController(this);
    this.isMessageMode = getIntent().getBooleanExtra("isMessage", false);
    Uri localUri = getIntent().getData();
    if ((localUri != null) && ("brimelix".equalsIgnoreCase(localUri.getScheme())))
    {
      if ("/activityList".equalsIgnoreCase(localUri.getPath()))
        isMessageMode = false;
      else if ("/messageList".equalsIgnoreCase(localUri.getPath()))
        isMessageMode = true;
    }
    messageAdapter = new MessageListAdapter(this, messageList);
    activityAdapter = new WebActivityAdapter(this, activityList);
    loadingDialog.showDelayed();
    HashMap localHashMap;
    if (isMessageMode)
    {
      titleBar.setTextsAndVisibility("", "消息", "", TopBarVisibility.ShowLeft);
      titleBar.setBackClickListener(this.backClickListener);
      listView.setAdapter(messageAdapter);
      titleBar.setRightClickable(false);
      listView.setBackgroundResource(R.color.gray_bg);
      listView.setCacheColorHint(getResources().getColor(R.color.gray_bg));
      localHashMap = new HashMap();
      localHashMap.put("page", "1");
      localHashMap.put("rows", "" + messagePageSize);
      loadingDialog.showDelayed();
      new UserNotifyListRequest(requestCallback, new MessageNotifyLoadingResponseHandler(this)).sendRequest(localHashMap);
    }else{
    	titleBar.setTextsAndVisibility("", "活动", "", TopBarVisibility.ShowLeft);
        titleBar.setBackClickListener(this.backClickListener);
        titleBar.setRightImageResource(R.drawable.navig_btn_setting);
        titleBar.setRightClickListener(new OpenRemindClickListener(this));
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setAdapter(activityAdapter);
        View footView = new View(this);
        // A spacer footer 11 × screen density pixels tall sits under the activity list.
        footView.setLayoutParams(new AbsListView.LayoutParams(20, (int) (11 * BrimelixApplication.getDensity())));
        this.listView.addFooterView(footView);
        localHashMap = new HashMap();
        localHashMap.put("page", "1");
        localHashMap.put("rows", "" + activityPageSize);
        loadingDialog.showDelayed();
        new ActManagerListRequest(requestCallback, new MessageActLoadingResponseHandler(this)).sendRequest(localHashMap);
    }
    listView.setFreshOrLoadListener(new MessageViewCallbacks(this));
    // One listener serves both the message adapter's empty view and the activity adapter's
    // placeholder.
    RefreshMessageClickListener refreshMessage = new RefreshMessageClickListener(this);
    messageAdapter.setEmptyClickListener(refreshMessage);
    activityAdapter.setPlaceholderClickListener(refreshMessage);
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Activity images are recycled only in activity mode, the only mode that shows that adapter.
    if ((!this.isMessageMode) && (this.activityAdapter != null))
      this.activityAdapter.recycleImages();
  }

}
