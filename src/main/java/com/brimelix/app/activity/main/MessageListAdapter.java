package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.view.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list's rows (activity.adapter.MessageListAdapter) dealt as cards to a CardList. It
 * tells the screen which card is in front, so its title and jump button follow.
 */
class MessageListAdapter extends com.brimelix.app.activity.adapter.MessageListAdapter implements CardAdapter
{
  final MessageListActivity activity;
  List items = new ArrayList();

  MessageListAdapter(MessageListActivity activity, List msgList)
  {
    super(activity, msgList);
    this.activity = activity;
    if (msgList != null)
    {
      items = new ArrayList(msgList);
    }
  }

  /** The first page replaces the cards; a later one (the screen has set its page) adds to them. */
  void setData(List msgList)
  {
    if (msgList != null && activity.page > 1)
    {
      items.addAll(msgList);
      addMessages(msgList);
    }
    else if (msgList != null)
    {
      items = new ArrayList(msgList);
      setMessages(msgList);
    }
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return position >= 0 && position < items.size() ? items.get(position) : null;
  }

  public View getView(int position)
  {
    if (position < 0 || position >= items.size())
    {
      return null;
    }
    super.getCount(); // the row layout is chosen by the list's empty flag, which getCount sets
    return getView(position, null, null);
  }

  /** The jump button fades out while the last card is dragged away. */
  public void onDragProgress(float progress)
  {
    activity.fastFindView.setAlpha(Math.max(0f, 1f - Math.abs(progress)));
  }

  /** Near the end of the cards the next page is asked for. */
  public void onPositionChanged(int position)
  {
    activity.fastFindView.setAlpha(1f);
    activity.updateRefreshButton();
    if (position + 3 >= items.size())
    {
      activity.loadNextPage();
    }
  }
}
