/*
 * Turns a ListView into a pull-to-refresh, pull-up-to-load list. Touch moves drive the header
 * offset or the footer height. On release, the code either starts a refresh and calls the
 * listener's onRefresh, or animates the header back, or asks the listener to load more. A
 * Scroller, stepped in computeScroll, collapses the footer or moves the header. The flags
 * headPulling, footLoading and resetting are shared between the touch handling and computeScroll,
 * and touches are swallowed while resetting is true. Callers end a refresh with setEndFresh and a
 * load with finishLoadMore.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class BrimelixListView extends ListView{

	private Context context;
	RefreshHeader headView;
	private LoadFooter footView;
	private ListEventListener freshOrLoadListener;
	private boolean touching = false;
	private boolean scrolling = false;
	/**
	 * Set on touch-down and on release: 32 when the finger ended above where it went down, 48 when
	 * it ended below, and 16 otherwise or while the head is being pulled.
	 */
	private int scrollState = 16;
	// 用于记录ListView的滑动状态
	private float topTouchY; // 用于记录上次滑动的背景布局的位置
	private float lastRawY;	// 前一次触摸的Y位置
	private Scroller scroller;
	/**
	 * Upper bound for headOffset while dragging: 260dp in pixels, so 520 at density 2.
	 * setPullLoadMoreDelta replaces it.
	 */
	private int HeadView = (int) (260 * BrimelixApplication.getDensity());
	private boolean headRefreshing = false;	// 标识应用首页是否正在刷新
	private boolean footLoading = false;
	private boolean headPulling = true;
	/**
	 * While true, onTouchEvent consumes every event. computeScroll clears it when the head reaches
	 * its hidden position or the scroller stops.
	 */
	boolean resetting = false;
	private float downY;
	private float upY;
	private boolean loadEnabled = false;
	private boolean freshEnabled = true;
	private int lastScrollY = 0;
	AbsListView.OnScrollListener userScrollListener;

	/**
	 * The load-more branch in onTouchEvent runs only when getLastVisiblePosition() equals
	 * footerCount - 1.
	 */
	int footerCount;
	int headHeight;
	/**
	 * Header position: -headHeight is hidden and -headHeight/2 is the refreshing position.
	 */
	int headOffset;
	boolean topAnimating = false;

	public BrimelixListView(Context context) {
		super(context);
		this.init(context);
	}

	public BrimelixListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public BrimelixListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}


	private void init(Context context) {
		this.context = context;
		this.scroller = new Scroller(context, new DecelerateInterpolator());
		// The overridden setOnScrollListener only stores userScrollListener, so this super call is
		// the only place the ScrollForwarder gets installed.
		super.setOnScrollListener(new ScrollForwarder(this));
		this.initHead(context);
		this.initFoot(context);
	}

	private void initHead(Context context) {
		this.headView = new RefreshHeader(context);
		this.addHeaderView(this.headView.getView());
		this.headHeight = this.headView.getHeaderHeight();
		this.headOffset = -this.headHeight;
		this.headView.updatePosition(-this.headHeight);
	}

	private void initFoot(Context context) {
		this.footView = new LoadFooter(this, context);
		super.addFooterView(this.footView.getView());
		// The footer starts collapsed and only gains height as the user drags past the end of the
		// list.
		footView.setHeight(0);
	}


	final void animateHeadHide() {
		// ValueAnimator needs API 11. Older devices jump straight to the hidden position.
		if (Build.VERSION.SDK_INT > 10) {
			ValueAnimator an = ValueAnimator.ofInt(this.headOffset, -this.headHeight);
			an.setDuration(200);
			an.setInterpolator(new AccelerateInterpolator());
			an.addUpdateListener(new BounceUpdater(this));
			an.addListener(new BounceEndListener(this));
			an.start();
		} else {
			this.headOffset = -this.headHeight;
			this.headView.updatePosition(-this.headHeight);
		}
	}

	private void animateHeadHalf() {
		if (Build.VERSION.SDK_INT > 10) {
			ValueAnimator an = ValueAnimator.ofInt( headOffset, -headHeight/2);
			an.setDuration(200);
			an.setInterpolator(new AccelerateInterpolator());
			an.addUpdateListener(new SnapUpdater(this));
			an.start();
		} else {
			headOffset = -headHeight/2;
			headView.updatePosition(-headHeight/2);
		}
	}

	/**
	 * 释放头部（下拉释放刷新）
	 */
	final void releaseHead() {
		// A release during a running refresh does nothing. When the head is not ready, resetting
		// blocks touches until computeScroll sees the scroller idle.
		if (!headRefreshing) {
			if (headView.isReleaseReady()) {
				headRefreshing = true;
				animateHeadHalf();
				headView.startRefresh();
				if (freshOrLoadListener != null) {
					freshOrLoadListener.onRefresh();
				}
			} else {
				headPulling = true;
				resetting = true;
			}
		}
	}

	/**
	 * 加载下一页
	 */
	private void loadMore() {
		// All three conditions are needed, so repeated releases while a load runs do not call
		// onLoadMore again.
		if (footView.readyToLoad && freshOrLoadListener != null && !footView.loading) {
			footView.showLoading();
			freshOrLoadListener.onLoadMore();
		}
	}

	private void restoreFoot() {
		if (!footView.loading) {
			int height = footView.getHeight();
			if (height != 0) {
				// Scrolls by minus the footer height, which computeScroll's footLoading branch
				// turns into shrinking. For example, 120 px runs for 200 ms and 300 px runs for
				// 400 ms.
				scrollByOffset(-height);
				footLoading = true;
				resetting = true;
			}
		}
	}

	final void setReseting(boolean reseting) {
		this.resetting = reseting;
	}

	public void scrollByOffset(int offset) {
		// computeScrollOffset is true while a scroll is running, so a request made mid-scroll is
		// dropped.
		if (offset != 0 && !scroller.computeScrollOffset()) {
			if (Math.abs(offset) <= 200) {
				scroller.startScroll(0, 0, 0, offset, 200);
			} else {
				scroller.startScroll(0, 0, 0, offset, 400);
			}
			scrolling = true;
			// startScroll begins at 0, so each frame's delta is currY minus lastScrollY.
			lastScrollY = 0;
			invalidate();
		}
	}

	public boolean isHeadRefreshing() {
		return this.headRefreshing;
	}


	@Override
	public void addFooterView(View v) {
		// Removes and re-adds the load footer so it always stays below any footer the caller adds.
		this.removeFooterView(this.footView.getView());
		super.addFooterView(v);
		super.addFooterView(this.footView.getView());
	}

	public void finishLoadMore() {
		this.footView.hideLoading();
		this.restoreFoot();
	}

	public boolean isTouching() {
		return this.touching;
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			int y = this.scroller.getCurrY();
			if (this.scrolling) {
				int dy;
				// 下拉
				if (headPulling) {
					// Adds the scroller's absolute y, not the per-frame delta, to headOffset. It
					// clamps at the hidden position and ends the reset there.
					int offset = this.headOffset + y;
					if (offset <= -this.headHeight) {
						offset = -this.headHeight;
						this.headOffset = -this.headHeight;
						this.resetting = false;
					}
					this.headView.updatePosition(offset);
				} else if (this.footLoading) {
					int delta = Math.max(0, this.footView.getHeight());
					// If the frame's shrink exceeds the remaining height, the footer goes to 0.
					// For example, height 30 with a step of -50 gives 0 rather than -20.
					if (delta >= 0 && delta < lastScrollY - y) {
						// 应该在列表底部
						footView.setHeight(0);
						resetting = false;
					} else {
						delta += (y - lastScrollY);
						footView.setHeight(delta);
					}
				} else if (y != lastScrollY) {
					dy = y - lastScrollY;
					// With neither the head nor the footer active, the scroll moves the list
					// content by the frame delta.
					this.smoothScrollBy(dy, 10);
				}
				this.lastScrollY = y;
				this.postInvalidate();
			}
		} else {
			// The scroller is finished, so touch handling is re-enabled.
			this.scrolling = false;
			resetting = false;
		}
		super.computeScroll();
	}

	public boolean isScrolling() {
		return this.scrolling;
	}

	public void setFreshOrLoadListener(ListEventListener listener) {
		this.freshOrLoadListener = listener;
	}

	public void startHeadRefresh() {
		this.headView.setHomeShadow(true);
	}

	public void animateHeadPeek() {
		setSelection(0);
		// setSelection(0) always happens. The peek animation is skipped on old APIs, during a
		// refresh, or while a peek is already running.
		if (Build.VERSION.SDK_INT <= 10 || this.headRefreshing || this.topAnimating) {
			return;
		}
		this.topAnimating = true;
		ValueAnimator an = ValueAnimator.ofInt(-this.headHeight, -this.headHeight/2);
		an.setDuration(200);
		an.setInterpolator(new AccelerateInterpolator());
		an.addUpdateListener(new ReleaseUpdater(this));
		an.addListener(new SnapEndListener(this));
		an.start();

	}

	public int getCurrentScrollState() {
		return scrollState;
	}

	public int getHeadViewBottom() {
		// For example, headHeight 200 and headOffset -150 give 50. While refreshing, the header
		// view's own bottom is used, and results are clamped at 0.
		return this.headView != null ? Math.max(0, this.headRefreshing ? headView.getBottom() : this.headOffset + this.headHeight) : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Records the touch-down here as well, since a child may consume the gesture before
		// onTouchEvent sees it.
		boolean ret = super.onInterceptTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
			downY = ev.getY();
			lastRawY = -1;
			scrollState = 16;
		}
		return ret;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		// Swallows every event while a reset scroll is running.
		if (this.resetting) {
			return this.resetting;
		}
		float deltaY = 0;
		switch (event.getAction()) {
		// Falls into the ACTION_MOVE code with lastRawY at -1, so the first delta is 0.
		case MotionEvent.ACTION_DOWN:
			touching = true;
			downY = event.getY();
			lastRawY = -1;
			topTouchY = 0;
			scrollState = 16;
			// fall through
			// ACTION_MOVE 手动滑动事件
		case MotionEvent.ACTION_MOVE:
			// 第一次滑动
			if (lastRawY == -1) {
				lastRawY = event.getRawY();
			}
			// 这里的delte判断方向是上滑还是下滑，更改基准，统计内容滑动距离，一次滑动事件的距离
			deltaY = (event.getRawY() - lastRawY);
			lastRawY = event.getRawY();
          	//已经在ListView顶部（判断是不是刷新，是不是上拉加载）
			if (freshEnabled && (getFirstVisiblePosition() == 0)) {
				if (this.topTouchY == 0) {
					this.topTouchY = event.getY();
				}
				if (!headRefreshing) {
					headOffset = (int) (headOffset + deltaY / 1.8f);//可以通过滑动事件的距离来更改本事件距离的移动
					if (headOffset > HeadView) {
						headOffset = HeadView;
					}
					if (headOffset >= -headHeight) {
						headView.updatePosition(headOffset);
						headPulling = true;
						return ret;
					} else {
						headOffset = -headHeight;
						headView.updatePosition(headOffset);
					}
				}
			} else if (loadEnabled && getLastVisiblePosition() == footerCount-1 && (footView.getBottom() > 0 || deltaY < 0)) {
				footView.setHeight((int) (footView.getHeight() - deltaY));
				if (BrimelixApplication.getSdkVersion() < android.os.Build.VERSION_CODES.HONEYCOMB) {
					smoothScrollBy(-(int) deltaY , 1) ;
				}
				footLoading = footView.readyToLoad;
			} else {
				headPulling = false;
				footLoading = false;
			}
			break;
			// 抬起或取消
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
        	lastRawY = -1;
			// A pulled head either refreshes or hides. The method returns early, skipping the
			// touching and scrollState updates and super.
			if (!headRefreshing && headPulling) {
				if (headView.isReleaseReady()) {
					releaseHead();
				} else {
					animateHeadHide();//头布局向上滑动消失
				}
				return headPulling;
			} else if(footLoading) {
				loadMore();//加载更多
			} else {
				restoreFoot();
			}
			touching = false;
			upY = event.getY();
			// Classifies the gesture by where the finger lifted compared with where it went down.
			if (headPulling || upY <= downY) {
				if (headPulling || upY >= downY) {
					scrollState = 16;
				} else {
					scrollState = 32;
				}
			} else {
				scrollState = 48;
			}
			break;
		}
		ret = super.onTouchEvent(event);
		return ret;
	}

	/**
	 * 设置下拉刷新结束时候的提示
	 */
	public void setEndFresh(boolean reset){
		// The toast appears only when a refresh was running, reset is false and the user is logged
		// in. The delayed runnable waits 500 ms when reset is true and runs at once otherwise.
		if (headRefreshing && !reset && context != null&&BrimelixApplication.isLoggedIn()) {
			Toast.makeText(context, context.getString(R.string.head_fresh_fail),
					Toast.LENGTH_SHORT).show();
		}
		headRefreshing = false;
		headView.finishRefresh(reset);
		postDelayed(new UpdateRunnable(this), reset ? 500 : 0);
	}

	public void setFootViewBackColor(int color) {
		this.footView.loadView.setBackgroundColor(color);
	}

	public void setFreshEnable(boolean freshEnable) {
		this.freshEnabled = freshEnable;
	}

	public void setHeadBackgroundColor(int color) {
		this.headView.setHeaderBackground(color);
	}

	public void setHeadTextColor(int color) {
		this.headView.setTitleColor(color);
	}

	public void setLoadEnable(boolean loadEnable) {
		this.loadEnabled = loadEnable;
		if (!this.loadEnabled) {
			// Disabling collapses the footer immediately.
			this.footView.setHeight(0);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		// Stores the listener instead of replacing the ScrollForwarder installed in init.
		this.userScrollListener = scrollListener;
	}

	public void setPullLoadMoreDelta(int delta) {
		// Sets the pull cap HeadView, not a load-more distance.
		this.HeadView = delta;
	}

	public void setUpateHeadMarginListener(MoveListener moveListener) {
		this.headView.setMoveListener(moveListener);
	}

	/** The other versions' refresh and load-more listener: onRefresh and onLoadMore say whether they started. */
	public interface FreshOrLoadListener {
		boolean surpload();

		boolean onRefresh();

		boolean onLoadMore();
	}

	public void setFreshOrLoadListener(final FreshOrLoadListener listener) {
		// Wraps the listener. Its boolean results are dropped, and surpload is never called here.
		setFreshOrLoadListener(new ListEventListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	/** Refreshes as a released pull does: the head shows the refresh and the listener is asked. */
	public void autoRefresh() {
		// Runs the same steps as a ready release in releaseHead, without checking isReleaseReady.
		if (!headRefreshing) {
			headRefreshing = true;
			animateHeadHalf();
			headView.startRefresh();
			if (freshOrLoadListener != null) {
				freshOrLoadListener.onRefresh();
			}
		}
	}

	public void finishLoad() { finishLoadMore(); }
	/** The name other versions' screens use for turning load-more off. */
	public void disableLoadMore() {
		setLoadEnable(false);
	}

	/** Shows the head in its new colours: the head's refresh starts, as on the built record list. */
	public void updateHeadView() {
		startHeadRefresh();
	}
}
