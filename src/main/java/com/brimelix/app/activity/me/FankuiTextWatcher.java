/*
 * Keeps the feedback form in step with the text field. On each change, it enables submit when
 * there is text or an image path, and shows the remaining character count once the text reaches
 * 490 characters.
 */
package com.brimelix.app.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brimelix.app.util.Utils;

class FankuiTextWatcher
implements TextWatcher
{
  final UserFankuiActivity activity;
  FankuiTextWatcher(UserFankuiActivity userfankuiactivity)
  {
    super();
    activity = userfankuiactivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  //当内容改变时触发，根据文字长度进行剩余字数提示
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
	//如果改变后的内容长度为0且无图片可上传，则不能点击提交按钮   
	this.activity.submitButton.setEnabled((paramCharSequence.length() > 0) || (!Utils.isEmpty(this.activity.imagePath)));
    //如果改变后的内容长度不到490，则不显示剩余字数提示
	if (paramCharSequence.length() < 490)
      this.activity.numberCountView.setVisibility(View.GONE);
    else
    {
      this.activity.numberCountView.setVisibility(View.VISIBLE);
      // The count is 500 minus the length, so 490 characters show 10 and 500 show 0.
      this.activity.numberCountView.setText(500 - paramCharSequence.length()+"");
    }
  }
}
