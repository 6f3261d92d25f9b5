/*
 * Share screen for the pocket product, with six targets that each pass the current title, text,
 * link and thumbnail to ShareLibProxy. onCreate fills the social fields from string and drawable
 * resources and copies them into separate SMS fields. BrimelixApplication.secondaryStore may then
 * override the SMS fields, and a share-rewards request is sent for types 6 and 7. applyShareData
 * later overwrites the social fields from type 6 and the SMS fields from type 7, but only with
 * non-empty values. onClick logs a per-target analytics event, shares the current values, and then
 * always logs a shared share-count event.
 */
package com.brimelix.app.activity.me;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.GetShareRewardsRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.BitmapCodec;
import com.brimelix.app.event.ShareLibProxy;
import com.brimelix.app.model.ProjectReward;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

/**
 * 荷包分享页面
 */
public class BrimelixShareActivity extends BaseActivity
    implements View.OnClickListener {

  /**
   * One view per share target; onCreate sets this activity as the click listener for all six, so
   * onClick tells them apart by view id.
   */
  private ImageView sinaView, qqView, wechatView, pyqView, qzoneView, messageView;
  /**
   * The share* fields feed the five social targets and the message* fields feed SMS only.
   * shareThumb holds the output of BitmapCodec.encodeBase64 rather than a bitmap. All fields start
   * empty and are filled in onCreate before any click can happen.
   */
  private String shareTitle = "", 
                 messageTitle = "", 
                 shareContent = "", 
                 messageContent = "",
                 shareLink = "", 
                 messageLink = "", 
                 shareThumb = "";
  /**
   * Passed as the listener of the share-rewards request sent at the end of onCreate.
   */
  private WeakActivityHandler requestListener = new BrimelixShareHandler(this, this);

  /**
   * Merges the server's share texts over the defaults set in onCreate. A null or unsuccessful
   * response changes nothing, so the resource defaults stay in use. Each field is replaced only
   * when its new value is non-empty; a detail with a title but an empty link updates the title and
   * keeps the default link.
   */
  void applyShareData(GetShareRewardsRequest response) {
    if (response != null && response.success) {
      // Type 6 feeds the fields used by sina, qq, wechat, moments and qzone.
      ProjectReward weiboReward = response.shareInfoType6;
      if (weiboReward != null && weiboReward.detail != null) {
        if (!Utils.isEmpty(weiboReward.detail.title)) {
          shareTitle = weiboReward.detail.title;
        }
        if (!Utils.isEmpty(weiboReward.detail.content)) {
          shareContent = weiboReward.detail.content;
        }
        if (!Utils.isEmpty(weiboReward.detail.linkAddress)) {
          shareLink = weiboReward.detail.linkAddress;
        }
        // Replaces the thumbnail that onCreate encoded from the drawable resource.
        if (!Utils.isEmpty(weiboReward.detail.picFileData)) {
          shareThumb = weiboReward.detail.picFileData;
        }
      }

      // Type 7 touches only the SMS fields and has no thumbnail, because smsShare is given a null
      // image.
      ProjectReward smsReward = response.shareInfoType7;
      if (smsReward != null && smsReward.detail != null) {
        if (!Utils.isEmpty(smsReward.detail.title)) {
          messageTitle = smsReward.detail.title;
        }
        if (!Utils.isEmpty(smsReward.detail.content)) {
          messageContent = smsReward.detail.content;
        }
        if (!Utils.isEmpty(smsReward.detail.linkAddress)) {
          messageLink = smsReward.detail.linkAddress;
        }
      }

    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_img_sina:
        AnalyticsHelper.onEvent(currentActivity, "me_share_sina");
        // Weibo gets the title and content joined by a newline as its text; title "A" and content
        // "B" give "A\nB".
        ShareLibProxy.sinaShare(this, null, shareTitle, shareTitle + "\n" + shareContent, shareThumb, shareLink);
        break;
      case R.id.share_img_qq:
        AnalyticsHelper.onEvent(currentActivity, "me_share_qq");
        // The qq and qzone targets use the same call and differ only in the last flag; wechat and
        // moments follow the same pattern below.
        ShareLibProxy.qqShare(this, null, shareTitle, shareContent, shareThumb, shareLink, false);
        break;
      case R.id.share_img_wechat:
        AnalyticsHelper.onEvent(currentActivity, "me_share_wechat");
        ShareLibProxy.weixinShare(shareTitle, shareContent, shareThumb, shareLink, false);
        break;
      case R.id.share_img_pyq:
        AnalyticsHelper.onEvent(currentActivity, "me_share_moment");
        ShareLibProxy.weixinShare(shareTitle, shareContent, shareThumb, shareLink, true);
        break;
      case R.id.share_img_qzone:
        AnalyticsHelper.onEvent(currentActivity, "me_share_qzone");
        ShareLibProxy.qqShare(this, null, shareTitle, shareContent, shareThumb, shareLink, true);
        break;
      case R.id.share_img_message:
        AnalyticsHelper.onEvent(currentActivity, "me_share_message");
        // SMS uses the message* fields, whose values may differ from the social ones after
        // secondaryStore or type 7 overrides.
        ShareLibProxy.smsShare(this, messageTitle, messageTitle + "\n" + messageContent, null, messageLink);
        break;
      // Unknown ids still reach the share-count event after the switch.
      default:
        break;
    }
    // 统计分享荷包次数
    AnalyticsHelper.onEvent(this, "me_sharehebao_shareTime");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_twodimcode);

    TopBarController titleBar = new TopBarController(this);
    titleBar.setTextsAndVisibility("", "分享荷包", "", TopBarVisibility.ShowLeft);
    titleBar.setBackClickListener(new BrimelixShareBackClickListener(this));

    // These defaults are what gets shared if the request fails or returns empty fields.
    shareTitle = getString(R.string.share_title);
    shareContent = getString(R.string.share_content);
    shareLink = getString(R.string.share_link);
    shareThumb = BitmapCodec.encodeBase64(BitmapFactory.decodeResource(getResources(), R.drawable.share_thum));
    // SMS starts as a copy of the social defaults. secondaryStore may override it next, and a type
    // 7 response may override it again later.
    messageTitle = shareTitle;
    messageContent = shareContent;
    messageLink = shareLink;
    
    sinaView = (ImageView) findViewById(R.id.share_img_sina);
    qqView = (ImageView) findViewById(R.id.share_img_qq);
    wechatView = (ImageView) findViewById(R.id.share_img_wechat);
    pyqView = (ImageView) findViewById(R.id.share_img_pyq);
    qzoneView = (ImageView) findViewById(R.id.share_img_qzone);
    messageView = (ImageView) findViewById(R.id.share_img_message);

    sinaView.setOnClickListener(this);
    qqView.setOnClickListener(this);
    wechatView.setOnClickListener(this);
    pyqView.setOnClickListener(this);
    qzoneView.setOnClickListener(this);
    messageView.setOnClickListener(this);

    // The application-wide reward, when present, overrides SMS values only, field by field, and
    // only with non-empty values.
    ProjectReward secondaryReward = BrimelixApplication.secondaryStore;
    if (secondaryReward != null && secondaryReward.detail != null) {
      if (!Utils.isEmpty(secondaryReward.detail.title)) {
        messageTitle = secondaryReward.detail.title;
      }
      if (!Utils.isEmpty(secondaryReward.detail.content)) {
        messageContent = secondaryReward.detail.content;
      }
      if (!Utils.isEmpty(secondaryReward.detail.linkAddress)) {
        messageLink = secondaryReward.detail.linkAddress;
      }
    }

    // Asks for the two types whose details applyShareData reads from shareInfoType6 and
    // shareInfoType7.
    HashMap<String,String> params = new HashMap<String,String>();
    params.put("typeStr","6,7");
    GetShareRewardsRequest request = new GetShareRewardsRequest(requestListener, 
        new BrimelixShareResponseCallback(this));
    // Sent after the click listeners are in place, so a tap before the response arrives shares the
    // defaults.
    request.sendRequest(params);
  }
}
