/*
 * Shows the user's asset breakdown in a pull-to-refresh list whose header holds the amounts and a
 * proportion bar. onCreate builds the views, fires the announcement request from initViews, draws
 * any cached asset at once and then asks for fresh asset details. refreshAsset takes that result
 * and later pull refreshes, and falls back to the cached asset when a request fails. Each redraw
 * in updateAssetViews is compared with the asset drawn last, and if a figure that feeds the bar
 * changed, the progress replay is posted on the shared handler 500 ms later. The two entry
 * animators take their duration and the bar its cut points from animateVisibleRows.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.AnnouncementInfoRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.FundsManagerProgressView;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 我的资产（资金管理）
 *
 */
public class AssetInformationActivity extends BaseActivity {
    /**
     * 通知
     */
    View notifyLayout;
    TextView noticeText;
    TopBarController titleBar;
    FundsManagerProgressView progressView;
    RelativeLayout fundsLayout;
    private BrimelixListView listView;
    private View headerView;
    private Button rechargeButton;
    private Button withdrawButton;

    /**
     * headview
     */
    private TextView totalAssetText;
    private TextView estimateIncomeText;
    private TextView pocketRegularText;
    private TextView availableText;
    private TextView pocketMoneyText;
    private TextView withdrawAmountText;
    private View amountProgressLayout;
    private View pocketRegularLayout;
    private View withdrawAmountLayout;
    /**
     * The asset currently drawn; updateAssetViews and animateVisibleRows read it without a null
     * check, so callers must set it to a non-null value first.
     */
    private AssetSummary asset = null;
    /** Runs the requests' callbacks and the delayed progress replay. */
    final WeakActivityHandler handler = requestHandler;

    public AssetInformationActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_ziji);
        // 初始化view
        initViews();
        // The listeners are attached once, here; the animator fields are already initialised
        // because field initialisers run before onCreate.
        alphaAnimator.addUpdateListener(new AssetAlphaUpdateListener(this));
        slideAnimator.addUpdateListener(new AssetSlideUpdateListener(this));
        slideAnimator.addListener(new AssetSlideAnimatorListener(this));
        // The funds block starts fully transparent and is faded in through the alpha animator's
        // listener; both animators wait 200 ms after being started.
        fundsLayout.setAlpha(0);
        alphaAnimator.setStartDelay(200);
        slideAnimator.setStartDelay(200);
        // 绑定点击事件
        bindClickListeners();
        titleBar = new TopBarController(this);
        titleBar.setTitles("", "我的资产", "账单", TopBarVisibility.ShowLeft);
        titleBar.setLeftListener(new AssetTitleLeftListener(this));
        // The cached asset is drawn before the request returns, so the header is filled while the
        // fresh data loads.
        asset = BrimelixApplication.getCachedAsset();
        if (asset != null) {
            updateAssetViews();
        }
        titleBar.setRightListener(new AssetTitleRightListener(this));
        titleBar.refresh();
        GetAssetDetailRequest accoutQueryRequest = new GetAssetDetailRequest(handler, new AssetQueryCallback(this));
        accoutQueryRequest.execute(null);
    }

    void refreshAsset(GetAssetDetailRequest result) {
        // A null context or a null result leaves the views untouched.
        if (context == null || result == null) {
            return;
        }
        if (listView != null) {
            // The list's refresh header is closed on every result, with the request's success flag
            // passed through.
            listView.setEndFresh(result.success);
        }
        if (result.success) {
            asset = result.getItems();
            if (asset != null) {
                updateAssetViews();
            }
        } else {
            // 在资产获取失败时显示之前的资产数据
            asset = BrimelixApplication.getCachedAsset();
            if (asset != null) {
                updateAssetViews();
            }
        }
    }

    /**
     * The asset drawn last, kept only to decide whether the progress bar must be replayed.
     */
    private AssetSummary lastAsset = null;

    private void updateAssetViews() {
        totalAssetText.setText(Utils.formatMoney(asset.getTotalAsset()));
        estimateIncomeText.setText(Utils.formatMoney(asset.estimateIncome));
        pocketRegularText.setText(Utils.formatMoney(asset.pocketRegular.getAmount()));
        availableText.setText(Utils.formatMoney(asset.getAvailable()));
        // The pocket money line shows two fields summed: pocketMoney.available 100 and
        // autoInvest.amount 50 display as one formatted 150.
        pocketMoneyText.setText(Utils.formatMoney(asset.pocketMoney.available + asset.autoInvest.amount));
        withdrawAmountText.setText(Utils.formatMoney(asset.withdrawAmount));

        // Rows are hidden rather than shown with zero: the withdraw row needs a positive amount,
        // the progress block a positive total, and the regular pocket row an opened product.
        withdrawAmountLayout.setVisibility(asset.withdrawAmount > 0 ? View.VISIBLE : View.GONE);
        amountProgressLayout.setVisibility(asset.getTotalAsset() > 0 ? View.VISIBLE : View.GONE);
        pocketRegularLayout.setVisibility(asset.pocketRegular.opened ? View.VISIBLE : View.GONE);

        // On the first draw lastAsset is null, so the replay always runs; afterwards it runs only
        // when one of these compared figures differs.
        boolean refreshProgressView = lastAsset == null || lastAsset.getTotalAsset() != asset.getTotalAsset()
                || lastAsset.estimateIncome != asset.estimateIncome || lastAsset.getAvailable() != asset.getAvailable()
                || (lastAsset.pocketMoney.available + lastAsset.autoInvest.amount) != (asset.pocketMoney.available + asset.autoInvest.amount)
                || lastAsset.pocketRegular.getAmount() != asset.pocketRegular.getAmount();
        lastAsset = asset;
        if (refreshProgressView) {
            handler.postDelayed(new AssetProgressRunnable(this), 500);
        }
    }

    /**
     * 初始化VIEWS
     */
    private void initViews() {
        notifyLayout = findViewById(R.id.fragment_purse_notify_layout);
        noticeText = findChildView(notifyLayout, R.id.fast_find_id_1);
        AnnouncementInfoRequest request = new AnnouncementInfoRequest(handler, new PurseNotifyCallback(this));
        request.execute(null);
        rechargeButton = (Button) findViewById(R.id.btn_zijin_chongzhi);
        withdrawButton = (Button) findViewById(R.id.btn_zijin_tixian);
        listView = (BrimelixListView) findViewById(R.id.activity_funds_manage_list);
        headerView = getLayoutInflater().inflate(R.layout.activity_funds_manager_root_layout,
                null);

        totalAssetText = (TextView) headerView.findViewById(R.id.tv_TotalAsset);
        estimateIncomeText = (TextView) headerView.findViewById(R.id.tv_EstimateIncome);
        pocketRegularText = (TextView) headerView.findViewById(R.id.tv_pocketRegularMoney);
        availableText = (TextView) headerView.findViewById(R.id.tv_Available);
        pocketMoneyText = (TextView) headerView.findViewById(R.id.tv_pocketMoney);
        withdrawAmountText = (TextView) headerView.findViewById(R.id.tv_withdrawAmount);

        amountProgressLayout = headerView.findViewById(R.id.tv_amountProgress_layout);
        pocketRegularLayout = headerView.findViewById(R.id.tv_pocketRegular_layout);
        withdrawAmountLayout = headerView.findViewById(R.id.tv_withdrawAmount_layout);

        progressView = viewFinder.find(headerView, R.id.activity_funds_progress);
        fundsLayout = viewFinder.find(headerView, R.id.activity_funds_layout);
        listView.addHeaderView(headerView);
        listView.setAdapter(null);
        listView.setFreshOrLoadListener(new AssetRefreshListener(this));

        listView.setHeadBackgroundColor(BrimelixApplication
                .getColorValue(R.color.common_orange_m));
        listView.setPullLoadMoreDelta(0);
        listView.disableLoadMore();
        listView.setHeadTextColor(Color.WHITE);
        listView.setDividerHeight(0);
    }

    /**
     * 按钮点击事件
     */
    private void bindClickListeners() {
        rechargeButton.setOnClickListener(clickListener);
        withdrawButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new AssetButtonClickListener(this);

    // 资金进入动画
    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1.1f);
    /**
     * Each visible row adds stepHeight to the slide, minus rowOffset of overlap for every row
     * after the first (see animateVisibleRows).
     */
    int stepHeight = 240;
    int rowOffset = 84;
    /**
     * 50 dp converted to pixels.
     */
    float marginPx = BrimelixApplication.getDensity() * 50;
    ValueAnimator slideAnimator = ValueAnimator
            .ofInt(0, stepHeight);
    /**
     * Maps a row's position among the visible children to its index in the layout.
     */
    SparseArray<Integer> visibleChildIndexes = new SparseArray<Integer>();

    /**
     * Finds the layout's visible rows, computes each series' share of the asset for the bar, and
     * sizes both animators to the number of rows; asset must be non-null.
     */
    private void animateVisibleRows(RelativeLayout layout) {
        if (layout == null)
            return;
        visibleChildIndexes.clear();
        int childCount = layout.getChildCount();
        int visibleCount = 0;
        // Example: children 0, 1, 2 with child 1 gone give entries 0→0 and 1→2 and a visibleCount
        // of 2.
        for (int i = 0; i < childCount; i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleChildIndexes.append(visibleCount++, i);
            }
        }
        if (visibleCount == 0) {
            return;
        }
        // Negative amounts count as zero, so no share can be negative.
        double freezeAmount = Math.max(0, asset.freeze);
        double autoInvoAmount = Math.max(0, asset.pocketMoney.available + asset.autoInvest.amount);
        double pocketRegularAmount = Math.max(0, asset.pocketRegular.getAmount());
        double availableAmount = Math.max(0, asset.getAvailable());
        double sum = autoInvoAmount + availableAmount + freezeAmount;
        // Four series (frozen, pocket money with auto invest, regular pocket, available); without
        // an opened regular pocket only three are counted.
        int seriesCount = 4;
        if (asset.pocketRegular.opened) {
            sum += pocketRegularAmount;
        } else {
            seriesCount--;
        }
        // An all-zero total becomes 1 so the divisions below stay defined; every share then rises
        // to the 4% floor.
        if (sum == 0) {
            sum = 1;
        }
        // Each share is held between 4% and this ceiling so every series keeps a visible sliver:
        // 0.88 with four series, 0.92 with three.
        float maxProportion = 1f - .04f * (seriesCount - 1);
        float availableProportion = (float) Math.min(
                Math.max(availableAmount / sum, .04f), maxProportion);
        float pocketRegularProportion = 0;
        if (asset.pocketRegular.opened) {
            pocketRegularProportion = (float) Math.min(
                    Math.max(pocketRegularAmount / sum, .04f), maxProportion);
        }
        float autoInvoProportion = (float) Math.min(Math.max(autoInvoAmount
                / sum, .04f), maxProportion);
        float freezeProportion = (float) Math.min(Math.max(freezeAmount / sum,
                .04f), maxProportion);
        // The first three slots are running totals, i.e. cut points along the bar, and the last is
        // the available share alone. Example: frozen 0, pocket 100, no regular pocket, available
        // 300 give sum 400, shares 0.04, 0.25, 0, 0.75 and the array [0.04, 0.29, 0.29, 0.75].
        float proportion[] = new float[4];
        proportion[0] = freezeProportion;
        proportion[1] = freezeProportion + autoInvoProportion;
        proportion[2] = freezeProportion + autoInvoProportion
                + pocketRegularProportion;
        proportion[3] = availableProportion;
        progressView.setProportion(proportion);
        // Three visible rows give 240 × 3 − 84 × 2 = 552; one row gives 240.
        int duration = stepHeight * visibleCount - rowOffset
                * (visibleCount - 1);
        // The same number is the slide's end value and, in milliseconds, the duration of both
        // animators, so the fade and the slide finish together.
        slideAnimator.setIntValues(0, duration);
        slideAnimator.setDuration(duration);
        alphaAnimator.setDuration(duration);

    }
}
