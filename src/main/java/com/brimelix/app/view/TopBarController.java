/*
 * Finds the views of a top bar under a root view once, then offers setters for its texts, side
 * images, background, switch titles, click listeners and triangle rotation. If the root is null or
 * has no top_bar_layout, initViews stops early and initialized stays false. Most setters then
 * silently do nothing, but those that skip the check need the bar to have been found. Many public
 * methods only forward to one core setter under another name, so they share its behaviour.
 * Progress display is delegated to the activity's loading dialog when the activity is a
 * BaseActivity.
 */
package com.brimelix.app.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;

/**
 *
 * 头部背景：可更换背景色和背景图
 * 头部两侧text/image：可以设置图片和文本，并提供方法设置显示隐藏
 * 头部中间switch布局：可以设置按钮的selected状态
 * 头部中间title布局：可以设置标题文本，文本色以及控制三角显示隐藏；可以设置title和三角的click监听器
 * 提供三角的旋转动画
 *
 */
public class TopBarController {

	private Activity activity;
	private View view;
	private View topBarLayout;
	private View backLayout;
	private View rightLayout;
	private TextView backText;
	private TextView rightText;
	private TextView titleText;
	private ImageView triangleImage;
	private View triangleLayout;

	/**
	 * switch title view definition
	 */
	private View switchTitleLayout;
	private TextView leftTitleText;
	private TextView rightTitleText;
	private View titleLayout;
	private ImageView backImage;
	private ImageView rightImage;
	
	private Animation expandAnimation;
	private Animation collapseAnimation;
	/**
	 * Set only at the end of initViews, after every view lookup and both animations exist; guarded
	 * setters test it before touching any view.
	 */
	private boolean initialized = false;
	/**
	 * Remembered even when the bar was not found, so refresh() and getBackgroundRes() can report
	 * or reapply the last requested value.
	 */
	private int backgroundRes = R.color.bar_orange;

	public TopBarController(Activity activity) {
		// A null activity gives a null root, which leaves the controller uninitialized instead of
		// throwing.
		this(activity, activity != null ? activity.getWindow().getDecorView() : null);
	}

	public TopBarController(Activity activity, View root) {
		this(root);
		this.activity = activity;
	}

	/**
	 * This constructor leaves activity null, so showProgress and hideProgress do nothing.
	 */
	public TopBarController(View root) {
		view = root;
		initViews();
	}

	private void initViews() {
		if (view == null)
			return;
		topBarLayout = view.findViewById(R.id.top_bar_layout);
		// Without the bar layout no other lookup runs, so every view field stays null.
		if (topBarLayout == null)
			return;
		backLayout = view.findViewById(R.id.ll_naving_back);
		rightLayout = view.findViewById(R.id.ll_naving_right);
		switchTitleLayout = view.findViewById(R.id.topbar_switch_title_layout);
		titleLayout = view.findViewById(R.id.naving_title_layout);
		titleText = (TextView) view.findViewById(R.id.tv_naving_title);
		leftTitleText = (TextView) view.findViewById(R.id.topbar_title_left);
		rightTitleText = (TextView) view.findViewById(R.id.topbar_title_right);
		backText = (TextView) view.findViewById(R.id.tv_naving_back);
		rightText = (TextView) view.findViewById(R.id.tv_naving_right);
		triangleLayout  = view.findViewById(R.id.naving_triangle_layout);
		triangleImage = (ImageView) view.findViewById(R.id.iv_naving_triangle);
		backImage = (ImageView) view.findViewById(R.id.iv_naving_back);
		rightImage = (ImageView) view.findViewById(R.id.iv_naving_right);
		// Pivot type 1 means relative to the view itself, so 0.5F on both axes rotates the
		// triangle about its centre.
		expandAnimation = new RotateAnimation(0.0F, 180F, 1, 0.5F, 1, 0.5F);
		expandAnimation.setDuration(200L);
		// fillAfter keeps the 180° end pose after the 200 ms run, and collapse starts from 180°,
		// so the two animations pair up.
		expandAnimation.setFillAfter(true);
		collapseAnimation = new RotateAnimation(180F, 0.0F, 1, 0.5F, 1, 0.5F);
		collapseAnimation.setDuration(200L);
		collapseAnimation.setFillAfter(true);
		initialized = true;
	}

	public int getBackgroundRes() {
		return backgroundRes;
	}

	public void setTopBarHeight(int height) {
		if (initialized) {
			// The height is in pixels and replaces whatever the layout declared.
			ViewGroup.LayoutParams lp = topBarLayout.getLayoutParams();
			lp.height = height;
			topBarLayout.setLayoutParams(lp);
		}
	}

	public void setTopBarClickListener(View.OnClickListener listener) {
		if (initialized)
			topBarLayout.setOnClickListener(listener);
	}

	/*
	 * 设置左按钮和右按钮的显示
	 */
	public void setSideVisibility(TopBarVisibility visibility) {
		// No initialized check here, so the side images must have been found; the texts and
		// layouts are left unchanged.
		if (visibility == null) {
			return;
		}
		switch (visibility) {
			case ShowAll:
				backImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
				break;
			case ShowLeft:
				backImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.GONE);
				break;
			case ShowRight:
				backImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
				break;
			case HideAll:
				backImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
				break;
		}
	}

	/*
	 * 设置头部title的文本
	 */
	public void setTitle(String text) {
		if (initialized) {
			// StringBuilder.append turns null into the text "null", so setTitle(null) shows that
			// word instead of clearing the title.
			titleText.setText((new StringBuilder()).append("").append(text).toString());
		}
	}

	public void setTextsAndVisibility(String backString, String title,
									  String rightString, TopBarVisibility visibility) {
		if (initialized) {
			backText.setText((new StringBuilder()).append("").append(backString).toString());
			titleText.setText((new StringBuilder()).append("").append(title).toString());
			rightText.setText((new StringBuilder()).append("").append(rightString).toString());
			// The three texts are already set at this point, so a null visibility still updates
			// the texts and only leaves the images as they are.
			if (visibility == null)
				return;
			switch (visibility) {
				case ShowAll:
					backImage.setVisibility(View.VISIBLE);
					rightImage.setVisibility(View.VISIBLE);
					break;

				case ShowLeft:
					backImage.setVisibility(View.VISIBLE);
					rightImage.setVisibility(View.GONE);
					break;

				case ShowRight:
					backImage.setVisibility(View.GONE);
					rightImage.setVisibility(View.VISIBLE);
					break;

				case HideAll:
					backImage.setVisibility(View.GONE);
					rightImage.setVisibility(View.GONE);
					break;
			}
		}
	}

	public void setRightClickable(boolean clickable) {
		// Needs an initialized bar; only the click flag changes, and the layout's visibility stays
		// as it was.
		rightLayout.setClickable(clickable);
	}

	/*
	 * 三角从0度旋转到180度
	 */
	public void expandTriangle() {
		 // Unguarded: triangleImage and expandAnimation are null if initViews stopped early.
		 triangleImage.startAnimation(expandAnimation);
	}

	public void setBackgroundRes(int resId) {
		// Stored before the initialized check so a later refresh() reapplies it.
		this.backgroundRes = resId;

		if (initialized)
			topBarLayout.setBackgroundResource(resId);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		if (initialized)
			backLayout.setOnClickListener(listener);
	}

	public void setBackText(String text) {
		if (initialized)
			backText.setText((new StringBuilder()).append("").append(text).toString());
	}

	public void setTriangleVisible(boolean visible) {
		triangleImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 三角从180度转回0度
	 */
	public void collapseTriangle() {
		triangleImage.startAnimation(collapseAnimation);
	}

	/**
	 * Despite the parameter name, the value goes to View.setBackgroundColor, which takes a colour
	 * value, not a resource id.
	 */
	public void setBackgroundColor(int backgroundColorRes) {
		if (initialized)
			topBarLayout.setBackgroundColor(backgroundColorRes);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		if (initialized)
			rightLayout.setOnClickListener(listener);
	}

	public void setRightText(String text) {
		if (initialized)
			rightText.setText((new StringBuilder()).append("").append(text).toString());
	}

	/**
	 * ===============switch top bar===============================
	 * 设置左右切换标题的选中状态
	 */
	public void setSwitchSelected(boolean selected) {
		// For true, the left title is selected while the layout and the right title are not; for
		// false, all three flip.
		switchTitleLayout.setSelected(!selected);
		leftTitleText.setSelected(selected);
		rightTitleText.setSelected(!selected);
	}

	public void setTitleTextColor(int color) {
		if (initialized)
			titleText.setTextColor(color);
	}

	public void setTitleClickListener(View.OnClickListener listener) {
		// Both the title and the triangle get the same listener, each inside its own wrapper, so a
		// tap on either reaches it.
		titleLayout.setOnClickListener(new TitleClickListener(this, listener));
		triangleLayout.setOnClickListener(new TitleTriangleClickListener(this, listener));
	}

	public void setRightTextColor(int colorId) {
		if (initialized)
			rightText.setTextColor(colorId);
	}

	public void setBackImageResource(int resourceId) {
		if (initialized)
			backImage.setImageResource(resourceId);
	}

	public void setRightImageResource(int resourceId) {
		if (initialized)
			rightImage.setImageResource(resourceId);
	}

	// The names other versions' screens use for these members.
	public void setTitle(String backString, String title, String rightString, TopBarVisibility visibility) {
		// This and the next four four-argument setters only delegate to setTextsAndVisibility.
		setTextsAndVisibility(backString, title, rightString, visibility);
	}

	public void setTitles(String backString, String title, String rightString, TopBarVisibility visibility) {
		setTextsAndVisibility(backString, title, rightString, visibility);
	}

	public void setTexts(String backString, String title, String rightString, TopBarVisibility visibility) {
		setTextsAndVisibility(backString, title, rightString, visibility);
	}

	public void setup(String backString, String title, String rightString, TopBarVisibility visibility) {
		setTextsAndVisibility(backString, title, rightString, visibility);
	}

	public void configure(String backString, String title, String rightString, TopBarVisibility visibility) {
		setTextsAndVisibility(backString, title, rightString, visibility);
	}

	/**
	 * All left-side aliases, including setClickListener, setListener, setTitleBarListener and
	 * setOnActionListener, bind the back layout, so the last call of any of them replaces the
	 * others.
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setOnLeftClickListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setLeftListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setOnBackListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setOnRightClickListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		setRightClickListener(listener);
	}

	public void setOnTitleClickListener(View.OnClickListener listener) {
		setTitleClickListener(listener);
	}

	public void setRightImage(int resourceId) {
		setRightImageResource(resourceId);
	}

	public void setRightIcon(int resourceId) {
		setRightImageResource(resourceId);
	}

	public void setLeftImage(int resourceId) {
		setBackImageResource(resourceId);
	}

	public void setLeftIcon(int resourceId) {
		setBackImageResource(resourceId);
	}

	public void setBackgroundColorRes(int resId) {
		setBackgroundRes(resId);
	}

	public void setBarBackground(int resId) {
		setBackgroundRes(resId);
	}

	public void setTitleColor(int color) {
		setTitleTextColor(color);
	}

	public void setBarHeight(int height) {
		setTopBarHeight(height);
	}

	public void setHeight(int height) {
		setTopBarHeight(height);
	}

	public void setArrowVisible(boolean visible) {
		setTriangleVisible(visible);
	}

	public void expandArrow() {
		expandTriangle();
	}

	public void collapseArrow() {
		collapseTriangle();
	}

	public void setClickListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setBackgroundImage(int resId) {
		setBackgroundRes(resId);
	}

	public void setRightEnabled(boolean enabled) {
		setRightClickable(enabled);
	}

	public void setListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	/** The bar's colour: a colour resource (0x7f...) or, as in setBarColor(-1), a colour value. */
	public void setBarColor(int colorResOrValue) {
		// For example, -1 has top byte 0xff, so it goes to setBackgroundColor; an id like
		// 0x7f060012 goes to setBackgroundRes if the resources know it.
		if (isResourceId(colorResOrValue))
			setBackgroundRes(colorResOrValue);
		else
			setBackgroundColor(colorResOrValue);
	}

	private boolean isResourceId(int value) {
		// The unsigned shift keeps only the top byte, the package id that Android gives app
		// resources (0x7f); any other byte means a plain colour value.
		if ((value >>> 24) != 0x7f)
			return false;
		if (topBarLayout == null)
			return true;
		try {
			// getResourceTypeName throws NotFoundException for an id the app does not define,
			// which turns a 0x7f colour value into false.
			topBarLayout.getResources().getResourceTypeName(value);
			return true;
		} catch (Resources.NotFoundException e) {
			return false;
		}
	}

	// The listener types other versions' screens pass (TitleBar.OnLeftClickListener, OnRightClickListener).
	public interface OnLeftClickListener {
		void onClick();
	}

	public interface OnRightClickListener {
		void onClick();
	}

	/**
	 * This overload and the View.OnClickListener one both accept null, so a bare null argument
	 * does not compile without a cast.
	 */
	public void setOnLeftClickListener(final OnLeftClickListener listener) {
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	public void setOnRightClickListener(final OnRightClickListener listener) {
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	public void showProgress() {
		// Only a BaseActivity has a loadingDialog; for any other activity, or none, nothing is
		// shown.
		if (activity instanceof com.brimelix.app.activity.BaseActivity) ((com.brimelix.app.activity.BaseActivity) activity).loadingDialog.showDelayed();
	}

	public void hideProgress() {
		if (activity instanceof com.brimelix.app.activity.BaseActivity) ((com.brimelix.app.activity.BaseActivity) activity).loadingDialog.hide();
	}

	public void setTitleContent(String backString, String title, String rightString, TopBarVisibility visibility) { setTextsAndVisibility(backString, title, rightString, visibility); }

	public void setRightButtonVisible(boolean visible) { rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE); }

	public void openMenu() { expandTriangle(); }

	public void closeMenu() { collapseTriangle(); }

	/** Applies the last requested background again. */
	public void refresh() {
		// Reapplies the stored resource, which also sets it on the bar now if it was requested
		// before initialization.
		setBackgroundRes(backgroundRes);
	}

	public void setTitleBarListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}

	public void setOnActionListener(View.OnClickListener listener) {
		setBackClickListener(listener);
	}
	public void showLoading() { showProgress(); }

	/**
	 * Unguarded, and it takes a View visibility constant; it hides the whole bar rather than
	 * single views.
	 */
	public void setViewVisibility(int visibility) { topBarLayout.setVisibility(visibility); }

	/** Other versions' name: the back button and the title take the listener's left and middle clicks. */
	public void setOnTitleBarClickListener(final OnTitleBarClickListener listener) {
		// The left button goes to the back layout; the middle goes through setTitleClickListener,
		// so the title and the triangle both call onClickMiddleButton.
		setBackClickListener(v -> listener.onClickLeftButton(v));
		setTitleClickListener(v -> listener.onClickMiddleButton(v));
	}
}
