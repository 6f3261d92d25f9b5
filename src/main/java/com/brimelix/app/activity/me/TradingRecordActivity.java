/*
 * Shows a paged list of trading records in one of several modes, picked from intent extras or from
 * a "brimelix" deep link. onCreate builds the title bar and then hands off to onNewIntent, which
 * reads the mode and parentType, calls initViews to build the header, type panel, list and
 * adapter, then calls reload and requests the asset detail. reload and loadMore share the params
 * map and the page, isRefresh, accountType and parentType fields, and both route their reply to
 * handleResponse, which replaces or appends adapter data and sets the empty-view state.
 * ALL_TRADING uses TradingRecordListRequest; every other mode uses UserTradingRecordListRequest
 * with accountType and parentType. Choices in the type panel start new instances of this same
 * activity with a different mode.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.activity.adapter.TradingRecordAdapter;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.model.TradeRecordType;
import com.brimelix.app.model.TradingRecord;
import com.brimelix.app.model.Pageable;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.TradingRecordListRequest;
import com.brimelix.app.api.request.UserTradingRecordListRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.TradeRecordTypeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 交易记录
 *
 */
public class TradingRecordActivity extends BaseActivity
{

	private BrimelixListView listView;

	private TradingRecordAdapter adapter;

	/**
	 * Holds only the items of the most recent reply, not the whole list shown by the adapter.
	 */
	private List<TradingRecord> records = null;

	// 指定是第几页

	private int page = 0;

	// 每一页的大小

	private int pageSize = 10;

	/**
	 * Despite its name, this is filled from the reply's getPageSize and is used only as the
	 * threshold for enabling load-more.
	 */
	private int totalCount = 0;

	/**
	 * reload sets this to true and loadMore sets it to false; handleResponse reads it to choose
	 * between replacing and appending.
	 */
	private boolean isRefresh = true;

	/**
	 * Stays ALL_TRADING unless the intent extra or the deep link supplies another mode.
	 */
	TradeRecordType showMode = TradeRecordType.ALL_TRADING;

	private TextView availableText;

	TextView amountText;

	Button longButton;

	TradeRecordTypeView typeView;

	TopBarController titleBar;

	TextView titleText;

	/**
	 * Remains 0 unless a mode in initViews sets it. It is sent as a request parameter for every
	 * mode except ALL_TRADING.
	 */
	private int accountType = 0;

	int parentType = 0;

	View headerView;

	private EmptyDataView emptyView;

	/**
	 * The same map is reused for every list request, so keys are overwritten but never removed.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	/** The asset amounts the headers show, and the handler the requests answer through. */
	private AssetSummary accountInfo = BrimelixApplication.getAssetOverview();
	private final WeakActivityHandler requestTag = requestHandler;

	public TradingRecordActivity()
	{
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取交易记录
	 */
	private void handleResponse(HttpRequest response)
	{
		// This always runs first, so the spinner shown in onNewIntent or uploads is closed even
		// when the response is null.
		progressHelper.dismiss();
		if (context != null && response != null)
		{
			// This runs before the success branch, so the pull header is ended on failure as well
			// as on success.
			listView.setEndFresh(response.success);

			if (response.success)
			{
				// Both request types are expected to return a TradingRecordPage on success.
				Pageable rp = (Pageable) response;

				// The page number comes from the server reply, so loadMore asks for that page + 1.
				totalCount = rp.getPageSize();
				// Example: a reply reporting page 2 makes the next loadMore ask for page 3.
				page = rp.getPageNumber();
				records = rp.getItems();

				// 刷新
				if (isRefresh || adapter.getCount() == 0)
				{
					// This path is also taken by a load-more reply when the adapter is still
					// empty. Only this path replaces a null item list with an empty one.
					if (records == null)
						records = new ArrayList<TradingRecord>();
					adapter.setData(records);

				}
				else
				// 加载更多
				{
					adapter.addData(records);
				}
				listView.finishLoad();
				// 是否可以加载更多
				boolean loadMoreEnable = records != null && records.size() >= totalCount;
				// Example: with a page size of 10, a reply holding 10 items enables pulling for
				// more, while 7 items marks the last page and disables it.
				listView.setLoadEnable(loadMoreEnable);

				// The empty view is re-attached on every reply, success or failure, so it reflects
				// the state of the latest request.
				if (emptyView != null)
				{
					emptyView.setState(2);
					emptyView.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyView.getView());
				}

			}
			else
			{
				if (emptyView != null)
				{
					emptyView.setState(4);
					emptyView.setVisibility(View.VISIBLE);
					listView.setEmptyView(emptyView.getView());
				}
			}
		}
	}

	/**
	 * 初始化数据
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me_tradingrecord_layout);

		// The title bar must exist before onNewIntent runs, because initViews sets its title,
		// colours and listeners.
		titleBar = new TopBarController(this);
		titleBar.setOnBackListener(new OnBackListener()
		{

			@Override
			public void onBack()
			{
				onBackPressed();
			}
		});
		// 设置箭头显示
		titleBar.setArrowVisible(true);
		// Tapping the title toggles the type panel and the arrow together. ALL_TRADING and
		// DEFAULT_BONUS later remove this listener.
		titleBar.setOnTitleClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (typeView != null)
				{

					typeView.setTextToggle();


					if (typeView.getVisibility() == View.VISIBLE)
					{
						typeView.setVisibility(View.GONE);
						titleBar.collapseArrow();
					}
					else
					{
						typeView.setVisibility(View.VISIBLE);
						titleBar.expandArrow();
					}
				}
			}
		});
		// First launch and re-delivered intents share one setup path.
		onNewIntent(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		try
		{

			// An extra that is missing or of another type leaves the current showMode unchanged.
			Serializable obj = intent.getSerializableExtra("Trading_Show_Mode");

			if (obj instanceof TradeRecordType)
			{
				showMode = (TradeRecordType) obj;
			}

			// ParentType arrives as a string. A non-numeric value throws, and the catch below
			// skips initViews.
			String sParentType = intent.getStringExtra("ParentType");

			if (!Utils.isEmpty(sParentType))
			{
				parentType = Integer.valueOf(sParentType);
			}

			Uri uri = intent.getData();

			// The deep link is checked after the extras, so its mode and "type" override
			// Trading_Show_Mode and ParentType.
			if (uri != null)
			{

				if ("brimelix".equalsIgnoreCase(uri.getScheme()))
				{
					// Path matching is case-insensitive, and the paths are used exactly as
					// spelled.
					if ("/experienceRecord".equalsIgnoreCase(uri.getPath()))
					{
						showMode = TradeRecordType.DEFAULT_EXPERIENCE_TRADING;
						String p = uri.getQueryParameter("type");
						if (!Utils.isEmpty(p))
						{
							parentType = Integer.valueOf(p);
						}
					}
					else if ("/aviableTrade".equalsIgnoreCase(uri.getPath()))
					{
						showMode = TradeRecordType.DEFAULT_MONEY_TRADING;
						String p = uri.getQueryParameter("type");
						if (!Utils.isEmpty(p))
						{
							parentType = Integer.valueOf(p);
						}
					}
				}
			}

			// initViews runs on every delivered intent, so the adapter and the list listeners are
			// rebuilt each time.
			initViews();

		}
		catch (Exception e)
		{
			e.printStackTrace();

			Utils.logException(e, "TradingRecordActivity----------------------->onNewIntent");

			// If setup failed before any adapter existed, nothing is loaded. If an earlier adapter
			// exists, loading continues with it.
			if (adapter == null)
			{
				return;
			}
		}

		// The spinner stays up until handleResponse dismisses it.
		progressHelper.show();

		reload();

		// Executed with no parameters. Its reply only refreshes the type panel and does not touch
		// the list.
		new GetAssetDetailRequest(requestTag, new OnRequestListener()
		{
			@Override
			public void onEventMainThread(HttpRequest response)
			{

				// The type panel's user info is refreshed only when the account query succeeds.
				if (response != null && response.success)
				{
					if (typeView != null)
					{
						typeView.updateUserInfo();
					}
				}
			}
		}).execute(null);

	}

	private void initViews()
	{

		typeView = (TradeRecordTypeView) findView(this, R.id.tradeRecordTypeView);

		longButton = (Button) findView(this, R.id.btn_long);
		// Hidden by default; only DEFAULT_EXPERIENCE_TRADING shows it.
		longButton.setVisibility(View.GONE);
		longButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Example: an experience amount of 100 opens the transfer-in screen, and 99.99
				// opens the rule page.
				if (accountInfo.experienceAmount >= 100)
				{
					LauncherHelper.openTransferIn(context);
				}
				else
				{
					LauncherHelper.openExperienceRule(context);
				}
			}
		});

		listView = (BrimelixListView) findViewById(R.id.xlv_record_layout);

		// 关闭OverScroll效果（包括顶部水波纹和底部黄色条）
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The empty view is created and added to the list's parent only once. A placeholder empty
		// view is used until the first reply swaps in the real one.
		if (emptyView == null)
		{
			emptyView = new EmptyDataView(context);
			emptyView.setOnReloadListener(new EmptyDataView.OnReloadListener()
			{

				@Override
				public void onClick()
				{
					emptyView.setVisibility(View.VISIBLE);
					reload();
				}
			});
			emptyView.setVisibility(View.INVISIBLE);

			emptyView.getView().setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((ViewGroup) listView.getParent()).addView(emptyView.getView());
			listView.setEmptyView(new View(context));
		}

		// Width fills the list and height is 1. It is applied only to the DEFAULT_INVEST,
		// DEFAULT_BONUS and DEFAULT_IN headers.
		AbsListView.LayoutParams fillWidthLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				1);

		// accountType and parentType set here become request parameters for every mode except
		// ALL_TRADING.
		switch (showMode)
		{

			case ALL_TRADING:
			{
				titleBar.setTitle("", "交易记录", "", TopBarVisibility.ShowLeft);
				titleBar.setArrowVisible(false);
				// ALL_TRADING has no type dropdown, so the title arrow and title click are
				// disabled.
				titleBar.setOnTitleClickListener(null);
				break;
			}
			case DEFAULT_CURRENT_TRADING:
			{

				titleBar.setTitle("", "零钱包定期", "", TopBarVisibility.ShowLeft);

				// 标题栏橙色
				titleBar.setBackgroundColorRes(R.color.common_yellow_m);
				// This mode keeps whatever parentType came from the intent or the deep link.
				accountType = 5;
				break;
			}
			// 体验金列表
			case DEFAULT_EXPERIENCE_TRADING:
			{

				titleBar.setTitle("", "体验金", "", TopBarVisibility.ShowAll);
				// 体验金默认红色背景
				titleBar.setRightImage(R.drawable.navig_img_question);
				titleBar.setBackgroundColorRes(R.color.bar_red);
				accountType = 3;


				longButton.setVisibility(View.VISIBLE);
				// Starts disabled with the threshold label, and is enabled below only when the
				// amount reaches 100.
				longButton.setEnabled(false);
				longButton.setText("满100即可转入零钱包");

				// Uses the same threshold of 100 as the click handler above, so the button's state
				// and its action stay in step.
				if (accountInfo.experienceAmount >= 100)
				{
					longButton.setText("转入零钱包");
					longButton.setEnabled(true);
				}
				headerView = getLayoutInflater().inflate(R.layout.title_record_header_experience, null);

				availableText = (TextView) headerView.findViewById(R.id.tv_record_available);
				amountText = (TextView) headerView.findViewById(R.id.tv_record_all);
				titleText = (TextView) headerView.findViewById(R.id.fast_find_id_1);
				listView.setHeadBackgroundColor(BrimelixApplication.getColorValue(R.color.bar_red));
				listView.setPullLoadMoreDelta(0);
				listView.updateHeadView();
				listView.setHeadTextColor(Color.WHITE);


				// The question icon toggles the type panel in this mode. Opening the panel this
				// way sets its label to the experience-income text before expanding the arrow.
				titleBar.setOnRightClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (typeView != null)
						{
							if (typeView.getVisibility() == View.VISIBLE)
							{
								typeView.setVisibility(View.GONE);
								titleBar.collapseArrow();
							}
							else
							{
								typeView.setVisibility(View.VISIBLE);
								typeView.setTextDisplay("体验收益");
								typeView.setTextToggle();
								typeView.setTextEnableNoEvent(false);
								titleBar.expandArrow();
							}
						}
					}
				});

				// The header amounts come from the accountInfo snapshot taken when the activity
				// was constructed.
				amountText.setText("" + Utils.formatMoney(accountInfo.experienceAmount));
				TextView tv = ((TextView) headerView.findViewById(R.id.tv_experience_invested));
				tv.setText("" + Utils.formatMoney(accountInfo.experienceFreezeAmount));
				listView.addHeaderView(headerView);

				break;
			}

			// 零钱包列表
			case DEFAULT_MONEY_TRADING:
			{

				titleBar.setTitle("", "可用余额", "", TopBarVisibility.ShowLeft);
				// Value 1 also switches the adapter to its available-balance display further
				// below.
				accountType = 1;
				headerView = LayoutInflater.from(context).inflate(R.layout.title_record_header_amount, null);
				amountText = (TextView) headerView.findViewById(R.id.tv_amount);
				titleText = (TextView) headerView.findViewById(R.id.tv_amount_title);
				amountText.setText("" + Utils.formatMoney(accountInfo.available));
				listView.addHeaderView(headerView);
				break;
			}

			case DEFAULT_INVEST:
			{
				titleBar.setTitle("", "体验金", "", TopBarVisibility.ShowLeft);
				// 标题栏红色
				titleBar.setBackgroundColorRes(R.color.bar_red);
				// The parentType set by this case and the ones below replaces any value taken from
				// the intent.
				accountType = 2;
				parentType = 10;
				headerView = LayoutInflater.from(context).inflate(R.layout.title_record_header_allinvest, null);
				headerView.setLayoutParams(fillWidthLayoutParams);
				amountText = (TextView) headerView.findViewById(R.id.tv_amount);
				titleText = (TextView) headerView.findViewById(R.id.tv_amount_title);
				// DEFAULT_INVEST, DEFAULT_PROFIT and DEFAULT_IN all show pocketMoney.available.
				// DEFAULT_BONUS shows pocketRegular.income instead.
				amountText.setText("" + Utils.formatMoney(accountInfo.pocketMoney.available));
				listView.addHeaderView(headerView);
				break;
			}

			case DEFAULT_PROFIT:
			{
				titleBar.setTitle("", "收益", "", TopBarVisibility.ShowLeft);
				// 标题栏红色
				titleBar.setBackgroundColorRes(R.color.bar_red);
				accountType = 2;
				parentType = 5;
				headerView = LayoutInflater.from(context).inflate(R.layout.title_record_header_allinvest, null);
				amountText = (TextView) headerView.findViewById(R.id.tv_amount);
				titleText = (TextView) headerView.findViewById(R.id.tv_amount_title);
				amountText.setText(Utils.formatMoney(accountInfo.pocketMoney.available));
				listView.addHeaderView(headerView);
				break;
			}
			case DEFAULT_BONUS:
			{
				titleBar.setTitle("", "收益", "", TopBarVisibility.ShowLeft);
				// 标题栏橙色
				titleBar.setBackgroundColorRes(R.color.common_yellow_m);
				accountType = 5;
				parentType = 5;

				titleBar.setArrowVisible(false);
				// As in ALL_TRADING, the title no longer opens the panel, but the panel is still
				// set up after the switch.
				titleBar.setOnTitleClickListener(null);

				headerView = LayoutInflater.from(context).inflate(R.layout.title_record_header_allinvest, null);
				amountText = (TextView) headerView.findViewById(R.id.tv_amount);
				titleText = (TextView) headerView.findViewById(R.id.tv_amount_title);
				amountText.setText(Utils.formatMoney(accountInfo.pocketRegular.income));
				listView.addHeaderView(headerView);

				headerView.setLayoutParams(fillWidthLayoutParams);
				break;
			}

			// 转入记录

			case DEFAULT_IN:
			{

				titleBar.setBackgroundColorRes(R.color.bar_red);
				titleBar.setTitle("", "转入", "", TopBarVisibility.ShowLeft);

				accountType = 2;
				parentType = 7;

				headerView = LayoutInflater.from(context).inflate(R.layout.title_record_header_allinvest, null);

				amountText = (TextView) headerView.findViewById(R.id.tv_amount);
				titleText = (TextView) headerView.findViewById(R.id.tv_amount_title);
				amountText.setText("" + Utils.formatMoney(accountInfo.pocketMoney.available));
				listView.addHeaderView(headerView);

				headerView.setLayoutParams(fillWidthLayoutParams);
				break;
			}
			default:
				// Modes not listed keep the title bar as configured in onCreate and get no header.
				break;
		}

		// This must run after the switch, so the panel receives the final showMode and parentType.
		typeView.setup(showMode, parentType);
		typeView.setOnSelectedTypeListener(new TradeRecordTypeView.OnSelectedTypeListener()
		{
			@Override
			public void onSelected(TradeRecordTypeItem type, int parentType)
			{
				// 这里响应用户点击事件
				switch (type)
				{
					// Each choice starts a new instance of this activity, and no intent flags are
					// set here. The parentType argument comes from the panel, not from this
					// activity's field.
					case PROFIT:
					{
						// 收益记录
						Intent intent = new Intent(context, TradingRecordActivity.class);
						intent.putExtra("Trading_Show_Mode", TradeRecordType.DEFAULT_PROFIT);
						startActivity(intent);
						break;
					}
					case CHARGE:
					case CASHOUT:
					{
						// 零钱包转入, 零钱包提现
						Intent mIntent = new Intent(context, TradingRecordActivity.class);
						mIntent.putExtra("Trading_Show_Mode", TradeRecordType.DEFAULT_MONEY_TRADING);
						// Passed as a string because onNewIntent reads ParentType with
						// getStringExtra.
						mIntent.putExtra("ParentType", "" + parentType);
						startActivity(mIntent);
						break;
					}
					case AVAILABLE:
					{
						Intent mIntent = new Intent(context, TradingRecordActivity.class);
						mIntent.putExtra("Trading_Show_Mode", TradeRecordType.DEFAULT_MONEY_TRADING);
						startActivity(mIntent);
						break;
					}
					case ALL:
					{
						// 所有交易记录
						Intent mIntent = new Intent(context, TradingRecordActivity.class);
						mIntent.putExtra("Trading_Show_Mode", TradeRecordType.ALL_TRADING);
						startActivity(mIntent);
						break;
					}
					// Nothing is opened for this choice; only the panel is closed below.
					case EXPERIENCE_INCOME:
					{
						// 体验收益
						break;
					}
					case EXPERIENCE:
					{
						// 体验金
						Intent mIntent = new Intent(context, TradingRecordActivity.class);
						mIntent.putExtra("Trading_Show_Mode", TradeRecordType.DEFAULT_EXPERIENCE_TRADING);
						startActivity(mIntent);
						break;
					}
				}

				// This runs after any choice, including EXPERIENCE_INCOME, so the panel always
				// closes once the user picks an item.
				if (typeView != null)
				{

					typeView.setTextToggle();

					if (typeView.getVisibility() == View.VISIBLE)
					{
						typeView.setVisibility(View.GONE);
					}
				}
			}
		});
		// Pulling down calls reload, which replaces the list; pulling up calls loadMore, which
		// appends.
		listView.setFreshOrLoadListener(new BrimelixPullLoadListener()
		{
			@Override
			public void refresh()
			{
				reload();
			}

			@Override
			public void loadMore()
			{
				TradingRecordActivity.this.loadMore();
			}
		});

		// On the first call records is still null. Data arrives later through setData or addData
		// in handleResponse.
		adapter = new TradingRecordAdapter(this, records, showMode);

		if (showMode == TradeRecordType.DEFAULT_EXPERIENCE_TRADING)
		{
			adapter.isExperience = true;
		}

		if (accountType == 1)
		{
			// Only DEFAULT_MONEY_TRADING sets accountType to 1.
			adapter.isAvailable = true;
		}

		listView.setAdapter(adapter);
		adapter.bindListView(listView);
	}

	/**
	 * The request asks for the page after the last one the server reported, so calls should wait
	 * for the previous reply, or the same page may be requested twice.
	 */
	final void loadMore()
	{
		// Makes handleResponse append the next page instead of replacing the list.
		isRefresh = false;

		// Example: after a reply with page 1, this sends page "2" with rows "10".
		params.put("page", (page + 1) + "");
		params.put("rows", pageSize + "");

		if (showMode == TradeRecordType.ALL_TRADING)
		{
			new TradingRecordListRequest(requestTag, new OnRequestListener()
			{
				@Override
				public void onEventMainThread(HttpRequest response)
				{
					handleResponse(response);
				}
			}).execute(params);
		}
		else
		{
			// accountType and parentType are added only for user record requests; the ALL_TRADING
			// request never sets them.
			params.put("accountType", accountType + "");
			params.put("parentType", parentType + "");

			new UserTradingRecordListRequest(requestTag, new OnRequestListener()
			{
				@Override
				public void onEventMainThread(HttpRequest response)
				{
					handleResponse(response);
				}
			}).execute(params);
		}
	}

	@Override
	public void onDestroy()
	{
		if (adapter != null)
		{
			// The adapter is released before the base class tears down the activity.
			adapter.release();
		}

		super.onDestroy();
	}

	/**
	 * Used for the first load, for pull-to-refresh and for the empty view's reload button.
	 */
	final void reload()
	{
		// Always requests page 1, and handleResponse then replaces the whole list.
		isRefresh = true;

		params.put("page", "1");

		// Same page size as loadMore, so a refresh and a following load-more use matching page
		// boundaries.
		params.put("rows", pageSize + "");

		if (showMode == TradeRecordType.ALL_TRADING)
		{
			new TradingRecordListRequest(requestTag, new OnRequestListener()
			{
				@Override
				public void onEventMainThread(HttpRequest response)
				{
					handleResponse(response);
				}
			}).execute(params);
		}
		else
		{
			params.put("accountType", accountType + "");
			params.put("parentType", parentType + "");

			new UserTradingRecordListRequest(requestTag, new OnRequestListener()
			{
				@Override
				public void onEventMainThread(HttpRequest response)
				{
					handleResponse(response);
				}
			}).execute(params);
		}
	}

	@Override
	public void finish()
	{
		// Adds no behaviour beyond the base class.
		super.finish();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open type panel before leaving the screen.
		if (typeView != null && typeView.getVisibility() == View.VISIBLE)
		{

			typeView.setVisibility(View.GONE);

			titleBar.collapseArrow();
		}
		else
		{
			// Reached only when the type panel is closed or was never created.
			super.onBackPressed();
		}
	}
}
