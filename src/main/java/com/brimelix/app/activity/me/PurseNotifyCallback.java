package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.util.Utils;

/**
 * Shows the purse notice the announcement answer brings above the assets, or hides the bar when
 * there is none.
 */
class PurseNotifyCallback extends ResponseHandler
{
  final AssetInformationActivity activity;
  PurseNotifyCallback(AssetInformationActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpRequest request)
  {
    PopupNotice notice = PopupNotice.homePopup;
    if (request.success && notice != null && !Utils.isEmpty(notice.title))
    {
      activity.noticeText.setText(notice.title);
      activity.notifyLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      activity.notifyLayout.setVisibility(View.GONE);
    }
  }
}
