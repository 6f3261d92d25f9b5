/*
 * A rating panel for the person a KfScore describes: it shows a name, an avatar, an average score,
 * a row of heart views that set a score level, and a grid of selectable good or bad labels. setKF
 * or setServiceScore load a KfScore into shared state: kfId, scoreLevel, the live label lists and
 * a saved snapshot of them. fillLabels builds the label rows from that state. expandPanel animates
 * the panel open to fit the rows for the current level. collapse animates it back to 61 and, when
 * the level or the selections differ from the snapshot, reports the id, the level and the selected
 * label ids to the ScoreViewListener. Levels below 4 use the bad labels, and levels of 4 and above
 * use the good ones.
 */
package com.brimelix.app.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.image.ImageLoader;
import com.brimelix.app.model.KfScore;
import com.brimelix.app.model.ScoreLabel;
import com.brimelix.app.util.StringUtils;
import com.brimelix.app.util.ViewFinder;

import java.util.ArrayList;

public class FeedbackScoreView extends ViewGroup {

    private ImageView kfHeadImage;
    /**
     * Receives onPanelExpanded and onScoreChanged callbacks; it may be null, and both call sites
     * check for that before using it.
     */
    ScoreViewListener scoreViewStateListener;
    private RelativeLayout scoreHeartLayout, firstLayout,
            labelLayout;
    RelativeLayout thirdLayout, panelLayout, scoreLabelLayout;
    LinearLayout heartLayout, goodLabelLayout, badLabelLayout;
    private TextView kfName, kfScore, headerText, kfHeadText;
    TextView scoreTitle;
    private TextView labelTitle;
    private View emptyViewClick, emptyView;
    private int screenWidth;
    Context context;

    /**
     * Title for each level: entry i is shown when i+1 hearts are selected, so level 3 shows entry
     * 2. It holds five placeholders until a KfScore supplies comma-separated titles.
     */
    String[] scoreLabels = new String[] {
            "请评价", "请评价", "请评价", "请评价", "请评价"
    };

    /**
     * Id of the last loaded KfScore; it stays -1 until setServiceScore runs and is passed back in
     * onScoreChanged.
     */
    private int kfId = -1;
    /**
     * Number of selected hearts. Below 4 it selects the bad-label group, and from 4 up it selects
     * the good-label group.
     */
    public int scoreLevel = 0;
    /**
     * Baseline level that hasLabelChanged compares against; setScore and saveLabelState both set
     * it to the current level.
     */
    public int lastScoreLevel = 0;
    /**
     * Reused buffer that collapse clears and refills with the ids, as strings, of the selected
     * labels in the active group.
     */
    public ArrayList<String> selectedLabelIds = new ArrayList<String>();

    /**
     * The live lists hold the same ScoreLabel objects as the loaded KfScore, because addAll adds
     * references, so setting selected here also changes the score's objects.
     */
    public ArrayList<ScoreLabel> goodLabels = new ArrayList<ScoreLabel>();
    public ArrayList<ScoreLabel> badLabels = new ArrayList<ScoreLabel>();
    // 保存标签状态
    public ArrayList<ScoreLabel> savedGoodLabels = new ArrayList<ScoreLabel>();
    /**
     * The snapshots hold new ScoreLabel objects built from id and selected, so later changes to
     * the live labels leave them as they were.
     */
    public ArrayList<ScoreLabel> savedBadLabels = new ArrayList<ScoreLabel>();
    /**
     * Scale factor that every size constant in this class is multiplied by; at 3.0, for example,
     * 61 becomes 183 pixels.
     */
    float density = BrimelixApplication.getDensity();

    /**
     * Fixed part of the expanded panel height in expandPanel, 55 scaled by density.
     */
    private float baseHeight = 55 * density;

    /**
     * Each constructor passes its context to initView, which builds the whole child tree.
     */
    public FeedbackScoreView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FeedbackScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedbackScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // With no context nothing is inflated or added, and every view field stays null; the rest
        // of the class assumes those fields are set.
        if (context == null)
            return;

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here. Element 0 of the returned size becomes the width that
        // fillLabels divides into label columns.
        screenWidth = StringUtils.getScreenSize((Activity) context)[0];
        this.context = context;

        // Inflated without a parent and then added below as this group's single child, which
        // onLayout stretches over the whole view.
        View view = LayoutInflater.from(context).inflate(
                R.layout.custom_feedback_score_layout, null);
        if (view != null) {

            firstLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.fast_find_id_1);
            panelLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.fast_find_id_2);
            thirdLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.fast_find_id_3);
            headerText = (TextView) ViewFinder.findView(view, R.id.fast_find_id_4);
            scoreHeartLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.scoreHeartLayout);
            scoreLabelLayout = (RelativeLayout) ViewFinder.findView(view,
                    R.id.scoreLabelLayout);
            heartLayout = (LinearLayout) ViewFinder.findView(view, R.id.heartLayout);
            labelLayout = (RelativeLayout) ViewFinder.findView(view, R.id.labelLayout);
            goodLabelLayout = (LinearLayout) ViewFinder.findView(view,
                    R.id.goodLabelLayout);
            badLabelLayout = (LinearLayout) ViewFinder.findView(view,
                    R.id.badLabelLayout);
            emptyViewClick = ViewFinder.findView(view, R.id.emptyViewClick);
            emptyView = ViewFinder.findView(view, R.id.emptyView);

            scoreTitle = (TextView) ViewFinder.findView(view, R.id.text_scoreTitle);
            labelTitle = (TextView) ViewFinder.findView(view, R.id.text_labelTitle);
            kfName = (TextView) ViewFinder.findView(view, R.id.text_kfName);
            kfScore = (TextView) ViewFinder.findView(view, R.id.text_kfScore);
            kfHeadImage = (ImageView) ViewFinder.findView(view, R.id.img_kfHead);
            kfHeadText = (TextView) ViewFinder.findView(view, R.id.text_kfHead);

            // Starts hidden; show makes it visible and fades in the first layout.
            setVisibility(View.GONE);

            heartLayout.setOnClickListener(new HeartLayoutClickListener(this,
                    context));
            emptyViewClick
                    .setOnTouchListener(new EmptyViewTouchListener(this));

            // Every child of heartLayout is cast to HeartView, so the layout must contain only
            // hearts. Each heart is tagged with its 0-based position under tag_id_1, cleared, and
            // given its own click listener.
            for (int i = 0; i < heartLayout.getChildCount(); i++) {
                HeartView heartView = (HeartView) heartLayout.getChildAt(i);
                if (heartView != null) {
                    heartView.setTag(R.id.tag_id_1, i); // 保存心位置
                    heartView.setSelected(false);
                    heartView.setHeartSelected(false);
                    heartView.setOnClickListener(new HeartClickListener(this,
                            context));
                }
            }
        }
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is placed, covering this view's full bounds; initView adds a single
        // root.
        if (getChildCount() > 0) {
            View rootView = getChildAt(0); // 子元素只有一个根布局
            rootView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size; each child is then measured with the same specs, so the
        // root gets the constraints this view received.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置客服评价
     */
    public void setServiceScore(KfScore score) {
        // A null score changes nothing.
        if (score != null) {
            this.kfId = score.id;
            // 设置客服评价等级标签
            if (StringUtils.isEmpty(score.scoreTitles)) {

            } else {
                // This branch runs only for non-empty titles; empty titles keep whatever
                // scoreLabels already held, either the placeholders or the previous score's
                // titles. The split gives one title per level, so "a,b,c,d,e" shows "c" at level
                // 3. With fewer than five titles, higher levels leave the title text unchanged.
                scoreLabels = new String[] {
                        "请评价", "请评价", "请评价", "请评价", "请评价"
                };
                scoreLabels = score.scoreTitles.split(",");
            }
            if (!StringUtils.isEmpty(score.name)) {
                // 设置客服名称
                kfName.setText(score.name);
            }
            // An image URL wins over the text avatar. When both are empty, the avatar views keep
            // the visibility left by the previous score.
            if (!StringUtils.isEmpty(score.headImageUrl)) {
                // 设置客服头像
                kfHeadText.setVisibility(View.GONE);
                kfHeadImage.setVisibility(View.VISIBLE);
                // Again relies on the context being an Activity.
                ImageLoader.displayImage((Activity) context, score.headImageUrl, kfHeadImage,
                        R.drawable.feedback_img_hbkf,
                        R.drawable.feedback_img_hbkf);
            } else {
                if (!StringUtils.isEmpty(score.headText)) {
                    kfHeadText.setText(score.headText);
                    kfHeadText.setBackgroundResource(R.color.common_orange_s);
                    kfHeadText.setVisibility(View.VISIBLE);
                    kfHeadImage.setVisibility(View.GONE);
                }
            }
            // 设置平均分
            kfScore.setText("平均" + score.averageScore + "分");
            // 设置好评标签
            if (score.goodLabels != null) {
                // A null list keeps the previous labels; otherwise the list is replaced with the
                // score's own objects, not copies.
                goodLabels.clear();
                goodLabels.addAll(score.goodLabels);
            }
            // 设置差评标签
            if (score.badLabels != null) {
                // Same rule as the good labels: the list is replaced only when the score supplies
                // one.
                badLabels.clear();
                badLabels.addAll(score.badLabels);
            }
            // 根据分数设置心形态
            setScore(score.score);
            // 根据评分设置标签
            fillLabels(score);
            // 保存起来,以便判断改变
            saveLabelState();
            // By now setScore has fixed lastScoreLevel, and saveLabelState has copied the
            // selections that fillLabels marked, so the baseline matches what is shown and
            // collapse reports only later changes. The prompt and the visible group follow the
            // level: 3 shows the bad group, 4 the good one.
            labelTitle.setText(scoreLevel < 4 ? "哪里做得不够好？" : "哪里让你满意？");
            goodLabelLayout.setVisibility(scoreLevel < 4 ? View.GONE
                    : View.VISIBLE);
            badLabelLayout.setVisibility(scoreLevel < 4 ? View.VISIBLE
                    : View.GONE);
        }

    }

    /**
     * 根据评分设置心显示状态:选中前scoreNumber个，其他不选中
     */
    public void setScore(int scoreNumber) {
        // 标志选择心的数量,也是评价等级
        scoreLevel = scoreNumber;
        // Because the baseline moves with the level, a level set through setScore alone never
        // counts as a change in hasLabelChanged.
        lastScoreLevel = scoreLevel;
        // Zero or a negative level shows the placeholder title; no heart then matches i+1, so the
        // loop leaves that title in place.
        if (scoreLevel <= 0) {
            // 设置分数名称
            scoreTitle.setText("请评价");
        }
        // 需要设置选中与反选
        for (int i = 0; i < heartLayout.getChildCount(); i++) {
            HeartView heartView = (HeartView) heartLayout.getChildAt(i);
            if (heartView != null) {
                // 选中小于scoreNumber,其他不选中
                heartView.setSelected(i < scoreNumber);
                heartView.setHeartSelected(i < scoreNumber);
                // The title comes from position scoreLevel-1, for example scoreLabels[2] for level
                // 3. A level above the heart count or above the number of titles leaves the
                // previous title text.
                if (i + 1 == scoreLevel && i < scoreLabels.length) {
                    // 设置分数名称
                    scoreTitle.setText(scoreLabels[i]);
                }
            }
        }
    }

    /**
     * 根据评分填充标签
     */
    public void fillLabels(KfScore score) {
        if (score != null) {
            // Splits the screen width minus 65 scaled units into four columns, rounded down in
            // unscaled units. Example at width 1080 and density 3: (1080-195)/4/3 = 73.75, floored
            // to 73, times 3 gives 219 pixels.
            int textViewWidth = (int) (Math
                    .floor(((screenWidth - 65 * density) / 4 / density))
                    * density);
            // A zero or negative result, as with a missing or tiny screen width, falls back to 73
            // scaled units.
            if (textViewWidth <= 0) {
                textViewWidth = (int) (73 * density);
            }
            // Params for the first row: wrap width, 32 high and no top margin; each later row adds
            // a 16 top margin.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) (32 * density));
            // One LayoutParams instance is shared by every label view, giving each label the fixed
            // width and an 11 right margin.
            final LinearLayout.LayoutParams textViewlayoutParams = new LinearLayout.LayoutParams(
                    textViewWidth, (int) (32 * density));
            textViewlayoutParams.rightMargin = (int) (11 * density);

            // Marks labels whose id appears in selectedLabelIds. Only the first match in each
            // group is set, and labels not listed keep whatever selected flag they already carry.
            if (score.selectedLabelIds != null) {
                // 选中的标签
                for (int i = 0; i < score.selectedLabelIds.length; i++) {
                    final int labelId = score.selectedLabelIds[i];
                    for (int j = 0; j < goodLabels.size(); j++) {
                        final ScoreLabel tmpLabel = goodLabels.get(j);
                        if (tmpLabel != null) {
                            if (labelId == tmpLabel.id) {
                                // 找到了标签
                                tmpLabel.selected = true;
                                break;
                            }
                        }
                    }
                    for (int j = 0; j < badLabels.size(); j++) {
                        final ScoreLabel tmpLabel = badLabels.get(j);
                        if (tmpLabel != null) {
                            if (tmpLabel != null) {
                                if (labelId == tmpLabel.id) {
                                    // 找到了标签
                                    tmpLabel.selected = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // 设置好评标签
            if (goodLabels != null) {
                // The group is rebuilt from scratch, and an empty first row is added before any
                // label, so the group always has at least one row.
                goodLabelLayout.removeAllViews();
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setLayoutParams(layoutParams);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                goodLabelLayout.addView(horizontalLayout);
                for (int i = 0; i < goodLabels.size(); i++) {
                    final ScoreLabel tmpLabel = goodLabels.get(i);
                    if (tmpLabel != null) {
                        final TextView textView = createLabelView(textViewlayoutParams);
                        textView.setText(tmpLabel.name);
                        textView.setSelected(tmpLabel.selected);
                        textView.setOnClickListener(new GoodLabelClickListener(
                                this, tmpLabel));

                        // 如果是4的倍数，另起一行
                        if (i >= 4 && i % 4 == 0) {
                            // Rows are counted by list index: indices 0-3 fill the first row, 4-7
                            // the second, and so on, with a new row at each positive multiple of
                            // 4.
                            horizontalLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) (32 * density));
                            rowParams.topMargin = (int) (16 * density);
                            horizontalLayout.setLayoutParams(rowParams);
                            goodLabelLayout.addView(horizontalLayout);
                        }
                        horizontalLayout.addView(textView);
                    }
                }
            }

            // 设置差评标签
            if (badLabels != null) {
                // The bad group is built the same way as the good group, then gets the header view
                // appended after its labels.
                badLabelLayout.removeAllViews();
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setLayoutParams(layoutParams);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                badLabelLayout.addView(horizontalLayout);
                for (int i = 0; i < badLabels.size(); i++) {
                    final ScoreLabel tmpLabel = badLabels.get(i);
                    if (tmpLabel != null) {
                        final TextView textView = createLabelView(textViewlayoutParams);
                        textView.setText(tmpLabel.name);
                        textView.setSelected(tmpLabel.selected);
                        textView.setOnClickListener(new BadLabelClickListener(
                                this, tmpLabel));

                        // 如果是4的倍数，另起一行
                        if (i >= 4 && i % 4 == 0) {
                            horizontalLayout = new LinearLayout(context);
                            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) (32 * density));
                            rowParams.topMargin = (int) (16 * density);
                            horizontalLayout.setLayoutParams(rowParams);
                            badLabelLayout.addView(horizontalLayout);
                        }
                        horizontalLayout.addView(textView);
                    }
                }

                // The header is as wide as two labels plus one margin, for example 219*2+33 = 471
                // pixels at density 3, and is added only to the bad group.
                View headerView = LayoutInflater.from(context).inflate(
                        R.layout.title_score_label, null);
                if (headerView != null) {
                    headerView.setLayoutParams(new LinearLayout.LayoutParams(
                            (int) (11 * density + textViewWidth * 2),
                            (int) (32 * density)));
                    View contentView = ViewFinder
                            .findView(headerView, R.id.fast_find_id_1);
                    // The click listener receives the whole score, not a single label.
                    contentView
                            .setOnClickListener(new LabelHeaderClickListener(
                                    this, score));
                    //如果说超过栏目标签已经超过2个，另起一行
                    if (badLabels.size() % 4 > 2 || badLabels.size() % 4 == 0) {
                        // The header joins the last row only when that row holds one or two labels
                        // (size % 4 is 1 or 2), which leaves room for two label widths. With 3 or
                        // 4 labels in the last row a new row starts. For example, 6 labels leave 2
                        // on the second row and the header fits beside them, while 7 push it onto
                        // a third row. With no labels, the empty first row stays and the header
                        // goes on a second row.
                        horizontalLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, (int) (32 * density));
                        rowParams.topMargin = (int) (16 * density);
                        horizontalLayout.setLayoutParams(rowParams);
                        badLabelLayout.addView(horizontalLayout);
                    }
                    horizontalLayout.addView(headerView);
                }
            }

        }
    }

    /**
     * 清空选择
     */
    private void clearLabelSelection(boolean isGoodLabels) {
        // Clears only the requested group, and only while that group is visible. Both the
        // ScoreLabel flags and the drawn text views are reset so they stay in step. Each child of
        // the group is cast to LinearLayout, which matches the rows fillLabels builds.
        if (isGoodLabels && goodLabelLayout.getVisibility() == View.VISIBLE) {
            if (goodLabels != null) {
                for (int i = 0; i < goodLabels.size(); i++) {
                    goodLabels.get(i).selected = false;
                }
            }
            for (int i = 0; i < goodLabelLayout.getChildCount(); i++) {
                LinearLayout horizontalLayout = (LinearLayout) goodLabelLayout
                        .getChildAt(i);
                if (horizontalLayout != null) {
                    for (int j = 0; j < horizontalLayout.getChildCount(); j++) {
                        View labelView = horizontalLayout.getChildAt(j);
                        if (labelView != null && labelView instanceof TextView) {
                            labelView.setSelected(false);
                        }
                    }
                }
            }
        } else if (!isGoodLabels
                && badLabelLayout.getVisibility() == View.VISIBLE) {
            if (badLabels != null) {
                for (int i = 0; i < badLabels.size(); i++) {
                    badLabels.get(i).selected = false;
                }
            }
            for (int i = 0; i < badLabelLayout.getChildCount(); i++) {
                LinearLayout horizontalLayout = (LinearLayout) badLabelLayout
                        .getChildAt(i);
                if (horizontalLayout != null) {
                    for (int j = 0; j < horizontalLayout.getChildCount(); j++) {
                        View labelView = horizontalLayout.getChildAt(j);
                        if (labelView != null && labelView instanceof TextView) {
                            labelView.setSelected(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * 创建评分标签视图
     */
    @SuppressLint("NewApi")
    private TextView createLabelView(LinearLayout.LayoutParams layoutParams) {
        final TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        // 设置字体颜色
        try {
            // The text colour comes from a colour state list in XML, so it follows the view's
            // selected state. Any exception falls back to a single colour resource.
            XmlResourceParser xrp = getResources().getXml(
                    R.xml.text_wgraya5_worange);
            try {
                ColorStateList colorStateList = ColorStateList.createFromXml(
                        getResources(), xrp);
                textView.setTextColor(colorStateList);
            } finally {
                // The parser is closed whether or not parsing succeeds.
                xrp.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setTextColor(BrimelixApplication
                    .getColor(R.color.text_wgraya5_worange));
        }

        // 设置选中背景
        textView.setBackgroundResource(R.drawable.btn_scorelabel_bg_select);

        // 设置字体
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // 设置文字居中
        textView.setGravity(Gravity.CENTER);
        // The label is kept on one line with 8 scaled units of side padding inside the fixed width
        // from the shared params.
        textView.setSingleLine(true);
        textView.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        // 设置标签可点击
        textView.setClickable(true);
        return textView;
    }

    // 面板恢复到默认状态
    private void resetPanel() {
        // Both groups are hidden, and the panel is set to 61 high and shifted up by the same 61,
        // which is also the start position animateTranslationY uses when showing.
        goodLabelLayout.setVisibility(View.GONE);
        badLabelLayout.setVisibility(View.GONE);
        panelLayout.setTranslationY(-61 * density);
        panelLayout.getLayoutParams().height = (int) (61 * density);
        panelLayout.requestLayout();
    }

    /**
     * 根据客服设置第一视图状态
     */
    public void setKF(KfScore score) {
        // 默认设置隐藏状态
        // 恢复面板默认状态
        resetPanel();
        // The hearts are cleared and their views reset before setServiceScore reselects them for
        // the new score. A null score leaves the panel reset with the old data in place.
        if (score != null) {
            for (int i = 0; i < heartLayout.getChildCount(); i++) {
                HeartView heartView = (HeartView) heartLayout.getChildAt(i);
                if (heartView != null) {
                    heartView.setSelected(false);
                    heartView.setHeartSelected(false);
                    heartView.resetViews();
                }
            }

            setServiceScore(score);
        }

    }

    /**
     * 切换客服设置
     */
    public void switchKf(KfScore score) {
        // 恢复面板默认状态
        resetPanel();
        if (score != null) {
            for (int i = 0; i < heartLayout.getChildCount(); i++) {
                HeartView heartView = (HeartView) heartLayout.getChildAt(i);
                if (heartView != null) {
                    heartView.setSelected(false);
                    heartView.setHeartSelected(false);
                    heartView.resetViews();
                }
            }
            // Open labels are collapsed first, which may report pending changes under the current
            // kfId, because the new score is not loaded here.
            if (scoreLabelLayout.getVisibility() == View.VISIBLE) {
                collapse();
            }
            // 向上关闭
            animateAlpha(thirdLayout, false, new ThirdLayoutHideListener(this),
                    200);
            // animateTranslationY first puts the panel back at 0, replacing resetPanel's shift,
            // then slides it up by 61 after a 200 delay. The new score reaches only
            // PanelHideListener.
            animateTranslationY(panelLayout, false, new PanelHideListener(this,
                    score));

        }

    }

    /**
     * 返回视图是否处于显示状态
     */
    public boolean isShowing() {
        // An INVISIBLE view also counts as not showing.
        return getVisibility() == View.VISIBLE;
    }

    public int getCurrentKFID() {
        return this.kfId;
    }

    /**
     * 显示视图
     */
    public void show() {
        // Only a GONE view is shown; an INVISIBLE one stays as it is.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            animateAlpha(firstLayout, true, new FirstLayoutShowListener(this),
                    200);
        }
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        // 折叠面板
        collapse();
        // collapse runs before the view is hidden, so changed selections are still reported when
        // the panel is dismissed this way.
        setVisibility(View.GONE);
    }

    /**
     * 设置视图状态改变监听器
     */
    public void setOnScoreViewStateListener(ScoreViewListener listener) {
        this.scoreViewStateListener = listener;
    }

    /**
     * 动画透明度值
     * 
     * @param view
     * @param startDelay 设置动画延迟
     */
    @SuppressLint("NewApi")
    final void animateAlpha(final View view, boolean isShow,
            AnimatorListenerAdapter listener, long startDelay) {
        if (view != null) {
            // The start alpha is applied before the animator runs, so a delayed fade-in does not
            // show the view at its old alpha during the delay.
            view.setAlpha(isShow ? 0.0f : 1.0f);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(isShow ? 0.0f
                    : 1.0f, isShow ? 1.0f : 0.0f);
            // The duration is fixed at 200 whatever delay is passed.
            valueAnimator.setDuration(200);
            valueAnimator.setStartDelay(startDelay);
            valueAnimator
                    .addUpdateListener(new AlphaUpdateListener(this, view));
            valueAnimator.addListener(listener);
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }
    }

    /**
     * 动画位移
     */
    @SuppressLint("NewApi")
    final void animateTranslationY(final View view, boolean isShow,
            AnimatorListenerAdapter listener) {
        if (view != null) {
            // Showing moves from -61 scaled units to 0, and hiding from 0 to -61. The start value
            // is set at once because the start delay is a fixed 200.
            view.setTranslationY(isShow ? -61 * density : 0.0f);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                    isShow ? -61 * density : 0.0f, isShow ? 0.0f : -61
                            * density);

            valueAnimator.setDuration(200);
            valueAnimator.setStartDelay(200);
            valueAnimator.addUpdateListener(new TranslationUpdateListener(
                    this, view));
            valueAnimator.addListener(listener);
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }
    }

    /**
     * 展开面板
     */
    final void expandPanel() {
        if (scoreLabelLayout.getVisibility() == View.VISIBLE) {
            // 选择标签列表视图已经被打开,只需要根据评分调整显示列表
            goodLabelLayout.setVisibility(scoreLevel < 4 ? View.GONE
                    : View.VISIBLE);
            badLabelLayout.setVisibility(scoreLevel < 4 ? View.VISIBLE
                    : View.GONE);

            labelTitle.setText(scoreLevel < 4 ? "哪里做得不够好？" : "哪里让你满意？");
        }
        // 如果可见高度已经等于总高度，则不需要动画，直接显示就OK
        int headerTextHeight = headerText.getHeight();
        if (headerTextHeight < 0) {
            headerTextHeight = 0;
        }
        // 要显示的标签总高
        float labelHeight = 0.0f;
        // The row count of the group that the level uses decides the height, even if that group is
        // currently hidden.
        if (scoreLevel < 4) {
            int remainLabelCount = 0;
            if (badLabelLayout.getChildCount() > 1) {
                // 行间距个数
                remainLabelCount = badLabelLayout.getChildCount() - 1;
            }
            // Each row is 32 high, and every row after the first adds a 16 gap. Example for 3 rows
            // at density 3: 3*96 + 2*48 = 384.
            labelHeight = badLabelLayout.getChildCount() * (32 * density)
                    + remainLabelCount * (16 * density);
        } else {
            int remainLabelCount = 0;
            if (goodLabelLayout.getChildCount() > 1) {
                // 行间距个数
                remainLabelCount = goodLabelLayout.getChildCount() - 1;
            }
            labelHeight = goodLabelLayout.getChildCount() * (32 * density)
                    + remainLabelCount * (16 * density);
        }

        // The target is header text height + baseHeight + label rows + 61, since the two 32 terms
        // cancel. Example at density 3 with a 40-pixel header and 2 rows: 40+165+240+183 = 628.
        float labelPanelOriginHeight = headerTextHeight + baseHeight
                + labelHeight + (61 * density) + (32 * density)
                - (32 * density);

        int oldHeight = panelLayout.getHeight();
        if (oldHeight < 0) {
            oldHeight = 0;
        }

        // When the height already equals the target, the groups and the label layout are shown at
        // once. Otherwise the height animates linearly over 200 and the attached listeners handle
        // each frame and the end.
        if (oldHeight != labelPanelOriginHeight) {
            ValueAnimator animator = ValueAnimator.ofFloat(oldHeight,
                    labelPanelOriginHeight);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ExpandUpdateListener(this));
            animator.addListener(new ExpandEndListener(this));
            animator.start();
        } else {
            goodLabelLayout.setVisibility(scoreLevel < 4 ? View.GONE
                    : View.VISIBLE);
            badLabelLayout.setVisibility(scoreLevel < 4 ? View.VISIBLE
                    : View.GONE);
            scoreLabelLayout.setVisibility(View.VISIBLE);

        }
        // The listener is told as soon as expansion starts, not when the animation ends.
        if (scoreViewStateListener != null) {
            scoreViewStateListener.onPanelExpanded();
        }
    }

    /**
     * 折叠面板
     */
    public void collapse() {
        // Does nothing while the label layout is GONE. Otherwise the panel height animates from
        // its current value down to 61.
        if (scoreLabelLayout.getVisibility() != View.GONE) {
            // 动画到可见高度
            ValueAnimator animator = ValueAnimator.ofFloat(panelLayout
                    .getHeight(), 61 * density);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new CollapseUpdateListener(this));
            animator.addListener(new CollapseEndListener(this));
            animator.start();

            // 是否有评分变化
            if (hasLabelChanged()) {
                // Changes are gathered only when a listener is set. The ids come from the group
                // the current level uses, so selections in the other group are never reported.
                if (scoreViewStateListener != null) {
                    selectedLabelIds.clear();
                    if (scoreLevel < 4) {
                        if (badLabels != null) {
                            for (int i = 0; i < badLabels.size(); i++) {
                                final ScoreLabel tmptLabel = badLabels.get(i);
                                if (tmptLabel != null && tmptLabel.selected) {
                                    // Ids go out as decimal strings, so id 12 becomes "12".
                                    selectedLabelIds.add(tmptLabel.id + "");
                                }
                            }
                        }
                    } else {
                        if (goodLabels != null) {
                            for (int i = 0; i < goodLabels.size(); i++) {
                                final ScoreLabel tmptLabel = goodLabels.get(i);
                                if (tmptLabel != null && tmptLabel.selected) {
                                    selectedLabelIds.add(tmptLabel.id + "");
                                }
                            }
                        }
                    }
                    // saveLabelState is not called here, so the baseline stays as it was until the
                    // next load or an explicit saveLabelState call.
                    scoreViewStateListener.onScoreChanged(kfId, scoreLevel,
                            selectedLabelIds);
                }
            }
        }
    }

    /**
     * 保存标签状态
     */
    public void saveLabelState() {
        // Resets the level baseline and copies the id and selected flag of every non-null label.
        // Null labels are left out of the snapshot.
        lastScoreLevel = scoreLevel;
        savedBadLabels.clear();
        if (badLabels != null) {
            for (int i = 0; i < badLabels.size(); i++) {
                if (badLabels.get(i) != null) {
                    savedBadLabels.add(new ScoreLabel(badLabels.get(i).id,
                            badLabels.get(i).selected));
                }
            }
        }
        savedGoodLabels.clear();
        if (goodLabels != null) {
            for (int i = 0; i < goodLabels.size(); i++) {
                if (goodLabels.get(i) != null) {
                    savedGoodLabels.add(new ScoreLabel(goodLabels.get(i).id,
                            goodLabels.get(i).selected));
                }
            }
        }
    }

    /**
     * 判断评分是否变化
     * 
     * @return 是否有变化
     */
    private boolean hasLabelChanged() {
        // 是否有评分变化
        boolean isLevelChanged = scoreLevel != lastScoreLevel;
        // Label selections are compared only when the level is unchanged, and only for the group
        // that level uses. The comparison is by position: saved entry i against live entry i.
        if (!isLevelChanged) {
            if (scoreLevel < 4) {
                if (badLabels != null && savedBadLabels != null) {
                    for (int i = 0; i < savedBadLabels.size(); i++) {
                        boolean selected = savedBadLabels.get(i).selected;
                        // A saved entry past the end of the live list is compared with itself, so
                        // it counts as unchanged. Example: saved [false, true] against live
                        // [false, false] differs at index 1, so the method returns true.
                        if (selected != (i < badLabels.size() ? badLabels
                                .get(i).selected : selected)) {
                            return true;
                        }
                    }
                }
            } else {
                if (goodLabels != null && savedGoodLabels != null) {
                    for (int i = 0; i < savedGoodLabels.size(); i++) {
                        boolean selected = savedGoodLabels.get(i).selected;
                        if (selected != (i < goodLabels.size() ? goodLabels
                                .get(i).selected : selected)) {
                            return true;
                        }
                    }
                }
            }
        }
        // When no label difference is found, the result is whether the level moved; going from 3
        // to 5, for example, returns true without checking any labels.
        return isLevelChanged;
    }
}
