/*
 * Caches one message row's title, date, unread icon and two divider views so MessageListAdapter
 * can refill a recycled row without looking them up again.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

 /**
 * 消息列表子项ViewHolder
 *
 */
public class MessageViewHolder {
    public TextView titleView;
    public TextView dateView;
    public ImageView newIcon;
    public View shortLineView;
    public View  longLineView;

    final MessageListAdapter adapter;

    public MessageViewHolder(final MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
