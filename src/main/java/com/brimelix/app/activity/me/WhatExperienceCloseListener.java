/*
 * Click listener that finishes WhatExperienceActivity, closing that screen when its close control
 * is tapped.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class WhatExperienceCloseListener
implements View.OnClickListener
{
  final WhatExperienceActivity activity;
  WhatExperienceCloseListener(WhatExperienceActivity whatexperienceactivity)
  {
    super();
    activity = whatexperienceactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
