/*
 * Displays an experience bar: a ProgressTextView added as child 0, and an inflated top layout with
 * an upgrade image and a sapling animation added as child 1. onMeasure hands the parent's specs to
 * every child. onLayout places child 0 with a small inset, or a larger one in upgrade mode, and
 * stretches child 1 over the whole view. setProgress and setProgressWithText set the bar directly
 * and record lastProgress. startAddXp then computes how much xp each 1% of bar represents and
 * posts message 2 to an XPProgressHandler constructed with this view.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

public class XPProgressView extends ViewGroup {
    private float density;
    ProgressTextView progressBar;
    private ImageView upgradeView;
    private ImageView saplingView;
    private AnimationDrawable saplingAnimation;
    int nextLevel = 0;
    int level = 0;
    /**
     * Bar fraction recorded by the last direct set; startAddXp measures its span from here.
     */
    private float lastProgress = 0;
    float targetProgress = 0;//目标进度
    private boolean upgradeMode = false;
    float progress = 0,
            displayProgress = 0,
            tempProgress = 0;
    boolean isUpgrading = false;
    boolean isShowing = true;
    int stepCount = 0, tick = 0;
    float interval;
    XPUpdateListener updateListener;
    long lastTime = 0;
    boolean showAddXpText = true;
    int addXp;//本次动画将要添加的经验

    public XPProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public XPProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public XPProgressView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        // density is read before the guard, so it is set even when no children are built, e.g. for
        // a null context.
        density = BrimelixApplication.getDensity();
        // The guard keeps children from being added twice; order matters because onLayout places
        // them by index.
        if (context == null || progressBar != null)
            return;
        progressBar = new ProgressTextView(context);
        progressBar.setTextColor(Color.parseColor("#FFFFFF"));
        progressBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        progressBar.setGravity(Gravity.CENTER);
        progressBar.setProgressEnable(true);
        progressBar.setBackgroundColor(Color.parseColor("#DE9231"));
        addView(progressBar);

        initTopView(context);
    }

    private void initTopView(Context context) {
        // Inflating with a null root attaches nothing, so the top view is added by hand below as
        // child 1, after the progress bar.
        View topView = LayoutInflater.from(context).inflate(R.layout.title_signxp_topview_layout, null);
        if (topView != null) {
            upgradeView = (ImageView) topView.findViewById(R.id.img_signUpgrade);
            saplingView = (ImageView) topView.findViewById(R.id.img_sapling);
            Drawable itemDrawable = saplingView.getDrawable();
            if (itemDrawable instanceof AnimationDrawable) {
                saplingAnimation = (AnimationDrawable) itemDrawable;
                // Stopping and selecting frame 0 shows the sapling's first frame until
                // setSaplingAnimOpen(true).
                saplingAnimation.stop();
                saplingAnimation.selectDrawable(0);
            }
            addView(topView);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            switch (i) {
                case 0:
                    // Normal mode insets the bar by 2 px per side; upgrade mode insets 6 dp
                    // horizontally and 15 dp vertically, e.g. density 2 on a 300x80 view gives the
                    // bar 12,30 to 288,50.
                    if (!upgradeMode)
                        child.layout(2, 2, getWidth() - 2, getHeight() - 2);
                    else {
                        int l1 = (int) (6 * density);
                        int t1 = (int) (15 * density);
                        int r1 = (int) (getWidth() - 6 * density);
                        int b1 = (int) (getHeight() - 15 * density);
                        child.layout(l1, t1, r1, b1);
                    }
                    break;
                case 1:
                    child.layout(0, 0, getWidth(), getHeight());
                    break;
                default:
                    // Any extra child gets a zero-size box.
                    child.layout(0, 0, 0, 0);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children receive the parent's own measure specs unchanged, so each may measure to
            // the full available size.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setImgSignUpgrade(int resId) {
        // Upgrade mode is only ever switched on; nothing here resets it.
        upgradeMode = true;
        // The cast requires the sapling's parent in the inflated layout to be a RelativeLayout;
        // missing params are replaced by a 17 dp square.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) saplingView.getLayoutParams();
        if (lp == null)
            lp = new RelativeLayout.LayoutParams((int) (17 * density), (int) (17 * density));
        lp.leftMargin = (int) (16 * density);
        saplingView.setLayoutParams(lp);
        upgradeView.setBackgroundResource(resId);
        // requestLayout makes onLayout run again with the upgrade-mode inset.
        requestLayout();
    }

    public void setSaplingAnimOpen(boolean isOpen) {
        if (saplingAnimation != null) {
            if (isOpen) {
                if (!saplingAnimation.isRunning())
                    saplingAnimation.start();
            } else {
                // Stopping alone would freeze on the current frame; selecting frame 0 rewinds it.
                saplingAnimation.stop();
                saplingAnimation.selectDrawable(0);
            }
        }
    }

    public void setXpViewBackGroundColor(int color) {
        progressBar.setBackgroundColor(color);
        progressBar.invalidate();
    }

    public void setProgress(float progress, int level) {
        // Values outside 0..1 are ignored silently, leaving the bar untouched.
        if (progress < 0 || progress > 1)
            return;
        this.progress = progress;
        this.displayProgress = progress;
        this.level = level;
        // Resetting lastProgress makes the next startAddXp measure its span from this value.
        lastProgress = progress;
        progressBar.setProgress(progress);
    }


    /**
     * 设置进度条
     *
     * @param progress
     * @param level
     * @param text     要显示的文字
     */
    public void setProgressWithText(float progress, int level, String text) {
        if (progress < 0 || progress > 1)
            return;
        this.progress = progress;
        this.displayProgress = progress;
        this.lastProgress = progress;
        this.level = level;
        // Empty text keeps whatever text the bar already shows.
        if (!Utils.isEmpty(text)) progressBar.setText(text);
        progressBar.setProgress(progress);

    }

    /**
     * 给经验进度条设置进度
     *
     * @param addXp            新增经验
     * @param nextLevel        下次升级的等级
     * @param targetMemberProgerss 升级后的最终进度
     */
    public void startAddXp(int addXp, int nextLevel, float targetMemberProgerss) {
        // Rejects a target outside 0..1 or negative xp without changing any state.
        if (targetMemberProgerss < 0 || targetMemberProgerss > 1 || addXp < 0)
            return;
        this.addXp = addXp; //本次动画将要添加的经验值
        this.nextLevel = nextLevel;
        this.targetProgress = targetMemberProgerss;
        // Any positive nextLevel counts as an upgrade.
        isUpgrading = nextLevel > 0;
        tick = 0;
        // tick and displayProgress restart from 0 on every run.
        displayProgress = 0;
        // interval is xp per 1% of bar. An upgrade spans the rest of the current bar, nextLevel
        // full bars, then the target: lastProgress 0.4, nextLevel 1, target 0.2 gives 1.8/0.01 =
        // 180 steps, so 180 xp yields 1 per step. Otherwise 0.3 to 0.5 is 20 steps, so 40 xp
        // yields 2.
        if (isUpgrading)
            interval = addXp / ((1 - lastProgress + nextLevel + targetMemberProgerss) / 0.01f);
        else
            interval = addXp / ((targetMemberProgerss - lastProgress) / 0.01f);
        // Removing pending message 2 first means at most one such message is queued after this
        // call.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    /**
     * 设置进度条上的文本是否显示
     *
     * @param isShow
     */
    public void setAddXPTextIsShow(boolean isShow) {
        showAddXpText = isShow;
        // The progress text is cleared whatever the flag; the flag itself is only stored.
        progressBar.setProgressText(""); // clear the xp text
    }

    public void setCurrXPText(String thisXP) {
        if (!Utils.isEmpty(thisXP))
            progressBar.setText(thisXP);
    }

    public void setOnUpdateXPListener(XPUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Field initialisers run before constructor bodies, so handler exists before any public method
     * can post to it.
     */
    Handler handler = new XPProgressHandler(this);

    /**
     * Alias for startAddXp.
     */
    public void animateProgress(int addXp, int nextLevel, float targetProgress) {
        startAddXp(addXp, nextLevel, targetProgress);
    }

    /**
     * Alias for setProgressWithText.
     */
    public void setProgress(float progress, int level, String text) {
        setProgressWithText(progress, level, text);
    }
}
