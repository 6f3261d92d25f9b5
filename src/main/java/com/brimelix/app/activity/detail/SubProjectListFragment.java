/*
 * Shows one project's child projects in a paged list below a summary header. The project comes
 * from setProject and its id from the arguments. loadFirstPage and loadNextPage ask for 20 rows,
 * and both replies flow through deliverPage into showProjectPage, which updates the header figures
 * and replaces or appends items by page. Above API 10, a touch listener collapses the 50dp header
 * container during drags and expands it on release, using animators made in onAttach. onAttach
 * also sets the soft activity reference and the request handler; onDetach clears both.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.ChildrenProjectListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.BrimelixListView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 子项目列表
 */
public class SubProjectListFragment extends Fragment {

    private View rootView;
    private TopBarController titleBar;

    /**
     * The header animation listeners resize this; the animators drive its height between 0 and
     * headerHeight.
     */
    View headerContainer;
    private View headerBackground;
    private TextView incomeRateText, financingAmountText, investedAmountText, nameText, countText, amountLabel;
    /**
     * Total child count from the server; more pages can load while the adapter holds fewer items
     * than this.
     */
    private int totalCount;
    private SubProjectAdapter adapter;
    BrimelixListView listView;
    /**
     * Soft reference to the host activity, set in onAttach and cleared in onDetach; the back
     * listener checks get() before using it.
     */
    SoftReference activityRef;
    /**
     * Last page shown; loadNextPage asks for one past it, and showProjectPage uses it to skip
     * appending pages that are not newer.
     */
    private int pageNumber = 1;


    Project project;
    String projectId = "";

    private WeakActivityHandler handler;

    //动画
    ValueAnimator expandAnimator;
    /**
     * Both animators are created only above API 10 and stay null otherwise; the touch listener
     * that drives them is installed under the same check.
     */
    ValueAnimator collapseAnimator;
    /**
     * 50dp in pixels, e.g. 150 at density 3; used for the animator range and the blank list
     * footer.
     */
    private int headerHeight = (int) (50 * BrimelixApplication.getDensity());

    //获取第一页
    final void loadFirstPage() {
        // isMyInvestment is 1 only when a project is set and marked as invested. The request is
        // bound to handler, which is null after onDetach.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
      paramsMap.put("projectId", projectId + "");
        paramsMap.put("page", "1");
        paramsMap.put("isMyInvestment", (project != null && project.investmented) ? "1" : "0");
        paramsMap.put("rows", "20");
        ChildrenProjectListRequest request = new ChildrenProjectListRequest(handler, new SubProjectFirstPageCallback(this));
        request.sendRequest(paramsMap);
    }

    //获取下一页
    final void loadNextPage() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("projectId", projectId + "");
        // pageNumber itself moves only when the reply arrives, in showProjectPage.
        paramsMap.put("page", (pageNumber + 1) + "");
       paramsMap.put("isMyInvestment", (project != null && project.investmented) ? "1" : "0");
        paramsMap.put("rows", "20");
        ChildrenProjectListRequest request = new ChildrenProjectListRequest(handler, new SubProjectPageCallback(this));
        request.sendRequest(paramsMap);
    }

    //供回调类展示列表
    static void deliverPage(SubProjectListFragment fragment, ChildrenProjectListRequest response) {
        // Static bridge letting the callback classes reach the private showProjectPage.
        fragment.showProjectPage(response);
    }

    //展示列表
    private void showProjectPage(ChildrenProjectListRequest response) {
        // A null response is ignored entirely, leaving the list's loading state as it was.
        if (response == null) return;

            // Figures and items change only on success with the adapter built; the loading
            // indicators below are reset either way.
            if (response.success && adapter != null) {
               totalCount = response.total;
                countText.setText(totalCount + "");
                //剩余可投金额
                double alreadyInvestment = new BigDecimal("" + response.financingAmount).subtract(new BigDecimal("" + response.alreadyFinancing)).doubleValue();
                // While bidding, the header shows the remaining amount against the total raised;
                // otherwise only the total. For an invested user, the first text becomes their own
                // amount, and the second becomes the remaining amount while bidding or blank
                // otherwise.
                if(project!=null&&project.projectStatusEnum== LoanStatus.BIDDING) {
                    investedAmountText.setText("可投"+Utils.formatMoney(alreadyInvestment));
                    financingAmountText.setText("/融资"+ Utils.formatWan(response.financingAmount,false));
                }else{
                    investedAmountText.setText("");
                    financingAmountText.setText("融资"+ Utils.formatWan(response.financingAmount,false));
                }
                if(project!=null&&project.investmented){
                    investedAmountText.setText("我已投资"+ Utils.formatMoney(response.myInvestmentAmount));
                    if(project.projectStatusEnum!=LoanStatus.BIDDING){
                        financingAmountText.setText("");
                    }else{
                        financingAmountText.setText("/剩余可投"+ Utils.formatWan(alreadyInvestment,false));
                    }
                }
                // Page 1 replaces the items and a page beyond the last shown is appended. Any
                // other page, such as a repeated or late reply, adds nothing but still becomes
                // pageNumber.
                if (response.currentPage == 1) {
                    adapter.setItems(response.getItems());
                } else if (response.currentPage > pageNumber) {
                    adapter.addItems(response.getItems());
                }
               pageNumber = response.currentPage;
            }
            listView.finishLoadMore();
            // Load-more stays on while fewer items are shown than the total, e.g. 20 of 45 after
            // page 1.
            listView.setLoadEnable(adapter.getCount() < totalCount);
            listView.setEndFresh(response.httpSuccess);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are built only once and kept in rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_subproject_list_layout, null);
            //titlebar
            titleBar = new TopBarController(rootView);
            titleBar.setBackClickListener(new SubProjectBackListener(this));
            titleBar.setTextsAndVisibility("", "项目列表", "", TopBarVisibility.ShowLeft);
            //顶部容器
            headerContainer = ViewFinder.findChildView(rootView, R.id.fast_find_id_2);
            financingAmountText = (TextView) ViewFinder.findChildView(rootView, R.id.subProjectFinancingAmount_tv);
            investedAmountText = (TextView) ViewFinder.findChildView(rootView, R.id.subProjectAlreadyAmount_tv);
            //列表
            listView = (BrimelixListView) ViewFinder.findChildView(rootView, R.id.fast_find_id_1);
            listView.setDividerHeight(0);
            //头部
            View header = inflater.inflate(R.layout.fragment_subproject_list_head, null);
            amountLabel = (TextView) header.findViewById(R.id.fast_find_id_2);

            headerBackground = header.findViewById(R.id.fast_find_id_1);
            // The background image is tiled in both directions, not stretched.
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.touzi_img_xuxian);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            headerBackground.setBackgroundDrawable(drawable);
            incomeRateText = (TextView) ViewFinder.findChildView(header, R.id.subProjectListIncomeRate);
            nameText = (TextView) ViewFinder.findChildView(header, R.id.subProjectListName);
            countText = (TextView) ViewFinder.findChildView(header, R.id.subProjectListCount);
            listView.addHeaderView(header);
            //底部
            View footer = new View((Context) activityRef.get());
            footer.setLayoutParams(new AbsListView.LayoutParams(-1, headerHeight));
            adapter = new SubProjectAdapter(this, inflater);
            listView.setAdapter(adapter);
            listView.addFooterView(footer);
            listView.setFreshOrLoadListener(new SubProjectRefreshListener(this));
            //屏蔽底层
            rootView.setOnTouchListener(new SubProjectTouchBlocker(this));
            //动画
            if (Build.VERSION.SDK_INT > 10) {
                // ValueAnimator needs API 11, so drag-driven collapse and expand exist only where
                // onAttach made the animators.
                listView.setOnTouchListener(new SubProjectScrollTouchListener(this));
            }
            listView.setOnScrollListener(new SubProjectScrollListener(this));
        }
        // Arguments are reapplied on every call, not only when views are first built; a missing
        // topColorResId falls back to bar_orange.
        Bundle arguments = getArguments();
        if (arguments != null) {
            int topColorResourceId = arguments.getInt("topColorResId", R.color.bar_orange);
            titleBar.setBackgroundRes(topColorResourceId);
            projectId = arguments.getString("projectId");
        }
        // The header first shows the project's own figures, with investAmount as the user's share;
        // showProjectPage later overwrites them with server figures and myInvestmentAmount.
        if (project != null) {
            nameText.setText(project.getProjectName());
            amountLabel.setText(project.investmented ? "已投金额" : "可投金额");
            // The income rate is shown in orange through an HTML font tag.
            String iR = "年化收益<font color='#F95C06'>" + Utils.formatMoney(project.getIncomeRate()) + "%</font>丨" + project.getPeriod() + project.getCycleUnit();
            incomeRateText.setText(Html.fromHtml(iR));
                //剩余可投金额
                double alreadyInvestment = new BigDecimal("" + project.financingAmount).subtract(new BigDecimal("" + project.alreadyFinancing)).doubleValue();
                if(project.projectStatusEnum==LoanStatus.BIDDING) {
                    investedAmountText.setText("可投"+Utils.formatMoney(alreadyInvestment));
                    financingAmountText.setText("/融资"+ Utils.formatWan(project.financingAmount,false));
                }else{
                    investedAmountText.setText("");
                    financingAmountText.setText("融资"+ Utils.formatWan(project.financingAmount,false));
                }
                if(project.investmented){
                    investedAmountText.setText("我已投资"+ Utils.formatMoney(project.investAmount));
                    if(project.projectStatusEnum!=LoanStatus.BIDDING){
                        financingAmountText.setText("");
                    }else{
                        financingAmountText.setText("/剩余可投"+ Utils.formatWan(alreadyInvestment,false));
                    }
                }
        }
        //按系统版本选择首次加载方式
        if (Build.VERSION.SDK_INT > 10) {
            // Newer versions start with the list's head-peek call instead of calling loadFirstPage
            // directly; older ones load page 1 here.
            listView.animateHeadPeek();
        } else {
            loadFirstPage();
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The soft reference lets the activity be collected even while this fragment still holds
        // it.
        activityRef = new SoftReference(activity);
        //创建动画器
        if (Build.VERSION.SDK_INT > 10) {
            // Animators are created once and kept across reattachments; each runs for 160 ms,
            // collapse from headerHeight to 0 and expand back.
            if (collapseAnimator == null) {
                collapseAnimator = ValueAnimator.ofInt(headerHeight, 0);
                collapseAnimator.setDuration(160L);
                collapseAnimator.addUpdateListener(new HeaderShrinkListener(this));
            }
            if (expandAnimator == null) {
                expandAnimator = ValueAnimator.ofInt(0, headerHeight);
                expandAnimator.setDuration(160L);
                expandAnimator.addUpdateListener(new HeaderExpandListener(this));
            }
        }
        //创建处理器
        handler = new SubProjectHostHandler(this, activity);
    }

    /**
     * The header is filled from the project only if one is set by the time onCreateView runs;
     * without one, requests send isMyInvestment 0.
     */
    public void setProject(Project project) {
        this.project = project;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The activity reference is cleared and all queued handler work is dropped before the
        // handler is nulled, so later requests carry a null handler.
        activityRef.clear();
        //清空队列
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
