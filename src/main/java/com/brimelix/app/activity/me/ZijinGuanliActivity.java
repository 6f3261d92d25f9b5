/*
 * Funds screen with a pull-to-refresh list whose header shows asset totals, plus recharge and
 * withdraw buttons. onCreate builds the header and list, shows any asset summary cached in
 * BrimelixApplication at once, then sends a GetAssetDetailRequest. loadFundsData takes the
 * response, ends the refresh and redraws the header from the new data or, on failure, from the
 * cached summary. Both buttons first send users with verifyState 1 to RealNameUploadActivity and
 * show the blacklist dialog for malicious users, and only otherwise open ChongzhiActivity or
 * TixianActivity.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.activity.main.TixianActivity;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class ZijinGuanliActivity extends BaseActivity implements View.OnClickListener {
    private Button rechargeButton;
    private Button withdrawButton;
    private View headerView;
    private BrimelixListView fundsListView;
    private TextView totalAssetText;
    private TextView totalIncomeText;
    private TextView estimateIncomeText;
    private TextView frozenText;
    private TextView availableText;
    private TextView pocketMoneyText;
    private TextView totalInvestmentText;
    private BitmapDrawable dashedDrawable;
    /**
     * Summary currently shown; it stays null until the cache or a response supplies one, and
     * runStartupTasks reads it.
     */
    private AssetSummary account = null;

    private Context context = this;

    /**
     * Does nothing for a null response or a cleared currentActivity. Example: a failed response
     * with a cached summary still redraws the header from that cache; with neither, the previous
     * values stay on screen.
     */
    void loadFundsData(GetAssetDetailRequest response) {
        if (this.currentActivity != null && response != null) {
            if (fundsListView != null) {
                // The refresh indicator ends with the response's success flag.
                fundsListView.setEndFresh(response.success);
            }
            if (response.success) {
                account = response.getItems();
                if (account != null) {
                    runStartupTasks();
                }
            } else {
                account = BrimelixApplication.getAssetDetail();
                if (account != null) {
                    runStartupTasks();
                }
            }
        }
    }

    /**
     * Requires a non-null account with non-null pocketMoney, and the views bound by
     * dismissDialogs. Each amount goes through Utils.formatMoney, and the empty-string prefix
     * turns the result into text.
     */
    private void runStartupTasks() {
        totalAssetText.setText("" + Utils.formatMoney(account.getTotalAsset()));
        totalIncomeText.setText("" + Utils.formatMoney(account.getTotalIncome()));
        estimateIncomeText.setText("" + Utils.formatMoney(account.getEstimateIncome()));
        totalInvestmentText.setText("" + Utils.formatMoney(account.getTotalRechargeAmount()));
        frozenText.setText("" + Utils.formatMoney(account.getFreeze()));
        availableText.setText("" + Utils.formatMoney(account.getAvailable()));
        pocketMoneyText.setText("" + Utils.formatMoney(account.pocketMoney.available));
    }

    /**
     * Must run before runStartupTasks and bindClickListeners, which use the views found here.
     */
    private void dismissDialogs() {
        dashedDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.touzi_img_xuxian);
        // Repeat tiling draws the dashed bitmap across the whole line instead of stretching one
        // copy.
        dashedDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        rechargeButton = (Button) this.findViewById(R.id.btn_zijin_chongzhi);
        withdrawButton = (Button) this.findViewById(R.id.btn_zijin_tixian);

        fundsListView = (BrimelixListView) this.findViewById(R.id.activity_funds_manage_list);

        // The header is inflated without a parent and added to the list, so its text views are
        // found through headerView, not the activity.
        headerView = getLayoutInflater().inflate(R.layout.activity_funds_manager_root_layout, null);
        totalAssetText = (TextView) headerView.findViewById(R.id.tv_TotalAsset);
        totalIncomeText = (TextView) headerView.findViewById(R.id.tv_TotalIncome);
        estimateIncomeText = (TextView) headerView.findViewById(R.id.tv_EstimateIncome);
        totalInvestmentText = (TextView) headerView.findViewById(R.id.tv_TotalInvestment);
        frozenText = (TextView) headerView.findViewById(R.id.tv_Freeze);
        availableText = (TextView) headerView.findViewById(R.id.tv_Available);
        pocketMoneyText = (TextView) headerView.findViewById(R.id.tv_pocketMoney);

        View xuxianView = headerView.findViewById(R.id.xuxian_line_view);
        xuxianView.setBackgroundDrawable(dashedDrawable);
        fundsListView.addHeaderView(headerView);
        // With no adapter, the list shows only the header and its pull refresh.
        fundsListView.setAdapter(null);

        fundsListView.setFreshOrLoadListener(new ZijinGuanliDialogCallback(this));
        fundsListView.setHeadBackgroundColor(Color.parseColor("#ff973a"));
        fundsListView.setPullLoadMoreDelta(0);
        fundsListView.startHeadRefresh();
        fundsListView.setHeadTextColor(Color.WHITE);
        fundsListView.setDividerHeight(0);
    }

    private void bindClickListeners() {
        rechargeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    /**
     * A break inside the checks leaves activityClass null, so neither the analytics event nor the
     * target screen follows. An exception in the checks is printed and the normal path continues.
     */
    @Override
    public void onClick(View v) {
        Class<?> activityClass = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_zijin_chongzhi:
                try {
                    // verifyState 1 diverts to RealNameUploadActivity before the blacklist check
                    // is reached.
                    if (BrimelixApplication.getUserInfo() != null && BrimelixApplication.getUserInfo().settings.verifyState == 1) {
                        intent = new Intent(this, RealNameUploadActivity.class);
                        startActivity(intent);
                        break;
                    }
                    if (BrimelixApplication.getUserInfo() != null && BrimelixApplication.getUserInfo().settings.maliciousUser) {
                        blacklistDialog.reset();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsHelper.onEvent(context, "me_recharge");
                activityClass = ChongzhiActivity.class;
                break;
            case R.id.btn_zijin_tixian:
                try {
                    if (BrimelixApplication.getUserInfo() != null && BrimelixApplication.getUserInfo().settings.verifyState == 1) {
                        intent = new Intent(this, RealNameUploadActivity.class);
                        startActivity(intent);
                        break;
                    }
                    if (BrimelixApplication.getUserInfo() != null && BrimelixApplication.getUserInfo().settings.maliciousUser) {
                        blacklistDialog.reset();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsHelper.onEvent(context, "me_extract");
                activityClass = TixianActivity.class;
                break;
        }
        // Reached with a class set only when both checks passed or threw.
        if (activityClass != null) {
            intent = new Intent(this, activityClass);
            startActivity(intent);
        }
    }

    /**
     * Handler given to GetAssetDetailRequest in onCreate, built with this activity for both
     * constructor arguments.
     */
    WeakActivityHandler callback = new ZijinGuanliHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_ziji);
        dismissDialogs();
        bindClickListeners();
        TopBarController navigationBar = new TopBarController(this);
        navigationBar.setTextsAndVisibility("", "资金管理", "", TopBarVisibility.ShowLeft);
        navigationBar.setBackClickListener(new ZijinGuanliBackListener(this));
        // The cached summary fills the header before the network request returns.
        account = BrimelixApplication.getAssetDetail();
        if (account != null) {
            runStartupTasks();
        }
        View tradeRecordBtn = this.findViewById(R.id.activity_me_zijin_top_right);
        tradeRecordBtn.setOnClickListener(new TradeRecordClickListener(this));
        // Sent only after the cached summary is shown, so its response can overwrite those values.
        new GetAssetDetailRequest(callback, new ZijinGuanliCallback(this)).sendRequest(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
