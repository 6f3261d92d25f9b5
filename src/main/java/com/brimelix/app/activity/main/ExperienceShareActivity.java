/*
 * Runs the share screen. Tapping the share button fetches share info of type 1. A successful
 * result with non-empty title and content opens the share popup at the bottom and registers the
 * Sina and WeChat return receivers. The platform buttons handled in onClick pass the stored
 * shareInfo detail fields to ShareLibProxy. The popup's dismiss listener and the QQ listener are
 * created with the activity, before onCreate runs.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.GetShareInfoRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.ShareLibProxy;
import com.brimelix.app.model.ProjectReward;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.dialog.SharePopupWindow;
import com.tencent.tauth.IUiListener;

import java.util.HashMap;

public class ExperienceShareActivity extends BaseActivity implements View.OnClickListener
{

	private Button experienceShareButton;
	private ImageView backButton;
	private Activity hostActivity = this;
	/**
	 * Replaced by each successful response; until then the share buttons read the detail of this
	 * default instance.
	 */
	private ProjectReward shareInfo = new ProjectReward();
	
	private WeakActivityHandler shareHandler = new ExperienceShareHandler(this, this);

	void handleShareInfoResult(GetShareInfoRequest data)
	{
		if (data != null && data.success)
		{
			// Stored even when title or content is empty, in which case no popup appears and no
			// receiver is registered.
			shareInfo = data.shareInfo;
			if (!Utils.isEmpty(shareInfo.detail.title) && !Utils.isEmpty(shareInfo.detail.content))
			{
				// The located view only anchors the popup; the gravity places it bottom-center
				// with zero offset.
				sharePopup.showAtLocation((View) findViewById(R.id.just_used_to_locate_01), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				LocalBroadcastHelper.registerReceiver(sinaReceiver, new IntentFilter("action_sina_back"));
				LocalBroadcastHelper.registerReceiver(weixinReceiver, new IntentFilter("action_weixin_back"));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_experience_share:
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				new GetShareInfoRequest(shareHandler, new ExperienceShareCallback(this)).sendRequest(params);
				AnalyticsHelper.onEvent(this, "activity_redpacket1_share");
				break;
			case R.id.iv_share_back:
				finish();
				break;
			case R.id.share_img_sina:
				// Sina gets title and content joined by a newline as its text, while the QQ and
				// WeChat calls take content on its own.
				ShareLibProxy.sinaShare(hostActivity, null, shareInfo.detail.title, shareInfo.detail.title + "\n"
						+ shareInfo.detail.content, shareInfo.detail.picFileData, shareInfo.detail.linkAddress);
				break;
			case R.id.share_img_qq:
				// The QQ and Qzone buttons use the same call and differ only in the final flag,
				// true for share_img_qzone; the two WeChat buttons follow the same pattern with
				// share_img_pyq.
				ShareLibProxy.qqShare(hostActivity, qqListener, shareInfo.detail.title, shareInfo.detail.content,
						shareInfo.detail.picFileData, shareInfo.detail.linkAddress, false);
				break;
			case R.id.share_img_wechat:
				ShareLibProxy.weixinShare(shareInfo.detail.title, shareInfo.detail.content, shareInfo.detail.picFileData,
						shareInfo.detail.linkAddress, false);
				break;
			case R.id.share_img_pyq:
				ShareLibProxy.weixinShare(shareInfo.detail.title, shareInfo.detail.content, shareInfo.detail.picFileData,
						shareInfo.detail.linkAddress, true);
				break;
			case R.id.share_img_qzone:
				ShareLibProxy.qqShare(hostActivity, qqListener, shareInfo.detail.title, shareInfo.detail.content,
						shareInfo.detail.picFileData, shareInfo.detail.linkAddress, true);
				break;
			case R.id.btn_share_cancer:
				sharePopup.dismiss();
				break;
		}
	}

	SharePopupWindow sharePopup;
	PopupWindow.OnDismissListener dismissListener = new ExperienceShareDismissListener(this);
	IUiListener qqListener = new ExperienceShareListener(this);
	BroadcastReceiver sinaReceiver = new ExperienceShareReceiver(this);
	BroadcastReceiver weixinReceiver = new ShareCompleteReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_share);
		experienceShareButton = (Button) findViewById(R.id.btn_experience_share);
		backButton = (ImageView) findViewById(R.id.iv_share_back);
		sharePopup = new SharePopupWindow(this, this);
		// Attached here so dismissListener runs whenever the popup closes, including through
		// btn_share_cancer.
		sharePopup.setOnDismissListener(dismissListener);
		backButton.setOnClickListener(this);
		experienceShareButton.setOnClickListener(this);
	}
}
