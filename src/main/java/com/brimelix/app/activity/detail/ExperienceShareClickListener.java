/*
 * Opens ExperienceShareActivity on tap. It is built with the RedPacketHandler and reaches
 * HomeFragment through that handler's activity field, starting the screen from the fragment.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.ExperienceShareActivity;

class ExperienceShareClickListener implements View.OnClickListener{

    final RedPacketHandler handler;

    ExperienceShareClickListener(RedPacketHandler redPacketHandler) {
        handler = redPacketHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity.activity, ExperienceShareActivity.class);
        handler.activity.startActivity(intent);
    }
}
