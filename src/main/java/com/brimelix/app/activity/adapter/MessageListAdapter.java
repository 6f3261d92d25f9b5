/*
 * Feeds a ListView with message titles and dates, or with one full-height status row when there
 * are no messages. getCount sets the empty flag that getView then reads, so the count must be
 * asked before rows are built, as ListView does. Rows keep a MessageViewHolder in their tag, and
 * each filled row gets a MessageClickListener that uses this adapter's context and sets its
 * selectedMessage.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.Message2;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Set on every getCount call; true for a null or empty list, which is then shown as one
	 * placeholder row.
	 */
	public boolean empty = true;
	private List messages;
	Message2 selectedMessage;
	/**
	 * Returned as the only row while the list is empty; invisible until setStatus is called.
	 */
	private EmptyDataView statusView;

	/**
	 * The given list is stored without copying, so addMessages adds to the caller's list until
	 * setMessages swaps in a copy.
	 */
	public MessageListAdapter(Context context, List msgList) {
		this.context = context;
		this.messages = msgList;
		statusView = new EmptyDataView(context);
		statusView.setViewVisibility(View.INVISIBLE);
	}

	public void setStatus(int status) {
		statusView.setViewVisibility(View.VISIBLE);
		statusView.setErrorType(status);
	}

	public void setEmptyClickListener(View.OnClickListener l) {
		statusView.setRetryListener(l);
	}

	public void setMessages(List msgList) {
		if (null != msgList) {
			this.messages = new ArrayList(msgList);
			notifyDataSetChanged();
		}
	}

	public void addMessages(List msgList) {
		if (null != msgList) {
			this.messages.addAll(msgList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Example: 3 messages give a count of 3; a null or empty list gives 1, the placeholder.
		empty = messages == null || messages.size() == 0;
		return empty ? 1 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.title_msglist, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_msglist_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_msglist_date);
			holder.newIcon = (ImageView) convertView
					.findViewById(R.id.iv_msglist_new);
			holder.shortLineView = convertView.findViewById(R.id.short_line_view);
			holder.longLineView = convertView.findViewById(R.id.long_line_view);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new MessageViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.title_msglist, null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_msglist_title);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_msglist_date);
				holder.newIcon = (ImageView) convertView
						.findViewById(R.id.iv_msglist_new);
				holder.shortLineView = convertView.findViewById(R.id.short_line_view);
				holder.longLineView = convertView.findViewById(R.id.long_line_view);
				convertView.setTag(holder);
			}
		}

		// The status view takes the list's current height and background so it fills the whole
		// list area; the holder prepared above goes unused.
		if (empty) {
		    AbsListView.LayoutParams params = new AbsListView.LayoutParams(
		        AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight());
		    statusView.setBgDrawable(parent.getBackground());
		    statusView.getRootView().setLayoutParams(params);
			convertView = statusView.getRootView();
		} else {
			if (messages != null) {
				Message2 mes = (Message2) messages.get(position);
				if (mes != null) {
					holder.titleView.setText(mes.getTitle());
					holder.dateView.setText(Utils.formatDateString(mes.getCreateTime(), "MM-dd HH:mm"));
					if (mes.isReadStatus()) {
						holder.newIcon.setVisibility(View.GONE);
					} else {
						holder.newIcon.setVisibility(View.VISIBLE);
					}
					// Only the last row (position size-1) gets the long divider; with 5 messages
					// only position 4 does.
					if (position >= messages.size() - 1) {
				        holder.shortLineView.setVisibility(View.GONE);
				        holder.longLineView.setVisibility(View.VISIBLE);
					} else {
					    holder.shortLineView.setVisibility(View.VISIBLE);
		                holder.longLineView.setVisibility(View.GONE);
					}
					// A new listener on every bind ties the recycled row to its current message; a
					// null message clears it so the row cannot open an earlier message.
					convertView.setOnClickListener(new MessageClickListener(this, mes));
				} else {
					convertView.setOnClickListener(null);
				}
			}
			convertView.setBackgroundResource(R.drawable.tab_me);
		}

		return convertView;
	}

}
