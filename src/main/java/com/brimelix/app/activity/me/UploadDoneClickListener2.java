/*
 * Button listener that FankuiHandler sets on the success dialog: it hides normalDialog and
 * finishes the feedback activity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class UploadDoneClickListener2
implements View.OnClickListener
{
  final FankuiHandler handler;
  UploadDoneClickListener2(FankuiHandler fankuihandler)
  {
    super();
    handler = fankuihandler;
  }

  public void onClick(View paramView)
  {
    this.handler.activity.normalDialog.hide();
    this.handler.activity.finish();
  }
}
