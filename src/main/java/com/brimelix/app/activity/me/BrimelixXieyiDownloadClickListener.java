/*
 * Handles the agreement download button. When external storage is mounted, it either repeats the
 * saved message after an earlier success, refuses when no agreement id is known, or shows the
 * loading dialog and downloads the agreement image. The URL is built from the API base, the suffix
 * and the endpoint path. The result comes back through BrimelixXieyiDownloadCallback.
 */
package com.brimelix.app.activity.me;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.DownloadUtil;
import com.brimelix.app.util.Utils;

class BrimelixXieyiDownloadClickListener implements View.OnClickListener {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiDownloadClickListener(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public void onClick(View v) {
      AnalyticsHelper.onEvent(activity, "invest_agreement_download");
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
          // If dataLoaded is true, a previous download succeeded, so no second download starts.
          if(activity.dataLoaded){
              Toast.makeText(activity.currentActivity, "协议已保存至系统相册", Toast.LENGTH_LONG).show();
          } else if(Utils.isEmpty(activity.agreementId)){
              Toast.makeText(activity.currentActivity, "下载失败，请检查网络后再试", Toast.LENGTH_SHORT).show();
          } else {
              activity.loadingDialog.showDelayed();
              // Example: projectId P1 and bidId B2 give a URL ending in ?projectId=P1&bidId=B2;
              // bidId is appended only when it is non-empty.
              String uri = ApiConfig.baseUrl + ApiConfig.suffix + "/" + ApiEndpoints.loanAgreementPic.getPath() + "?projectId=" + activity.agreementId;
              if(!Utils.isEmpty(activity.agreementBidId)){
                  uri = uri + "&bidId=" + activity.agreementBidId;
              }
              DownloadUtil.downloadImage(uri, new BrimelixXieyiDownloadCallback(this));
          }
      } else {
          Toast.makeText(activity.currentActivity, "SD卡不存在，不能下载", Toast.LENGTH_SHORT).show();
      }
  }
}
