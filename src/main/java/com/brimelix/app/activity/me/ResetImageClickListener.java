/*
 * Removes the chosen feedback image. It clears imagePath, restores the upload prompt text, color
 * and icon, and moves click handling from the upload button back to the upload layout. It then
 * recomputes whether submit is enabled.
 */
package com.brimelix.app.activity.me;

import android.graphics.Color;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.util.Utils;

class ResetImageClickListener
implements View.OnClickListener
{
  final UserFankuiActivity activity;
  ResetImageClickListener(UserFankuiActivity userfankuiactivity)
  {
    super();
    activity = userfankuiactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.imagePath = "";
    this.activity.imagePreview.setVisibility(View.VISIBLE);
    this.activity.fileNameText.setText("上传图片");
    this.activity.fileNameText.setTextColor(Color.parseColor("#ff973a"));
    this.activity.deleteIcon.setImageResource(R.drawable.common_btn_vector);
    this.activity.uploadButtonLayout.setOnClickListener(null);
    this.activity.uploadLayout.setOnClickListener(this.activity);

    //如果反馈内容不空或含有上传图片，可点击提交按钮
    this.activity.submitButton.setEnabled((this.activity.feedbackEdit.getEditableText().length() > 0) || (!Utils.isEmpty(this.activity.imagePath)));
  }
}
