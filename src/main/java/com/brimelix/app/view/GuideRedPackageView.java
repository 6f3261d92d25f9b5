/*
 * Hosts an inflated red-packet guide layout as its only child. initViews looks up the countdown,
 * packet, coin, arrow, purse and text views, starts the arrow shake and gives the bottom mask
 * status 19. It also wires click and countdown listeners to helper classes that receive this view.
 * onMeasure passes the parent's specs straight to the child and onLayout stretches it over the
 * whole view; hide stops the animations and countdown and removes the view from layout.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.StringUtils;
import com.brimelix.app.util.ViewFinder;

/**
 * 抢红包view
 */
public class GuideRedPackageView extends ViewGroup {
	public GuideRedPackageView(Context context) {
		super(context);
		initViews(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GuideRedPackageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GuideRedPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	// 背景按钮
	View emptyClickView;
	View emptyBottomClickView;
	// 倒计时
	CountdownGuideView countDownView;
	// 注册文本
	CircleCorlorTextView registeredText;
	// 红包底部layout
	RelativeLayout redPackageLayout;
	// 红包底部礼品详情layout
	RelativeLayout giftDetailsLayout;
	// 红包开
	ImageView coinOpenImage;
	// 用户头像
	private ImageView userHeadImage;
	// 向上箭头layout
	RelativeLayout arrowLayout;
	// 向上箭头
	ImageView arrowImage;
	// 红包标题
	private TextView redPackageTitleView;
	// 红包提示
	private TextView redPackageHintView;
	// 礼品提示
	private TextView giftTipsView;
	// 体验金额
	private TextView experienceAmountView;
	// 礼品提示
	private TextView giftHintView;
	private Animation arrowAnimation;

	View purseClickView;

	// 先转到-90度，再从90度转回0度
	ValueAnimator upAnimator = ValueAnimator.ofFloat(0, 15, -90);
	ValueAnimator downAnimator = ValueAnimator.ofFloat(90, 0);

	private void initViews(final Context context) {
		// Inflated with no parent, so the root's layout attributes are not applied; onMeasure and
		// onLayout below size it to this view instead. If inflation returns null, every field
		// looked up below stays unset.
		View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_redpackage_layout, null);
		if (itemView != null) {
			emptyClickView = ViewFinder.findView(itemView, R.id.emptyClick_layout);
			emptyBottomClickView = ViewFinder.findView(itemView, R.id.emptyBottomClick_layout);
			countDownView = (CountdownGuideView) ViewFinder.findView(itemView, R.id.guide_countDown);
			registeredText = (CircleCorlorTextView) ViewFinder.findView(itemView, R.id.text_registered);
			// 上面红包layout
			redPackageLayout = (RelativeLayout) ViewFinder.findView(itemView, R.id.redPackageView);
			giftDetailsLayout = (RelativeLayout) ViewFinder.findView(itemView, R.id.giftDetailsView);
			coinOpenImage = (ImageView) ViewFinder.findView(itemView, R.id.img_coinOpen);
			userHeadImage = (ImageView) ViewFinder.findView(itemView, R.id.img_circleUserHead);
			arrowLayout = (RelativeLayout) ViewFinder.findView(itemView, R.id.guide_arrow_layout);
			arrowImage = (ImageView) ViewFinder.findView(itemView, R.id.guide_main_img_arrow);
			redPackageTitleView = (TextView) ViewFinder.findView(itemView, R.id.text_redPackageTitle);
			redPackageHintView = (TextView) ViewFinder.findView(itemView, R.id.text_redPackageHint);
			giftTipsView = (TextView) ViewFinder.findView(itemView, R.id.title_giftTips);
			experienceAmountView = (TextView) ViewFinder.findView(itemView, R.id.title_experienceAmount);
			giftHintView = (TextView) ViewFinder.findView(itemView, R.id.text_giftHint);
			// 底部遮罩
			GuideMainCircleBottom roundBottom = (GuideMainCircleBottom) ViewFinder.findView(itemView, R.id.fast_find_id_1);
			// The mask's shape is fixed at its first draw, so the status must be set before the
			// view is shown.
			roundBottom.setStatus(19);

			purseClickView = ViewFinder.findView(itemView, R.id.guide_purse_click);

			// 箭头动画
			arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.guide_arrow_shake);
			arrowImage.startAnimation(arrowAnimation);

			registeredText.setBothStrokeAndFill(false);
			registeredText.enableStroke();
			registeredText.setBackgroundColor(BrimelixApplication.getResColor(R.color.common_white_bg));
			// Each helper listener receives this view, plus the context where needed.
			registeredText.setOnClickListener(new RegisteredClickListener(this, context));
			countDownView.setOnCountDownListener(new CountDownListener(this));
			redPackageLayout.setOnClickListener(new RedPackageClickListener(this, context));
			coinOpenImage.setOnClickListener(new CoinClickListener(this, context));
			emptyClickView.setOnClickListener(new EmptyClickListener(this, context));
			emptyBottomClickView.setOnClickListener(new EmptyBottomClickListener(this, context));
			// arrowClickListener is declared further down, but field initializers run before the
			// constructor body calls initViews, so it is already set here.
			arrowLayout.setOnClickListener(arrowClickListener);
			// 初始化动画
			initAnimators();
			// Added after all wiring; it becomes the only child, at index 0.
			addView(itemView);
		}
	}

	// 隐藏点击view
	public void hide() {
		// 取消动画
		arrowImage.clearAnimation();
		// 金币开，取消动画
		Drawable drawable = coinOpenImage.getDrawable();
		// Only a frame animation that is running is stopped and reset to frame 0; other drawable
		// types are left alone.
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			if (animationDrawable != null && animationDrawable != null && animationDrawable.isRunning()) {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
		}
		if (countDownView != null) {
			countDownView.stop();
		}
		// GONE also frees the view's layout space.
		this.setVisibility(View.GONE);
	}

	/**
	 * 初始化动画
	 */
	private void initAnimators() {
		// The three values are spread evenly over the 400 ms that follow the 600 ms delay. The
		// rotation goes from 0 to 15 in the first 200 ms, then from 15 to -90 in the next 200 ms.
		upAnimator = ValueAnimator.ofFloat(0, 15, -90);
		downAnimator = ValueAnimator.ofFloat(90, 0);
		upAnimator.setInterpolator(new LinearInterpolator());
		downAnimator.setInterpolator(new LinearInterpolator());
		upAnimator.setDuration(400);
		upAnimator.setStartDelay(600);
		// downAnimator has no start delay: 90 to 0 over 200 ms.
		downAnimator.setDuration(200);
		// 动画帧监听器
		upAnimator.addUpdateListener(new UpAnimatorUpdateListener(this));
		upAnimator.addListener(new UpAnimatorListener(this));
		// 动画帧监听器
		downAnimator.addUpdateListener(new DownAnimatorUpdateListener(this));
		downAnimator.addListener(new DownAnimatorListener(this));
	}

	OnClickListener arrowClickListener = new ArrowClickListener(this);

	OnClickListener secondaryClickListener = new SecondaryClickListener(this);

	/**
	 * 设置注册文本是否显示
	 * 
	 * @param visibility
	 */
	public void setTextRegisteredVisibility(boolean visibility) {
		// GONE rather than INVISIBLE, so hidden text takes no space.
		registeredText.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置红包标题
	 * 
	 * @param title
	 */
	public void setTextRedPackageTitle(String title) {
		// An empty title hides the view instead of showing blank text. Otherwise the text is set
		// before the view is made visible.
		if (StringUtils.isEmpty(title)) {
			redPackageTitleView.setVisibility(View.GONE);
		} else {
			redPackageTitleView.setText(title);
			redPackageTitleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置红包提示
	 * 
	 * @param hint
	 */
	public void setTextRedPackageHint(String hint) {
		if (StringUtils.isEmpty(hint)) {
			redPackageHintView.setVisibility(View.GONE);
		} else {
			redPackageHintView.setText(hint);
			redPackageHintView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			// Every child is placed over the full bounds, whatever its layout params or measured
			// size.
			childView.layout(0, 0, getWidth(), getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sizes this view from the specs; each child is then measured with the
		// same specs, so it gets this view's own constraints.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			int widthMeasureSpec1 = widthMeasureSpec;
			int heightMeasureSpec1 = heightMeasureSpec;
			childView.measure(widthMeasureSpec1, heightMeasureSpec1);
		}
	}

	/**
	 * 点击钱包监听器
	 * 
	 * @param listener
	 */
	public void setOnPurseClickListener(OnClickListener listener) {
		// A null listener is ignored, so whatever listener the purse view already has stays.
		if (listener != null) {
			purseClickView.setOnClickListener(listener);
		}
	}
}
