/*
 * Dismisses the prompt dialog it was given and opens the phone dialer with the service number.
 * ACTION_DIAL only fills in the number, so the user still places the call and no call permission
 * is needed.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

class DialServiceClickListener
implements View.OnClickListener
{
  final UserFankuiActivity activity;
  final PromptDialog dialog;
  DialServiceClickListener(UserFankuiActivity userfankuiactivity, PromptDialog promptdialog)
  {
    super();
    activity = userfankuiactivity;
    dialog = promptdialog;
  }

  public void onClick(View paramView)
  {
    this.dialog.dismiss();
    Uri localUri = Uri.parse("tel:4000000000");
    Intent localIntent = new Intent("android.intent.action.DIAL", localUri);
    this.activity.startActivity(localIntent);
  }
}
