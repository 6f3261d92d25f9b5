/*
 * Shows a paged list of investment projects under a banner header and an announcement notice bar.
 * onCreateView builds the views once and calls onHiddenChanged, which sends a throttled page-1
 * refresh and a banner request. Pull-to-refresh, load-more, the retry footer and local broadcasts
 * all feed requests whose list responses meet in handleInvestList, which replaces or appends items
 * by page. The headers are shown or hidden by changing their height rather than removing them, and
 * onAttach and onDetach bracket the activity, the handler and the receivers.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.InvestProjectListAdapter;
import com.brimelix.app.api.request.BannerListRequest;
import com.brimelix.app.api.request.ProjectListRequest;
import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.BannerView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.LoadingDialog;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 投资列表
 */
public class InvestListFragment extends Fragment {
	
	private View rootView;
	
	BrimelixListView listView;
	
	InvestProjectListAdapter adapter;
	
	private View footerView;
	
	private View activityLayout;

	View floatingBar;

	private View activityIcon;
	
	private TextView activityTitle;
	
	private TextView activitySubtitle;

    private BannerView bannerPager;
	
    private View bannerView;

    private View topBar;

	private AbsListView.LayoutParams bannerLayoutParams;

    private AbsListView.LayoutParams noticeLayoutParams;
	
    View noticeBar;

	Activity activity;

	/**
	 * Time of the last page-1 refresh from onHiddenChanged; a refresh is skipped if the last one
	 * was less than 5 seconds ago.
	 */
	private long lastRefreshTime = 0;
	
	/**
	 * Time of the last banner request, which onHiddenChanged repeats at most every 5 minutes.
	 */
	private long lastAnnouncementTime = 0;
	
	/**
	 * Last page the server reported. loadNextPage asks for page + 1, and page 1 makes
	 * handleInvestList replace the items instead of appending them.
	 */
	private int page = 1;
	
	private int pageSize = 10;
	
	/**
	 * Total from the last successful list response; it is compared with the adapter count to
	 * decide whether more pages remain.
	 */
	private int totalCount = 0;
    private int pendingCount=0;
	
	LoadingDialog loadingDialog;
	
	WeakActivityHandler handler;

	/**
	 * Copied from the shared PopupNotice.loginPopup on each reveal; while it is null the notice
	 * bar stays hidden.
	 */
	PopupNotice announcement = PopupNotice.loginPopup;
	
	/**
	 * Set by showBanner; while it is false the scroll listener leaves the floating bar alone.
	 */
	boolean hasBanner = false;

    /**
     * Largest window y of the notice bar, used by the scroll listener as the divisor of its fade
     * ratio.
     */
    int noticeTopY = 0;

	/**
	 * Below API 11 these slide the floating bar in from one bar height above its place, and back
	 * out.
	 */
	TranslateAnimation slideInAnimation;

    TranslateAnimation slideOutAnimation;

	private void initViews() {

        topBar = rootView.findViewById(R.id.just_used_to_topbar);

        listView = (BrimelixListView) rootView.findViewById(R.id.xListView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        floatingBar = rootView.findViewById(R.id.just_used_to_locate_02);

		// On API 11 and later the floating bar stays visible and is faded by alpha; below that the
		// scroll listener toggles its visibility with animations.
		if (Build.VERSION.SDK_INT >= 11) {
			floatingBar.setAlpha(0.0f);
			floatingBar.setVisibility(View.VISIBLE);
		}

		bannerView = LayoutInflater.from(activity).inflate(R.layout.banner_view, null);
		noticeBar = LayoutInflater.from(activity).inflate(R.layout.fragment_invest_notice_bar_layout, null);

        bannerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        noticeLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        bannerView.setLayoutParams(bannerLayoutParams);
        noticeBar.setLayoutParams(noticeLayoutParams);

        // The banner becomes header 0 and the notice bar header 1, which the scroll listener's
        // positions rely on; both start collapsed until data arrives.
        listView.addHeaderView(bannerView);
        listView.addHeaderView(noticeBar);

        updateBannerHeight(true);
        updateNoticeBar(true);

        listView.setDividerHeight(0);

		adapter = new InvestProjectListAdapter(activity, new ArrayList<Project>());

		listView.setAdapter(adapter);
		listView.addFooterView(footerView);
		updateFooterHeight(true);

		// Projects cached by the application show at once, and the loading dialog appears only
		// when there are none.
		adapter.setItems(BrimelixApplication.getProjectList());

		loadingDialog = PromptDialog.newPromptBuilder(activity);
		
		listView.setFreshOrLoadListener(new ListReloadListener(this));
		
		if (adapter.empty) {
			loadingDialog.showDelayed();
		}
		
		adapter.setFooterClickListener(new RetryClickListener(this));
		
		slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		slideInAnimation.setDuration(500);

		slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		slideOutAnimation.setDuration(500);
		
		// Posting defers the position read until the notice bar has been laid out.
		noticeBar.post(new NoticeLocationRunnable(this));

        listView.setOnScrollListener(new InvestScrollListener(this));
	}

	/**
	 * A failed load leaves page unchanged, so the next attempt asks for the same page again.
	 */
	final void loadNextPage() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", (page + 1) + "");
		params.put("rows", pageSize + "");
		new ProjectListRequest(handler, new InvestListLoadCallback(this)).sendRequest(params);
	}
	
	final void reloadFirstPage() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", 1 + "");
		params.put("rows", pageSize + "");
		new ProjectListRequest(handler, new InvestListCallback(this)).sendRequest(params);
	}
	
	/**
	 * All three list callbacks end here; a null response is ignored and leaves the loading dialog
	 * showing.
	 */
	void handleInvestList(ProjectListRequest response) {
		if (response == null) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.hide();
		}

	    List<Project> list = null;
		// On failure, page and totalCount keep their old values and list stays null, so nothing is
		// appended.
		if(response.success){
			totalCount = response.total;
			page = response.getCurrentPage();
			list = response.getItems();
			adapter.setFooterState(2);
		} else {
			adapter.setFooterState(4);
		}
		
		// The fallback applies only on page 1; if it also yields null, the branch below empties
		// the adapter.
		if (list == null && page == 1) {
			list = BrimelixApplication.getProjectList(); // fall back to the application's project list
		}

		if (list != null) {
			if ((page) == 1) {
				adapter.setItems(list);
			} else {
				adapter.appendItems(list);
			}
		} else if (page == 1) {
			adapter.setItems(new ArrayList<Project>());
		}

		listView.finishLoadMore();
		// Example: with totalCount 25 and 20 items loaded, load-more stays on and the footer stays
		// collapsed. Once all 25 are loaded, load-more stops and the footer opens to 77 dp; a
		// totalCount of 0 keeps it collapsed.
		listView.setLoadEnable(adapter.getCount() < totalCount);
		updateFooterHeight(totalCount == 0 || adapter.getCount() < totalCount);
		listView.setEndFresh(response.success);
		listView.setFreshEnable(!adapter.empty);
	}
	
	/**
	 * Clearing the shared popup on success means later reveals find no announcement, so the notice
	 * bar stays hidden.
	 */
	void handleAnnouncementRead(UpdateAnnouncementRequest response) {
		if (response == null) {
			return;
		}
		
		if (response.success) {
			PopupNotice.loginPopup = null;
		}
	}
	
	void handleBannerList(BannerListRequest response) {
		if (response == null) {
			return;
		}
		
		// Any exception while building the banner views is printed and not rethrown.
		try {
			if (response.success) {
				showBanner(response.banners, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With firstTime false only the notice bar is updated. With true, a non-empty list rebuilds
	 * the pager and opens the header, and a null or empty list collapses the header and stops the
	 * pager.
	 */
	private void showBanner(List banners, boolean firstTime) {
		if(activity == null) {
			return;
		}
		
		if (firstTime) {
			if (banners != null && banners.size() > 0) {
				hasBanner = true;
				
				LinearLayout layout = (LinearLayout) bannerView.findViewById(R.id.layout);
				layout.removeAllViews();
				
				if(bannerPager != null) {
					bannerPager.stop();
				    layout.addView(bannerPager.createView(banners));
				}

                updateBannerHeight(false);

			} else {
                updateBannerHeight(true);

				if(bannerPager != null) {
					bannerPager.stop();
				}
				
				hasBanner = false;
			}
		}

        updateNoticeBar(announcement == null);
	}
	
	/**
	 * Sets the footer's inner layout to 0 or 77 dp; at density 2.0, 77 dp is 154 px.
	 */
	private void updateFooterHeight(boolean hide){
		View fastFindLayout = footerView.findViewById(R.id.fast_find_id_1);
		ViewGroup.LayoutParams params = fastFindLayout.getLayoutParams();
		params.height = (int) (((hide) ? 0 : 77) * BrimelixApplication.getDensity());
		fastFindLayout.setLayoutParams(params);
	}
	
	/**
	 * The header is never removed, only shrunk to 1 dp and made INVISIBLE, so it stays header 1.
	 * When shown it is 50 dp, for example 150 px at density 3.0.
	 */
	void updateNoticeBar(boolean hide) {
		View layout = noticeBar.findViewById(R.id.fragment_invest_act_layout);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.height = (int) (((hide) ? 1 : 50) * BrimelixApplication.getDensity());
		noticeBar.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
		layout.setLayoutParams(params);

        // Below API 18, once the bar is a list header, its own list layout params get the same
        // height as well.
        if (Build.VERSION.SDK_INT < 18 && noticeBar.getParent() instanceof AbsListView) {
            noticeBar.getLayoutParams().height = params.height;
        }
	}

    /**
     * Hiding collapses the banner to 0 and shows the static top bar. Showing opens it to 130 dp
     * before KitKat or 152 dp from KitKat on, and hides the top bar.
     */
    private void updateBannerHeight(boolean hide) {
        View layout = bannerView.findViewById(R.id.layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();

        int height = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 130 : 152;

        params.height = (int) (((hide) ? 0 : height) * BrimelixApplication.getDensity());
        layout.setLayoutParams(params);

        topBar.setVisibility(hide ? View.VISIBLE : View.GONE);

        // Below API 18 the stored list layout params are updated and reapplied once the banner is
        // a list header.
        if (Build.VERSION.SDK_INT < 18 && bannerView.getParent() instanceof AbsListView) {
            bannerLayoutParams.height = params.height;
            bannerView.setLayoutParams(bannerLayoutParams);
        }
    }
	
	public void refreshData() {
		if (listView != null) {
			listView.animateHeadPeek();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

    @Override
    public void onDestroy() {
        if(adapter != null) {
            adapter.cancelRefresh();
        }
        
        if(bannerPager != null) {
        	bannerPager.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the activity before onCreateView, which needs it. The receivers already exist because
     * field initializers run when the fragment is constructed.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        LocalBroadcastHelper.registerReceiver(updateReceiver, new IntentFilter("update_invest_item_broadcast"));
        LocalBroadcastHelper.registerReceiver(refreshReceiver, new IntentFilter("refresh_invest_item_broadcast"));

        handler = new InvestHandler(this, activity);
        
        super.onAttach(activity);
    }

	/**
	 * Undoes onAttach; after activity is cleared, showBanner returns early.
	 */
	@Override
	public void onDetach() {
		LocalBroadcastHelper.unregisterReceiver(updateReceiver);
        LocalBroadcastHelper.unregisterReceiver(refreshReceiver);
        
        activity = null;
        handler = null;

        super.onDetach();
    }

    private BroadcastReceiver updateReceiver = new InvestUpdateReceiver(this);

    private BroadcastReceiver refreshReceiver = new InvestRefreshReceiver(this);

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// For example, a reveal 3 seconds after the last refresh sends nothing.
			if (System.currentTimeMillis() - lastRefreshTime >= 5 * 1000) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("page", "1");
				params.put("rows", pageSize + "");
				new ProjectListRequest(handler, new InvestRefreshCallback(this)).sendRequest(params);
				lastRefreshTime = System.currentTimeMillis();
			}
			
			if (System.currentTimeMillis() - lastAnnouncementTime >= 5 * 60 * 1000) {
				new BannerListRequest(handler, new BannerListCallback(this)).sendRequest(null);
				lastAnnouncementTime = System.currentTimeMillis();
			}
			
			// Re-reads the shared popup so an announcement cleared by handleAnnouncementRead is
			// dropped; the arrow icon shows only when the announcement has a link.
			announcement = PopupNotice.loginPopup;
			if (announcement != null) {
				activityTitle.setText(Utils.isEmpty(announcement.title) ? "" : announcement.title);
				activitySubtitle.setText(Utils.isEmpty(announcement.operateName)
								? "" : announcement.operateName);
				activityIcon.setVisibility(Utils.isEmpty(announcement.url) ? View.GONE : View.VISIBLE);
			}
			
			// Passing firstTime false leaves the banner as it is and only shows or hides the
			// notice bar for the current announcement.
			showBanner(null, false);
		}
		
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused whenever the fragment's view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_invest, container, false);
			
			footerView = inflater.inflate(R.layout.list_footer_by_project, null);
			footerView.setOnClickListener(new FinishedInvestClickListener(this));
			
			initViews();

            // bannerPager exists only if activity was set, so showBanner checks it for null.
            if(activity != null) {
                bannerPager = new BannerView(activity, LayoutInflater.from(activity), 3000);
            }

			TopBarController topbar = new TopBarController(activity, rootView);
			topbar.setTextsAndVisibility("", "投资列表", "", TopBarVisibility.HideAll);
			topbar.setTopBarClickListener(new ScrollToTopListener(this));

            // These lookups must come before onHiddenChanged below, which writes the announcement
            // texts into them.
            activityLayout = noticeBar.findViewById(R.id.fragment_invest_act_layout);
			activityTitle = (TextView) activityLayout.findViewById(R.id.fragment_invest_act_title);
			
			activitySubtitle = (TextView) activityLayout.findViewById(R.id.just_used_to_locate_04);
			activityIcon = activityLayout.findViewById(R.id.just_used_to_locate_03);
			activityLayout.setOnClickListener(new AnnouncementClickListener(this));
		
			// Triggers the first refresh, banner request and notice bar update; while the fragment
			// is hidden it does nothing until it is shown.
			onHiddenChanged(isHidden());
		}

		return rootView;
	}
}
