/*
 * Drives the feedback screen's image upload. Message 1 starts UserFankuiActivity.uploadFile.
 * Message 2 carries the result, with arg1 as a status flag, arg2 as an HTTP code and obj as the
 * response body. A completed upload is parsed as JSON and either shows success and resets the
 * image picker, or shows the server error. A failed upload maps the HTTP code to a server or
 * timeout error shown in normalDialog.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.api.ApiResponse;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

class FankuiHandler extends Handler
{
  final UserFankuiActivity activity;
  FankuiHandler(UserFankuiActivity userfankuiactivity)
  {
    super();
    activity = userfankuiactivity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1://开始上传图片
      this.activity.uploadFile();
      break;
    //这是上传图片结束
    case 2:  
      this.activity.loadingDialog.hide();
      Log.i("aaaa", "响应码：" + msg.arg1 + "\n响应信息：" + msg.obj + "\n耗时：" + UploadUtilProxy.getLastUploadSeconds() + "秒");
      String str = (String)msg.obj;
      //上传请求结束，分析结果
      if ((1 == msg.arg1) && (!Utils.isEmpty(str)))
      {
        try
        {
        	//将返回的值转化为json对象
          JSONObject jsonobject = new JSONObject(str);
          //取出返回的Success状态
          boolean isSuccess = jsonobject.optBoolean("Success");
          // The ErrorCode is built from the response's ErrorCode string and is only used by
          // showError when Success is false.
          ErrorCode errorcode = ErrorCode.fromCode(jsonobject.optString("ErrorCode"));
          ApiResponse response = new ApiResponse();
          response.setErrorCode(errorcode);
                    
          jsonobject.optString("ErrorMessage");
          jsonobject.optBoolean("Data");
          
          //上传图片返回为true，说明反馈提交成功
          if (isSuccess)
          {
            this.activity.normalDialog.showLinkText("反馈成功");
        	//将图片保存信息清空
            this.activity.imagePath = "";
            
            this.activity.imagePreview.setVisibility(View.VISIBLE);
            this.activity.fileNameText.setText("上传图片");
            this.activity.fileNameText.setTextColor(this.activity.context.getResources().getColor(R.color.ff973a_orange));
            this.activity.deleteIcon.setImageResource(R.drawable.common_btn_vector);
            this.activity.uploadButtonLayout.setOnClickListener(null);
            this.activity.uploadLayout.setOnClickListener(this.activity);
            // Confirming the success dialog hides it and finishes the activity.
            this.activity.normalDialog.setButtonsListener(new UploadDoneClickListener2(this));
          }
          //如果返回false，说明上传图片反馈失败，显示相应错误
          else
          {
            this.activity.normalDialog.showError(response);
          }
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          this.activity.logError(ex, "UserFankuiActivity.handler.UPLOAD_FILE_DONE");
          this.activity.normalDialog.showLinkText("反馈失败");
        }
      }
      //之前上传有错的话，保存错误码，显示相应错误
      else
      {
        ApiResponse localApiResponse = new ApiResponse();
        ErrorCode localErrorCode;
        int code = msg.arg2;
        
        // For example, an arg2 of 503 gives NetServerError with HTTP status 503, while 0 or 404
        // are reported as NETTIMEOUT.
        if (code >= 500)
        {
          localErrorCode = ErrorCode.NetServerError;
          localApiResponse.setHttpStatus(msg.arg2);
        }
        else
        {
          localErrorCode = ErrorCode.NETTIMEOUT;
        }
        localApiResponse.setErrorCode(localErrorCode);
        this.activity.normalDialog.showError(localApiResponse);
      }
      // reset is called on every result path, after the dialog content has been set.
      this.activity.normalDialog.reset();
      break;
    }
    super.handleMessage(msg);
  }
}
