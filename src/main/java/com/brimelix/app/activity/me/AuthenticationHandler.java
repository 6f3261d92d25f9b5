/*
 * Runs the authentication screen's timed UI work, keyed by message code, on the Looper of the
 * thread that created it. One code, posted by AuthenticationSmsObserver, fills the SMS code field
 * from Utils.getSmsVerifyCode. Another ticks the countdown: it re-posts itself through
 * activity.timerHandler each second until countdownSeconds falls below 1, then clears the field
 * and turns the SMS button into a prompt that opens the recode popup. A third retries showing the
 * progress dialog every 200 ms until it is showing.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.Utils;

class AuthenticationHandler extends Handler
{
  final AuthenticationActivity activity;
  AuthenticationHandler(AuthenticationActivity authenticationactivity)
  {
    super();
    activity = authenticationactivity;
  }

  //处理验证码倒计时、短信验证码自动填写和对话框显示，通过handler在主线程中实现
  public void handleMessage(Message message)
  {
	  
	switch(message.what)
	{
	//短信内容变化时会发送此消息，主要为了实现短信验证码的自动填写
	  case 57360:
          activity.smsCodeEdit.setText(Utils.getSmsVerifyCode());
	       break;
	//每一秒都会发送次消息，在这里实现结束计时调用
	  case 4097:
		  //没有结束
          if (activity.countdownSeconds >= 1)
          {
        	//把秒数减一后继续发送此消息，继续计时，直到不足1秒
              activity.countdownSeconds = activity.countdownSeconds - 1;
              activity.timerProgressBar.setProgress(activity.countdownSeconds);
              // Message.obtain copies the message because the one being handled is recycled after
              // handleMessage returns. For example, at 3 seconds this stores 2 and schedules the
              // next tick.
              activity.timerHandler.sendMessageDelayed(Message.obtain(message), 1000L);
          }
          //计时结束
          else
          {
        	  //清空输入框的内容
            activity.smsCodeEdit.getEditableText().clear();
            activity.smsCodeButton.setVisibility(View.VISIBLE);
            activity.timerProgressBar.setVisibility(View.GONE);
            activity.smsCodeButton.setText("收不到？");
            activity.smsCodeButton.setOnClickListener(new ShowPopupClickListener(this));
          }
          
          break;
	//此消息意为显示dialog对话框
	  case 57392:
		  if (activity.progressDialog != null)
		  {
            try
            {
              activity.progressDialog.show();
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
            //如果检测到对话框没有显示出来，则持续发送显示dialog的消息，直到显示为止
            if (!activity.progressDialog.isShowing())
                activity.timerHandler.sendEmptyMessageDelayed(57392, 200L);
		  }
         break;
     default:
         break;
      }
  }
}
