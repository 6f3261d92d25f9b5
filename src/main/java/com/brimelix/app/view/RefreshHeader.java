/*
 * Pull-to-refresh header with a coin image, its jump and rotate animations, and a title. The
 * owning list moves it through updatePosition, where yOffset runs from minus headerHeight (fully
 * hidden) up to zero or more (fully shown). That call sets releaseReady, switches the title, spins
 * the coin while a release would refresh, and shifts the view by a top margin. startRefresh and
 * finishRefresh toggle the refreshing state, startRefresh notifies the RefreshListener, and a
 * success image stays until the header scrolls back out of sight.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;

/**
 * 刷新头部
 */
public class RefreshHeader {
	private View headerView; // 整个刷新头部视图
	private View rootLayout; // 提供背景色的根布局
	private ImageView coinImage;	//状态展示图
	private ImageView coinShadow;	//硬币阴影
	private TextView titleText;

	private boolean refreshing = false;

	private Animation jumpAnimation;
	private Animation rotateAnimation;

	private RefreshListener listener;
	private MoveListener moveListener;

	private int headerHeight;

	private boolean releaseReady = false; //头部是否处于释放就刷新状态
	private boolean animStarted = false; //旋转动画是否已开始
	private boolean reserved = false;
	private int coinResId = R.drawable.refresh_img_coin;
	private boolean successShown = false; //是否显示刷新成功

	public RefreshHeader(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.brimelix_headfresh_view, null);
		jumpAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_coin_jump_animation);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_coin_rotate_animation);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				// The restart is posted to the coin view's queue, so it runs after this end
				// callback has returned. Clearing reserved makes it restart only once.
				if (reserved) {
					coinImage.post(new Runnable() {
						@Override
						public void run() {
							coinImage.startAnimation(rotateAnimation);
						}
					});
					reserved = false;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		bindViews();
	}

	private void bindViews() {
		rootLayout = headerView.findViewById(R.id.head_fresh_root_layout);
		coinImage = (ImageView) headerView.findViewById(R.id.refreshing_img_coin);
		coinShadow = (ImageView) headerView.findViewById(R.id.refreshing_img_coin_shadow);
		titleText = (TextView) headerView.findViewById(R.id.head_refresh_text);
		// headerHeight comes from the root layout's XML height; it sets both the ready threshold
		// and the hidden position.
		headerHeight = rootLayout.getLayoutParams().height;
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}
	
	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	public void setMoveListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}

	/**
	 * 设置文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleText.setText("" + title);
	}

	/**
	 * 设置是否首页模式
	 * @param showHomeShadow
     */
	public void setHomeShadow(boolean showHomeShadow) {
		coinShadow.setImageResource(showHomeShadow ?
				R.drawable.refresh_head_home_coin_shadow : R.drawable.refresh_head_coin_shadow);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 开始刷新
	 */
	public void startRefresh() {
		refreshing = true;
		setTitle("正在刷新");

		// The coin keeps spinning until finishRefresh clears the animation.
		coinImage.startAnimation(rotateAnimation);
		if (listener != null) {
			listener.onHeaderRefresh();
		}
	}

	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	public void setHeaderBackground(int color) {
		rootLayout.setBackgroundColor(color);
	}

	public void finishRefresh(boolean success) {
		refreshing = false;
		releaseReady = false;
		coinImage.clearAnimation();
		rotateAnimation.cancel();
		coinImage.setAnimation(null);

		if(success) {
			// The success image and title stay until updatePosition sees the header nearly hidden.
			showSuccess();
		}else{
			setTitle("下拉刷新");
		}
	}

	private void showSuccess() {
		setTitle("刷新成功");
		coinImage.setImageResource(R.drawable.refresh_img_success);
		successShown = true;
	}

	public View getView() {
		return headerView;
	}

	/**
	 * 更新偏移位置，高度是负数
	 * 
	 * @param yOffset
	 */
	public void updatePosition(int yOffset) {
		// The move listener receives every offset before any header state changes.
		if(moveListener!=null){
			moveListener.onMove(yOffset);
		}

		/** 动画总高度的一半也视为是准备就绪 **/
		releaseReady = yOffset >= 0 || Math.abs(yOffset) <= (headerHeight / 2 + 10);

		// releaseReady is true once at most half the header plus 10 px is hidden: with
		// headerHeight 200 the limit is 110, so -100 is ready and -150 is not.
		if(!refreshing) {
			/** 如果成功区域已经消失了，要还原硬币 **/
			if(successShown && yOffset <= -headerHeight + 4) {
				// The coin image comes back once the header is within 4 px of fully hidden, such
				// as yOffset -196 or lower for headerHeight 200.
				coinImage.setImageResource(coinResId);
				successShown = false;
			}

			if(successShown) {
				setTitle("刷新成功");
			}else {
				setTitle(releaseReady ? "松开刷新" : "下拉刷新");
			}
			
			if(releaseReady){
				// animStarted starts the rotation once per entry into the ready range instead of
				// restarting it on every move.
				if(!animStarted){
					coinImage.startAnimation(rotateAnimation);
					animStarted = true;
				}
			}else{
				animStarted = false;
				coinImage.clearAnimation();
				rotateAnimation.cancel();
				coinImage.setAnimation(null);
			}
		}else{
			// While refreshing, only the title is forced; the coin keeps the rotation started by
			// startRefresh.
			setTitle("正在刷新");
		}

		// A header added to a ListView gets AbsListView.LayoutParams, which are not margin params,
		// so in that case the root layout's top margin moves instead.
		if (headerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) headerView.getLayoutParams()).topMargin = yOffset;
		} else if (rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams rootMp = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
			rootMp.topMargin = yOffset;
			if (Build.VERSION.SDK_INT < 18) {
				// 4.3 以下版本要将总体高度也+
				ViewParent parent = headerView.getParent();
				if (parent instanceof AbsListView) {
					// Below API 18 the header view's height also shrinks by the hidden part:
					// headerHeight 200 and yOffset -50 give 150.
					headerView.getLayoutParams().height = headerHeight + yOffset;
				}
			}
		}
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public int getBottom() {
		return  headerView.getBottom();
	}

	public boolean isReleaseReady() {
		return releaseReady;
	}
}
