package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.Message2;
import com.brimelix.app.model.UnreadCounter;
import com.brimelix.app.api.request.DeleteMessageRequest;
import com.brimelix.app.api.request.UserNotifyListRequest;
import com.brimelix.app.view.CardList;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity {

	private RelativeLayout emptyLayout;
	public boolean isEmpty = false;
	private TextView refreshCardText;

	MessageListAdapter adapter;
	CardList cardList;
	private TopBarController titleBar;
	private EmptyDataView statusView;
	View fastFindView;

	private List<Message2> messages;

	int page = 1;
	int pageSize = 20;
	private int totalCount = 0;
	private int totalPages = 0;
	private int selectedPosition = -1;

	private boolean loadingMore = false;

	public MessageListActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagelist);

		titleBar = new TopBarController(context);
		titleBar.configure("", "消息", "", TopBarVisibility.ShowLeft);
		titleBar.setClickListener(new TitleBarClickListener(this));

		refreshCardText = (TextView) findViewById(R.id.tv_refresh_card);

		emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
		emptyLayout.setVisibility(View.GONE);

		statusView = new EmptyDataView(context);
		statusView.setState(4);
		statusView.setTextColor(Color.WHITE);
		statusView.setRetryListener(new StatusRetryListener(this));
		statusView.setState(0);
		statusView.setEmptyType(2);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		statusView.getView().setLayoutParams(params);
		emptyLayout.addView(statusView.getView());

		fastFindView = findViewById(R.id.fast_find_id_1);
		cardList = (CardList) viewFinder.find(this,
				R.id.activity_message_cardList);
		adapter = new MessageListAdapter(this, null);

		loadingDialog.show();
		loadFirstPage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshTitle();
		updateRefreshButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (adapter != null) {
			Object obj = adapter.getItem(cardList.getCurrentPosition());
			if (obj != null && obj instanceof Message2) {
				if (!((Message2) obj).isRead()) {
					((Message2) obj).setRead(true);
					deleteMessage(((Message2) obj).getId());
				}
			}
		}
	}

	final View.OnClickListener scrollToLatestListener = new ScrollToLatestListener(
			this);

	final View.OnClickListener scrollToUnreadListener = new ScrollToUnreadListener(
			this);

	final void loadFirstPage() {
		Map<String, String> params = new HashMap<>();
		params.put("page", "1");
		params.put("rows", "" + pageSize);
		UserNotifyListRequest messageRequest = new UserNotifyListRequest(
				requestContext, new FirstPageCallback(this));
		messageRequest.execute(params);
	}

	final void loadNextPage() {
		if (adapter != null && adapter.getCount() < totalCount) {
			if (!loadingMore) {
				loadingMore = true;

				Map<String, String> params = new HashMap<>();
				params.put("page", "" + (page + 1));
				params.put("rows", "" + pageSize);

				UserNotifyListRequest messageRequest = new UserNotifyListRequest(
						requestContext, new NextPageCallback(this));
				messageRequest.execute(params);
			}
		}
	}

	void onMessageListLoaded(UserNotifyListRequest ret) {
		isEmpty = false;
		if (ret != null && ret.success) {
			totalCount = ret.total;
			page = ret.currentPage;
			if (page == 1) {
				if (ret.notifies != null && ret.notifies.size() > 0) {
					adapter.setData(ret.notifies);
					cardList.setCardListAdapter(adapter);
				} else {
					statusView.setEmptyType(2);
					isEmpty = true;
				}
			} else {
				if (ret.notifies != null && ret.notifies.size() > 0) {
					adapter.setData(ret.notifies);
					cardList.refillViews();
				}
			}
		} else {
			// Request failed: fall back to the cached messages
			if (page == 1) {
				messages = BrimelixApplication.getCachedMessages();
				if (messages != null && messages.size() > 0) {
					adapter.setData(messages);
					cardList.setCardListAdapter(adapter);
				} else {
					statusView.setEmptyType(4);
					isEmpty = true;
				}
			}
		}
		emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		loadingMore = false;
	}

	final void refreshTitle() {
		final int count = UnreadCounter.getCount(1);
		String messageTitleStr = "消息";
		if (count > 0) {
			messageTitleStr = "消息(" + count + ")";
		}
		if (titleBar != null) {
			titleBar.setTitle(messageTitleStr);
		}
	}

	final void updateRefreshButton() {
		int unreadCount = UnreadCounter.getCount(1);
		boolean isUnread = false;
		int position = cardList.getCurrentPosition();
		boolean isFirstPage = position == 0;
		if (adapter != null && adapter.getCount() > 0
				&& position < adapter.getCount()) {
			boolean isRead = ((Message2) adapter.items.get(position)).isRead();
			// Another unread message exists unless the only unread one is the current card
			if (unreadCount > 1 || unreadCount == 1 && isRead) {
				isUnread = true;
			}
			refreshCardText.setText(isUnread ? "下则未读" : "回到最新");
			refreshCardText
					.setBackgroundResource(isUnread ? R.drawable.refeshcard_btn_selector
							: R.drawable.refeshcard_btn_top_selector);
			refreshCardText.setOnClickListener(isUnread ? scrollToUnreadListener
					: scrollToLatestListener);
			refreshCardText.setVisibility(!isUnread && isFirstPage ? View.GONE
					: View.VISIBLE);
		}
	}

	private void deleteMessage(int messageId) {
		Map<String, String> params = new HashMap<>();
		params.put("id", "" + messageId);
		DeleteMessageRequest deleteRequest = new DeleteMessageRequest(
				requestContext, null);
		deleteRequest.execute(params);
		int count = UnreadCounter.getCount(1) - 1;
		UnreadCounter.setCount(1, count);
		refreshTitle();
		updateRefreshButton();
	}
}
