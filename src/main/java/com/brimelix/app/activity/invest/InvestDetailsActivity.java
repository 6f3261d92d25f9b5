/*
 * Shows the detail screen for one investment project and lets the user start investing, view
 * repayment and risk data, browse the investor ranking and share the project. onCreate reads the
 * serialized Project extra and fixes two modes from it: collection mode for any non-NORMAL
 * subtype, and owned mode when the project is already invested. initViews builds the screen for
 * that mode, and then onNewIntent renders the passed copy through updateProjectView and sends the
 * network requests. Each handle method takes the response type its request builds, stores the
 * server copy in fallbackProject and re-renders. The shared state is the two Project fields, the
 * rank paging counters and the single-use polygon flag, so initViews must run before anything that
 * touches views.
 */
package com.brimelix.app.activity.invest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.adapter.InvestListAdapter;
import com.brimelix.app.activity.adapter.ViewListPagerAdapter;
import com.brimelix.app.activity.detail.InvestRecordFragment;
import com.brimelix.app.activity.detail.ProjectMaterialFragment;
import com.brimelix.app.activity.detail.RepaymentPlanFragment;
import com.brimelix.app.activity.detail.SubProjectListFragment;
import com.brimelix.app.activity.detail.WebFragment;
import com.brimelix.app.api.request.ProjectDetailRequest;
import com.brimelix.app.api.request.ProjectInfoRequest;
import com.brimelix.app.api.request.ProjectInvestmentListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.BitmapCodec;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.event.ShareLibProxy;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.model.InvestmentRecord;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.LoanType;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.ProjectReward;
import com.brimelix.app.model.ProjectType;
import com.brimelix.app.model.RepaymentPlan;
import com.brimelix.app.model.ScoreInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.ImageBrowser;
import com.brimelix.app.view.InvestItemImageView;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.PolygonView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.SharePopupWindow;
import com.brimelix.app.view.vertical.VerticalViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener only for the share actions: onClick reacts to the five share ids and
 * the cancel id, and ignores every other view.
 */
public class InvestDetailsActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Kept as a field so resource lookups and analytics calls can use the activity without writing
	 * this each time.
	 */
	Context context = this;
	
	private LayoutInflater inflater;
	TopBarController topBarController;
	
	ViewPager centerPager;
	/**
	 * Static unit labels that are shared by every instance. Each holds one character, and
	 * updateProjectView appends them behind the countdown numbers. SpannableStringBuilder.append
	 * copies spans into the target, so these originals are never changed.
	 */
	private static SpannableStringBuilder dayUnit = new SpannableStringBuilder("天");
	private static SpannableStringBuilder hourUnit = new SpannableStringBuilder("时");
	private static SpannableStringBuilder minuteUnit = new SpannableStringBuilder("分");
	private static SpannableStringBuilder secondUnit = new SpannableStringBuilder("秒");
	static {
		// Each label is one character long, so the span from length-1 to length covers the whole
		// label and renders it at 14dip (the true flag means dip). The number beside it keeps the
		// view's own text size.
		dayUnit.setSpan(new AbsoluteSizeSpan(14, true), dayUnit.length() - 1, dayUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		hourUnit.setSpan(new AbsoluteSizeSpan(14, true), hourUnit.length() - 1, hourUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		minuteUnit.setSpan(new AbsoluteSizeSpan(14, true), minuteUnit.length() - 1, minuteUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		secondUnit.setSpan(new AbsoluteSizeSpan(14, true), secondUnit.length() - 1, secondUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Message code for the bidding countdown tick. updateProjectView removes any pending tick
	 * before posting a new one 1000 ms later, so at most one tick is queued. onDestroy removes it.
	 */
	private final int refreshWhat = 32;
    /**
     * Second message code. In this class it is only removed in onDestroy.
     */
    private final int rankWhat = 48;
    private int lastSelectedTab = 0;
	
	private int defaultVisibility = View.INVISIBLE;
	private boolean isNeedRefresh = true;
    private boolean isNeedRank = true;
	
	/**
	 * The project currently rendered. It starts as the intent extra and is replaced by the server
	 * copy in the handle methods, but only while its investmented flag is false.
	 */
	Project project = null;
	/**
	 * The latest copy returned by the server. The repayment, risk, detail-section and income-time
	 * views read it first, and drawPolygon prefers its scores over those of project.
	 */
	private Project fallbackProject = null;
	
	/**
	 * Raw list of the four second-page tab labels. Their Integer tags 0 to 3 are what selectTab
	 * compares against.
	 */
	private List tabViews = new ArrayList();
	
	/**
	 * Built from an int extra, so it holds "-1" when the intent carries no projectId.
	 */
	String projectId = "";
	boolean showSpecial = true;
	
	boolean isFirstLoad = true;
	
	/**
	 * Index into dividerViews of the last visible section divider. showProjectDetails sets it when
	 * it hides that divider.
	 */
	int lastExpandedIndex = -1;
	/**
	 * Together with the next two lists, these are parallel lists filled in initViews in the same
	 * order: score, introduce, person, work, house, company. Index i refers to the same section in
	 * all three.
	 */
	List<View> detailLayouts = new ArrayList<View>();
	List<View> arrowViews = new ArrayList<View>();
	List<View> dividerViews = new ArrayList<View>();

	/**
	 * Status wording chosen by the switch in updateProjectView. It is later shown as the project
	 * state in collection mode and in the introduce section.
	 */
	private String statusLabel = "";
	/**
	 * Single-use flag. drawPolygon clears it on its first call whatever the outcome, so at most
	 * one PolygonView, middle or bottom, is ever filled per activity instance.
	 */
	private boolean needsPolygonDraw = true;
	
	/**
	 * Rank paging state. rankPage is the highest page accepted by handleRankList, rankRows is the
	 * page size sent with the first request, and rankTotal is the server's record count, which
	 * sets the load-more footer.
	 */
	int rankPage = 1;
	int rankRows = 20;
	int rankTotal = 0;

    private String shareTitle = "";
    private String shareContent = "";
    private String shareLink = "";
    private String shareImage = "";

    private Rect tempRect1 = new Rect();
    private Rect tempRect2 = new Rect();

	boolean hasLoadedRank = false;
	boolean isCollectionMode = false;
	boolean isOwnedProject = false;
	/**
	 * pageMark of the last ranking record received. handleRankList updates it and onNewIntent
	 * resets it to 0.
	 */
	int lastRankSerial = 0;
	
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	
	View imagePreviewLayout;
	
	/**
	 * Passed as the context of every request that this class sends.
	 */
	WeakActivityHandler requestContext = new InvestDetailsHandler(this, this);
	
	private OnClickListener detailClickListener = new EmptyClickListener(this);
	
	boolean isRefreshing = false;

	View.OnTouchListener pagerTouchListener = new ListTopTouchListener(this);
	View.OnTouchListener itemTouchListener = new DelegateTouchListener(this);
	OnClickListener tabClickListener = new ProIntroClickListener(this);
	
	/**
	 * Target for the countdown tick posted by updateProjectView. onDestroy clears all its
	 * messages.
	 */
	final Handler uiHandler = new InvestDetailsUiHandler(this);
	/**
	 * Measured lazily by loadImages on its first non-empty call. imageSize is derived from it so
	 * that three thumbnails fit in one row.
	 */
	private int screenWidth = 0;
	private int imageSize = 0;
	/**
	 * Width of the gap between thumbnails: 12dp converted to pixels with the application density.
	 * For example, 36 px at density 3.
	 */
	private int imageGap = (int) (12 * BrimelixApplication.getDensity());
	
	VerticalViewPager verticalPager;
	View headView;//第一页(项目详情页)的head view
	ListView headListView;
	ListView secondListView;
	ImageBrowser loadingView;
	private View middleView;
	View specialView;
	private View emptyGrayView;
	private View secondPageView;

    private View topTabView;
	private View rankListTitle;
	private View rankHeadView;
	private LinearLayout footerLayout;
	private TextView rankFirstTitle;
	private TextView rankSecondTitle;
	private TextView rankThirdTitle;
	private CircleCorlorTextView rankFirstAmount;
	private CircleCorlorTextView rankSecondAmount;
	private CircleCorlorTextView rankThirdAmount;
    private View rankTopDivider;

	//第一页
    private RelativeLayout biddingHeadLayout;//竞标中header
	private TextView biddingCenterText;//中间
	private TextView biddingHintText;
	private TextView incomeRateHead;//收益率
	private TextView deadlineHead;//期限
	private CircleCorlorTextView biddingProgressBack;
    private CircleCorlorTextView biddingProgress;
	
	private ImageView calculatorButton;
	private OneClickButton investButton;
	private View investLayout;
	private TextView detailIncomeRate;//收益率
	private TextView periodHead;//期限
	private TextView insureText;
	private TextView goalText;//融资目标
	
	private TextView statusText;//状态文字
	private ImageView statusBackCircle;//状态背景圆圈
	private InvestItemImageView statusImage;//状态图片
	private TextView percentageText ;//百分比
	private RelativeLayout headLayout;//顶部的背景
	private BitmapDrawable dottedLineDrawable;
	private RelativeLayout scoreMiddleLayout;//风控分数的view
	private LinearLayout scoreEmptyLayout;//空风控分数的view
	private PolygonView middlePolygon;

    private TextView giveExpFlag;
    private Animation giveAnimation;

	private View startTimeLayout;//开始日期layout
	private View upLayout;
	private TextView startTimeText;//开始时间
	private TextView endTimeText;//结束日期
	private TextView startTitle;//开始标题
	private TextView endTitle;//结束标题
	private View investEndLayout;
	private TextView investEndTimeText;//投资结束时间
	private View fullLayout;
	private TextView investedAmount;//已投金额
	private TextView investedGain;
	private TextView investedGainTitle;
	private View repayLayout;//还款layout
	private TextView repayTitle;
	private TextView repayAmount;
	private View repayAmountLayout;//还款金额载体
	private TextView repayAmount1;//投资金额
	private TextView repayAmount2;//已获收益
	private TextView repayAmount3;//预计收益
	private CircleCorlorTextView repayProgress;//还款时间进度ring
	private TextView projectNameText;//中间项目名称

	//第二页
	private View projectItem1;
	private View projectItem2;
	private View projectItem3;
	private View projectItem4;
	
	private TextView projectName2;
	private TextView incomeRate2;
	private TextView itemTitle;
	private TextView biddingTime;
	private TextView projectAmount;
	private TextView startTime2;
	private TextView repaymentText;
	private TextView incomeTime;
	private TextView projectState;
	private TextView projectDescription;
	private ImageView itemImage;
	InvestRecordFragment detailFragment1;
	RepaymentPlanFragment detailFragment2;
	ProjectMaterialFragment detailFragment3;
	WebFragment detailFragment4;
	SubProjectListFragment detailFragment5;
    FragmentManager fragmentManager;
	
	int projectStatusCode;
	
    private View projectView; //项目介绍
    private View riskView; //风控信息
    private View repaymentView; //还款计划
    private View documentView; //投资列表
    
    private TextView proName; //项目名称
    private TextView loanPurpose; //借款用途
    private TextView incomeRateText; //年化收益率
    private TextView financingAmount; //融资金额
    private TextView beginDate;
    private TextView periodText; //借款期限
    private TextView repaymentTypeText; //还款方式
    private TextView projectStatusText; //当前状态
    
    private TextView realName; //真实姓名
    private TextView gender; //性别
    private TextView idNumber; //身份证号
    private TextView maritalStatus; //婚姻状况
    private TextView education; //教育情况
    private TextView domicilePlace; //户籍地址
    private TextView presentAddress; //现居住地址
    
    private TextView companyType; //所在行业
    private TextView jobPosition; //在职职位
    private TextView monthIncome; //月收入
    
    private TextView houseAddress; //地址
    private TextView buyingPrice; //买价
    private TextView houseArea; //面积
    private TextView evaluateText; //评估值
    
    private TextView registNo; //营业执照
    private TextView registTime; //成立年份
    private TextView registeredCapital; //注册资本
    private TextView lastYearCash; //上年营收
    
    private ImageView scoreArrow;
    private ImageView introduceArrow;
    private ImageView personArrow;
    private ImageView workArrow;
    private ImageView houseArrow;
    private ImageView companyArrow;
    
    private RelativeLayout scoreLayout;
    private RelativeLayout introduceLayout;
    private RelativeLayout personLayout;
    private RelativeLayout workLayout;
    private RelativeLayout houseLayout;
    private RelativeLayout companyLayout;
    
    private RelativeLayout scoreDetailsLayout;
    private RelativeLayout introduceDetailsLayout;
    private RelativeLayout personDetailsLayout;
    private RelativeLayout workDetailsLayout;
    private RelativeLayout houseDetailsLayout;
    private RelativeLayout companyDetailsLayout;
    
    private View scoreLine;
    private View introduceLine;
    private View personLine;
    private View workLine;
    private View houseLine;
    private View companyLine;
    
    PolygonView bottomPolygon;
    
    private TextView repaymentType2;
    private TextView realName2;
    private TextView repaymentCount;
    private TextView repaymentList;
    private TextView repaymentDate;
    private TextView repaymentDateText;
    private TextView riskInformationText;
    private LinearLayout imageContainer;
    ListView rankListView;
	InvestListAdapter rankAdapter;
	
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	
	Animation slideInAnimation;
	private Animation slideOutAnimation;
	
	RelativeLayout availablePayLayout;
	RelativeLayout pocketMoneyPayLayout;
	TextView balanceAvailable;
	TextView balanceTitle;
	ImageView balanceArrow;
	TextView pocketMoney;
	TextView pocketTitle;
	ImageView pocketArrow;
	View payWayLayout;
	LinearLayout noNetLayout;
	Animation rotateUpAnimation;
	Animation rotateDownAnimation;
	
	OnClickListener investClickListener = new InvestClickListener(this);
	OnClickListener payClickListener = new PayWayClickListener(this);
	
	/**
	 * Popup created in onCreate with this activity passed twice. onClick dismisses it on the
	 * cancel id.
	 */
	SharePopupWindow shareDialog;
	
	public InvestDetailsActivity() {
		super();
	}
	

	/**
	 * Handles the single-project detail response. It hides the loading dialog, switches between
	 * the content and the no-network layout, and when the server returns a project it updates the
	 * middle score area, may adopt the server copy as project, and always fills the second-page
	 * data through showRepayInfo.
	 */
	void handleProjectInfo(ProjectDetailRequest response) {
		
		// A null response returns before loadingDialog.hide(), so the dialog stays up in that
		// case.
		if (response == null) {
			return;
		}
		loadingDialog.hide();
		
		// On failure the no-network layout replaces the content and the tab strip is removed with
		// GONE, so the user cannot switch tabs of an empty page.
		if(response.success) {
			noNetLayout.setVisibility(View.INVISIBLE);
            topTabView.setVisibility(View.VISIBLE);
			
			fallbackProject = response.getItems();
			
			if (fallbackProject != null) {
				try {
					// Only a bidding project gets the middle score area here. It shows the polygon
					// when the server sent at least one score and the empty placeholder otherwise.
					// drawPolygon may still return early if a draw already happened.
					if(fallbackProject.projectStatusEnum == LoanStatus.BIDDING) {
						scoreMiddleLayout.setVisibility(View.VISIBLE);
						
						if(fallbackProject != null && fallbackProject.scoreList != null && fallbackProject.scoreList.scores != null && fallbackProject.scoreList.scores.size()>0) {
							scoreEmptyLayout.setVisibility(View.GONE);
							
							middlePolygon.setVisibility(View.VISIBLE);
							
							drawPolygon(middlePolygon);
						} else {
							middlePolygon.setVisibility(View.GONE);
							scoreEmptyLayout.setVisibility(View.VISIBLE);
						}
						
					}
					
					// The server copy is adopted only when an intent project exists and is not
					// marked as invested. updateProjectView sets that flag to false for owned
					// projects, so they are adopted too. The intent copy's investmented and
					// parentProjectId are carried over so the server copy keeps them.
					if (project != null && !project.investmented) {
						fallbackProject.investmented = project.investmented;
						fallbackProject.parentProjectId = project.parentProjectId;
						project = fallbackProject;
						
						// 刷新界面
						updateProjectView();
						
						// The flag was just copied from a false value, so the broadcast is sent
						// whenever this branch runs. It carries the refreshed project as a
						// serializable extra under the key "project".
						if(!project.investmented) {
							Intent myIntent = new Intent("update_invest_item_broadcast");
							myIntent.putExtra("project", project);
							LocalBroadcastHelper.sendBroadcast(myIntent);
						}
						
					}
					// Runs whether or not the project was replaced, so the repayment, risk and
					// detail sections always show the server copy.
					showRepayInfo();
				} catch (Exception e) {
					e.printStackTrace();
					logError(e, "InvestDetailsActivity.loadProjectInfo()");
				}
			}
		} else {
			noNetLayout.setVisibility(View.VISIBLE);
            topTabView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Handles the collection-mode response. It mirrors handleProjectInfo but copies no fields from
	 * the intent copy, so the server copy's own investmented flag decides whether the broadcast is
	 * sent.
	 */
	void handleProjectDetail(ProjectInfoRequest response) {
		if (response == null) {
			return;
		}
		loadingDialog.hide();
		
		if (response.success) {
			fallbackProject = response.project;
			if (fallbackProject != null) {
				if (project != null && !project.investmented) {
					project = fallbackProject;
					updateProjectView();
					if(!project.investmented) {
						Intent myIntent = new Intent("update_invest_item_broadcast");
						myIntent.putExtra("project", project);
						LocalBroadcastHelper.sendBroadcast(myIntent);
					}
				}
				
				// Shown even when the intent copy was invested and not replaced, because the
				// income start text is read from fallbackProject.
				showIncomeTime();
			}
		}
	}
	
	/**
	 * Merges one page of investment records into the rank adapter and fills the top-three header
	 * from the response footer. Page 1 replaces the list, a higher page than the last accepted one
	 * is appended, and a repeated or older page is ignored. For example, with rankPage at 2, a
	 * second response for page 2 adds nothing and keeps rankPage at 2.
	 */
	void handleRankList(ProjectInvestmentListRequest response) {
		if (response == null) {
			return;
		}
		
		if (response.success && rankAdapter != null) {
			
			rankTotal = response.total;
			if (response.currentPage == 1) {
				rankAdapter.setItems(response.investments);
			} else if (response.currentPage > rankPage) {
				rankAdapter.addItems(response.investments);
			}
			
			// rankPage only moves on the same two conditions that changed the adapter, so it
			// always matches the highest page actually shown, or 1 after a reset.
			if (response.currentPage == 1 || response.currentPage > rankPage) {
				rankPage = response.currentPage;
			}
			
			if (response.investments != null && response.investments.size() > 0) {
				// Remembers the pageMark of the last record of this page. An empty page leaves the
				// previous mark in place.
				lastRankSerial = ((InvestmentRecord) response.investments.get(response.investments.size() - 1)).pageMark;
			}
			
			// The footer carries the top investors. Only as many of the three slots as there are
			// entries are filled, and the slots beyond that keep their earlier text and
			// visibility.
			List rankList = response.footer;
			if (rankList != null) {
				if (rankList.size() > 0) {
					rankFirstTitle.setText(((InvestmentRecord) rankList.get(0)).userName);
					rankFirstAmount.setText(Utils.formatWan(((InvestmentRecord) rankList.get(0)).amount, false));
					rankFirstAmount.setVisibility(View.VISIBLE);
				}
				if (rankList.size() > 1) {
					rankSecondTitle.setText(((InvestmentRecord) rankList.get(1)).userName);
					rankSecondAmount.setText(Utils.formatWan(((InvestmentRecord) rankList.get(1)).amount, false));
					rankSecondAmount.setVisibility(View.VISIBLE);
				}
				if (rankList.size() > 2) {
					rankThirdTitle.setText(((InvestmentRecord) rankList.get(2)).userName);
					rankThirdAmount.setText(Utils.formatWan(((InvestmentRecord) rankList.get(2)).amount, false));
					rankThirdAmount.setVisibility(View.VISIBLE);
				}
			}
		}
		// Compares the loaded count with the server total. For example, a total of 45 with 20
		// loaded calls setFooterVisible(false), which gives the load-more row its 30dp height.
		// Once all 45 are loaded it calls setFooterVisible(true), which collapses the row to 0.
		if (rankTotal >= 0) {
			if (rankAdapter.getCount() < rankTotal) {
				setFooterVisible(false);
			} else {
				setFooterVisible(true);
			}
		}
		
		if (rankListTitle != null) {
			// The list title header appears only when at least one record is loaded.
			rankListTitle.setVisibility(rankAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Fills a PolygonView with each score's share of its full score, the score level labels and
	 * the sum of the raw scores. It uses fallbackProject's scores when present and otherwise those
	 * of project. The once-only flag is cleared before the score check, so a call that finds no
	 * scores still uses up the single draw.
	 */
	void drawPolygon(PolygonView mPolygonView) {
		if(needsPolygonDraw) {
			needsPolygonDraw = false;
		} else {
			return;
		}
		
		List scores = null;
		if(fallbackProject != null && fallbackProject.scoreList != null && fallbackProject.scoreList.scores != null && fallbackProject.scoreList.scores.size()>0) {
			scores = fallbackProject.scoreList.scores;
		} else if(project.scoreList.scores != null && project.scoreList.scores.size()>0) {
			scores = project.scoreList.scores;
		} else {
			return;
		}
		
		float[] values = new float[scores.size()];
		String[] scoreLevelArray = new String[scores.size()];
		int allScore = 0;
		for(int i=0; i<scores.size(); i++) {
			// Each ratio is rounded to two decimals HALF_UP. For example, 17 of 20 gives 0.85 and
			// 13 of 15 (0.8666…) gives 0.87. A fullScore of 0 makes BigDecimal.divide throw
			// ArithmeticException, which the callers' try blocks catch.
			values[i] = new BigDecimal(((ScoreInfo)scores.get(i)).score).divide(new BigDecimal(((ScoreInfo)scores.get(i)).fullScore), 2, BigDecimal.ROUND_HALF_UP).floatValue();//点评分与满分的比列
			scoreLevelArray[i] = ((ScoreInfo)scores.get(i)).scoreLevel.getDescription();
			// allScore adds raw scores, not ratios. Scores of 17 and 13 give 30.
			allScore += ((ScoreInfo)scores.get(i)).score;//总分
		}
		
		if(mPolygonView != null) {
			mPolygonView.setData(values, scoreLevelArray, allScore);
		}
	}

	/**
	 * Builds the borrower thumbnail grid on the risk page, three square images per row, each
	 * opening the full list through its click listener with its own index. It also loads the slide
	 * animations that onBackPressed uses for the preview layout.
	 */
	private void loadImages(List images) {
		// 准备滑动动画
		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_in_from_right);
		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_out_from_right);

		// Clears earlier rows so that a second response does not stack a second grid. imageViews
		// is not cleared, so it keeps every ImageView created by earlier calls for recycleImages.
		imageContainer.removeAllViews();

		// An empty or missing image list hides this view on the risk page and adds no rows.
		if(images == null || images.size() == 0) {
			riskView.findViewById(R.id.fast_find_id_1).setVisibility(View.GONE);
			return;
		}

		if(screenWidth == 0) {
			screenWidth = Utils.getScreenSize(this)[0];

			// Three images share the screen width minus 58dp. For example, 1080 px at density 3
			// gives (1080 - 174) / 3 = 302 px per image. The rows also hold two 12dp gaps and a
			// 12dp bottom margin.
			imageSize = (int) (screenWidth - 58 * BrimelixApplication.getDensity()) / 3;
		}
		// A screen narrower than 58dp would give a negative size, so the size is clamped to 0
		// instead of creating invalid layout params.
		if(imageSize < 0) {
			imageSize = 0;
		}

		LinearLayout rowLayout = null;
		for(int i = 0; i < images.size(); i++) {
			BorrowerImage borrowImage = (BorrowerImage)images.get(i);

			// Every third image (index 0, 3, 6 and so on) first commits the row being built, then
			// starts a new horizontal row of image height. The last, possibly partial, row is
			// added after the loop.
			if(i % 3 == 0) {
				if(rowLayout != null) {
					imageContainer.addView(rowLayout);
				}
				rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageSize));
				((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).bottomMargin = (int) (12 * BrimelixApplication.getDensity());
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			}

			ImageView imageItem = new ImageView(this);
			imageItem.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
			imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The index tag lets the shared click listener type know which image of the list was
			// tapped.
			imageItem.setTag(R.id.tag_id_1, i);
			imageItem.setOnClickListener(new ShowListClickListener(this, images));

			if(borrowImage != null) {
               // A null entry still gets an empty placeholder cell, so the grid positions stay
               // aligned with the list indexes.
               GlideImageLoader.loadRoundedImage(currentActivity, borrowImage.thumbnailUrl, imageItem,
					R.drawable.touzi_img_picbg, R.drawable.touzi_img_picbg, 0);
			}

			imageViews.add(imageItem);

			rowLayout.addView(imageItem);
			// A gap follows only the first and second image of a row. With 7 images the rows are
			// 3, 3 and 1, and the last row ends with a trailing gap after its single image.
			if (i % 3 == 0 || i % 3 == 1) {
				// 间隔
				View spaceView = new View(this);
				rowLayout.addView(spaceView, imageGap, imageSize);
			}
		}

		if(rowLayout != null) {
			imageContainer.addView(rowLayout);
		}
	}
	
	/**
	 * Sizes the load-more text inside footerLayout. true collapses it to 0 px, and false shows it
	 * at 30dp. It assumes footerLayout already exists, which holds only for the normal,
	 * non-collection layout built in initViews.
	 */
	private void setFooterVisible(boolean footerVisible) {
		
		View view = footerLayout.getChildAt(0);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		
		if (footerVisible) {
			lp.height = (int) (0 * BrimelixApplication.getDensity());
		} else {
			lp.height = (int) (30 * BrimelixApplication.getDensity());
		}
		view.setLayoutParams(lp);
	}
	
	/**
	 * Inflates and wires every view for the mode fixed in onCreate, so it must run after
	 * isCollectionMode and isOwnedProject are set. The vertical pager gets two pages: a list whose
	 * only content is the status header plus the middle special view, and the second page, whose
	 * list holds either the collection layout or the tabbed four-view pager.
	 */
	private void initViews() {
		inflater = getLayoutInflater();
		
        imagePreviewLayout=findViewById(R.id.imgpre_layout);
        verticalPager = (VerticalViewPager) findViewById(R.id.activity_invest_details_verticalpager);
        secondPageView = this.getLayoutInflater().inflate(R.layout.activity_invest_detail_second_page, null);
        secondListView =(ListView)secondPageView.findViewById(R.id.activity_invest_details_second_listview);
        topTabView=secondPageView.findViewById(R.id.activity_invest_details_toptab);
        verticalPager.setVisibility(View.VISIBLE);
        // Collection mode has no tabbed pager, so the tab strip is removed.
        if (isCollectionMode) {
            topTabView.setVisibility(View.GONE);
        }
        secondListView.setDivider(null);
		secondListView.setDividerHeight(0);

		headListView = new ListView(this);
		headListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		headListView.setDivider(null);
		headListView.setDividerHeight(0);
		headView = inflater.inflate(R.layout.activity_invest_details_head, null);
        if(headView != null) {
            repayProgress = (CircleCorlorTextView) headView.findViewById(R.id.activity_invest_details_repay_progress);
            // This ring shows repayment progress. The green progress and background colors set
            // here are not changed again in this class.
            repayProgress.setProgressEnable(true);
            repayProgress.setProgressColor(getResources().getColor(R.color.c3bc22d_green));
            repayProgress.setBackgroundColor(getResources().getColor(R.color.c77d448_green));
            headLayout = (RelativeLayout) headView.findViewById(R.id.head_rellayout);
            headView.findViewById(R.id.just_used_to_locate_11).setOnClickListener(new SunshineInsuranceClickListener(this));
            biddingHeadLayout = (RelativeLayout) headView.findViewById(R.id.invest_detail_bidding_head_layout);
            biddingCenterText = (TextView) biddingHeadLayout.findViewById(R.id.invest_detail_bidding_center_text);
            biddingHintText = (TextView) biddingHeadLayout.findViewById(R.id.invest_detail_bidding_textHint);
            incomeRateHead = (TextView)biddingHeadLayout.findViewById(R.id.invest_detail_bidding_incomeRate);
            deadlineHead = (TextView)biddingHeadLayout.findViewById(R.id.invest_detail_bidding_deadline);
            biddingProgressBack = (CircleCorlorTextView)biddingHeadLayout.findViewById(R.id.invest_detail_bidding_progressBack);
            biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.common_yellow_m));
            biddingProgressBack.setBothStrokeAndFill(true);
            biddingProgress = (CircleCorlorTextView)biddingHeadLayout.findViewById(R.id.invest_detail_bidding_progress);
            biddingProgress.setBothStrokeAndFill(true);
            biddingProgress.setProgressEnable(true);
            biddingProgress.setBackgroundColor(getResources().getColor(R.color.common_yellow_m));
            biddingProgress.setProgressColor(getResources().getColor(R.color.bar_yellow));
            biddingProgress.setProgressTextColor(Color.WHITE);
            biddingProgress.setProgressTextSize(14f * BrimelixApplication.getDensity());
        }


		specialView = inflater.inflate(R.layout.activity_invest_details_middle_special, null);
		emptyGrayView = inflater.inflate(R.layout.activity_invest_details_middle_empty_gray, null);

		percentageText = (TextView) headView.findViewById(R.id.invest_item_status_percentage);
		statusText = (TextView) headView.findViewById(R.id.invest_item_status_text);//状态文字
		statusBackCircle = (ImageView) headView.findViewById(R.id.invest_item_status_img_backcircle);
		statusImage = (InvestItemImageView) headView.findViewById(R.id.invest_item_status_img);

		// The dotted bitmap is set to repeat in both directions so it fills the line view at any
		// size. The same drawable instance is reused for the repayment page divider further down.
		dottedLineDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.touzi_img_xuxian);
		dottedLineDrawable.setTileModeXY( Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
		specialView.findViewById(R.id.dotted_split_line_view).setBackgroundDrawable(dottedLineDrawable);

        giveAnimation = AnimationUtils.loadAnimation(currentActivity, R.anim.give_translate_lr_anim);
        giveExpFlag = (TextView) specialView.findViewById(R.id.tv_give_exp_xqflag);

		projectNameText = (TextView) headView.findViewById(R.id.tv_detail_ProjectName);
		detailIncomeRate = (TextView) headView.findViewById(R.id.tv_detail_IncomeRate);
		periodHead = (TextView) headView.findViewById(R.id.tv_detail_Period);
		insureText = (TextView) headView.findViewById(R.id.tv_detail_insure);
		goalText = (TextView) headView.findViewById(R.id.tv_detail_goal);
        investButton = (OneClickButton) findViewById(R.id.btn_long);
        // The button itself takes no clicks, and taps are handled by investLayout, which shares
        // its listener with the calculator icon.
        investButton.setClickable(false);
        investLayout=findViewById(R.id.btn_long_layout);
        investLayout.setOnClickListener(investClickListener);

		calculatorButton = (ImageView) findViewById(R.id.touzi_img_calculator);
		calculatorButton.setOnClickListener(investClickListener);
		calculatorButton.setOnTouchListener(new CalculatorTouchListener(this));

		scoreMiddleLayout = (RelativeLayout) specialView.findViewById(R.id.rl_score_middle_layout);
		middlePolygon = (PolygonView) specialView.findViewById(R.id.polygonView_middle);
		scoreEmptyLayout = (LinearLayout) specialView.findViewById(R.id.score_not_data_layout);
		startTimeLayout = specialView.findViewById(R.id.middle_special_start_time_layout);
		startTitle = (TextView) startTimeLayout.findViewById(R.id.middle_special_starttime_title_tv);
		endTitle = (TextView) startTimeLayout.findViewById(R.id.middle_special_endtime_title_tv);
        startTimeText = (TextView)startTimeLayout.findViewById(R.id.middle_special_starttime_tv);
		endTimeText = (TextView) startTimeLayout.findViewById(R.id.middle_special_endtime_tv);
		upLayout = specialView.findViewById(R.id.middle_special_up_layout);
		investEndLayout = specialView.findViewById(R.id.middle_special_invest_end_time_layout);
		investEndTimeText = (TextView)investEndLayout.findViewById(R.id.middle_special_invest_end_time_tv);
		fullLayout = specialView.findViewById(R.id.middle_special_full_layout);
		investedAmount = (TextView)fullLayout.findViewById(R.id.middle_special_invested_amount_tv);
		investedGain = (TextView)fullLayout.findViewById(R.id.middle_special_invested_gain_tv);
		investedGainTitle = (TextView)fullLayout.findViewById(R.id.middle_special_invested_gain_title_tv);
		repayLayout = specialView.findViewById(R.id.middle_special_repay_layout);
		repayTitle = (TextView)repayLayout.findViewById(R.id.middle_special_repay_title_tv);
		repayAmount = (TextView)repayLayout.findViewById(R.id.middle_special_repay_amount_tv);
		repayAmountLayout = specialView.findViewById(R.id.activity_invest_details_repay_amount);
		repayAmount1 = (TextView)repayAmountLayout.findViewById(R.id.fast_find_id_1);
		repayAmount2 = (TextView)repayAmountLayout.findViewById(R.id.fast_find_id_2);
		repayAmount3 = (TextView)repayAmountLayout.findViewById(R.id.fast_find_id_3);

		// Collection mode uses four item rows instead of a pager. Each row gets the shared touch
		// listener and its own click listener. The five fragments are only constructed here.
		if(isCollectionMode) {
			middleView = inflater.inflate(R.layout.activity_invest_details_collection_layout, null);
	        projectName2 = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectName);
	        incomeRate2 = ViewFinder.findView(middleView, R.id.invest_detail_collection_incomeRate);
	        biddingTime = ViewFinder.findView(middleView, R.id.invest_detail_collection_biddingTime);
	        projectAmount = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectAmount);
	        startTime2 = ViewFinder.findView(middleView, R.id.invest_detail_collection_startTime);
	        repaymentText = ViewFinder.findView(middleView, R.id.invest_detail_collection_repayment);
	        incomeTime = ViewFinder.findView(middleView, R.id.invest_detail_collection_incomeTime);
	        projectState = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectState);
	        projectDescription = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectDescription);
	        itemTitle = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_1_text);
	        itemImage = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_1_image);
	        projectItem1 = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_1);
	        projectItem2 = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_2);
	        projectItem3 = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_3);
	        projectItem4 = ViewFinder.findView(middleView, R.id.invest_detail_collection_projectItem_4);
	        
		      projectItem1.setOnTouchListener(itemTouchListener);
		        projectItem2.setOnTouchListener(itemTouchListener);
		        projectItem3.setOnTouchListener(itemTouchListener);
		        projectItem4.setOnTouchListener(itemTouchListener);
			
			detailFragment1 = new InvestRecordFragment();
			detailFragment2 = new RepaymentPlanFragment();
			detailFragment3 = new ProjectMaterialFragment();
			detailFragment4 = new WebFragment();
			detailFragment5 = new SubProjectListFragment();
			
			projectItem1.setOnClickListener(new SecurityGuaranteeClickListener(this));
			projectItem2.setOnClickListener(new RepaymentPlanClickListener(this));
			projectItem3.setOnClickListener(new SubProjectClickListener(this));
			projectItem4.setOnClickListener(new InvestDetailsRecordClickListener(this));
		} else {
			middleView = inflater.inflate(R.layout.activity_invest_details_middle, null);
			
			// Normal mode: a horizontal pager holding the project, risk, repayment and
			// investment-list views in that order. This order matches the tab tags 0 to 3.
			centerPager =  (ViewPager)middleView.findViewById(R.id.invest_center_viewpager);
			InvestDetailsPageChangeListener listener = new InvestDetailsPageChangeListener(this);
			centerPager.setOnPageChangeListener(listener);
			
			projectView = inflater.inflate(R.layout.activity_invest_details_bottom_project, null);
	        documentView = inflater.inflate(R.layout.activity_invest_details_document, null);
	        repaymentView = inflater.inflate(R.layout.activity_invest_details_huankuan, null);
	        riskView = inflater.inflate(R.layout.activity_invest_details_fengkong, null);
	        
	        projectView.setTag("项目介绍");
	        riskView.setTag("风控信息");
	        repaymentView.setTag("还款计划");
	        documentView.setTag("投资列表");
	        
	        List vList = new ArrayList();
	        vList.add(projectView);
	        vList.add(riskView);
	        vList.add(repaymentView);
	        vList.add(documentView);
	        
	        ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(this,vList);
	        centerPager.setAdapter(viewListPagerAdapter);
	        // An offscreen limit of 4 keeps all four pages attached, so the fields found inside
	        // them stay valid while other tabs are shown.
	        centerPager.setOffscreenPageLimit(4);
			
			proName = (TextView) projectView.findViewById(R.id.tv_proName);
			loanPurpose = (TextView) projectView.findViewById(R.id.tv_loanPurpose);
			incomeRateText = (TextView) projectView.findViewById(R.id.tv_incomeRate);
			financingAmount = (TextView) projectView.findViewById(R.id.tv_financingAmount);
			beginDate = (TextView) projectView.findViewById(R.id.tv_beginDate);
			periodText = (TextView) projectView.findViewById(R.id.tv_period);
			repaymentTypeText = (TextView) projectView.findViewById(R.id.tv_repaymentType);
			projectStatusText = (TextView) projectView.findViewById(R.id.tv_projectStatus);
			
			realName = (TextView) projectView.findViewById(R.id.tv_realName);
			gender = (TextView) projectView.findViewById(R.id.tv_gender);
			idNumber = (TextView) projectView.findViewById(R.id.tv_idNumber);
			maritalStatus = (TextView) projectView.findViewById(R.id.tv_maritalStatus);
			education = (TextView) projectView.findViewById(R.id.tv_education);
			domicilePlace = (TextView) projectView.findViewById(R.id.tv_domicilePlace);
			presentAddress = (TextView) projectView.findViewById(R.id.tv_presentAddress);
			
			companyType = (TextView) projectView.findViewById(R.id.tv_companyType);
			jobPosition = (TextView) projectView.findViewById(R.id.tv_jobPosition);
			monthIncome = (TextView) projectView.findViewById(R.id.tv_monthIncome);
			
			houseAddress = (TextView) projectView.findViewById(R.id.tv_houseAddress);
			buyingPrice = (TextView) projectView.findViewById(R.id.tv_buyingPrice);
			houseArea = (TextView) projectView.findViewById(R.id.tv_houseArea);
			evaluateText = (TextView) projectView.findViewById(R.id.tv_evaluate);
			
			registNo = (TextView) projectView.findViewById(R.id.tv_registNO);
			registTime = (TextView) projectView.findViewById(R.id.tv_registTime);
			registeredCapital = (TextView) projectView.findViewById(R.id.tv_registeredCapital);
			lastYearCash = (TextView) projectView.findViewById(R.id.tv_lastYearOperatingCash);
			
			scoreLayout = (RelativeLayout) projectView.findViewById(R.id.rl_score_layout);
			scoreDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_score_layout_details);
			introduceLayout = (RelativeLayout) projectView.findViewById(R.id.rl_introduce_layout);
			introduceDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_introduce_layout_details);
			personLayout = (RelativeLayout) projectView.findViewById(R.id.rl_person_layout);
			personDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_person_layout_details);
			workLayout = (RelativeLayout) projectView.findViewById(R.id.rl_work_layout);
			workDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_work_layout_details);
			houseLayout = (RelativeLayout) projectView.findViewById(R.id.rl_house_layout);
			houseDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_house_layout_details);
			companyLayout = (RelativeLayout) projectView.findViewById(R.id.rl_company_layout);
			companyDetailsLayout = (RelativeLayout) projectView.findViewById(R.id.rl_company_layout_details);
			
			scoreLine = projectView.findViewById(R.id.v_line_score);
			introduceLine = projectView.findViewById(R.id.v_line_introduce);
			personLine = projectView.findViewById(R.id.v_line_person);
			workLine = projectView.findViewById(R.id.v_line_work);
			houseLine = projectView.findViewById(R.id.v_line_house);
			companyLine = projectView.findViewById(R.id.v_line_company);
			
			scoreArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_score);
			introduceArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_introduce);
			personArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_person);
			workArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_work);
			houseArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_house);
			companyArrow = (ImageView) projectView.findViewById(R.id.iv_arrow_company);
			
			bottomPolygon = (PolygonView) projectView.findViewById(R.id.polygonView);
			
			// Each header and its details layout share one tag string, which is what ties a tapped
			// header to its section.
			scoreLayout.setTag("score");
			introduceLayout.setTag("introduce");
			personLayout.setTag("person");
			workLayout.setTag("work");
			houseLayout.setTag("house");
			companyLayout.setTag("company");
			
			scoreDetailsLayout.setTag("score");
			introduceDetailsLayout.setTag("introduce");
			personDetailsLayout.setTag("person");
			workDetailsLayout.setTag("work");
			houseDetailsLayout.setTag("house");
			companyDetailsLayout.setTag("company");
			
			arrowViews.add(scoreArrow);
			arrowViews.add(introduceArrow);
			arrowViews.add(personArrow);
			arrowViews.add(workArrow);
			arrowViews.add(houseArrow);
			arrowViews.add(companyArrow);
			
			dividerViews.add(scoreLine);
			dividerViews.add(introduceLine);
			dividerViews.add(personLine);
			dividerViews.add(workLine);
			dividerViews.add(houseLine);
			dividerViews.add(companyLine);
			
			detailLayouts.add(scoreDetailsLayout);
			detailLayouts.add(introduceDetailsLayout);
			detailLayouts.add(personDetailsLayout);
			detailLayouts.add(workDetailsLayout);
			detailLayouts.add(houseDetailsLayout);
			detailLayouts.add(companyDetailsLayout);
			
	        scoreLayout.setOnClickListener(tabClickListener);
			introduceLayout.setOnClickListener(tabClickListener);
			personLayout.setOnClickListener(tabClickListener);
			workLayout.setOnClickListener(tabClickListener);
			houseLayout.setOnClickListener(tabClickListener);
			companyLayout.setOnClickListener(tabClickListener);
			

	        scoreLayout.setOnTouchListener(itemTouchListener);
	        introduceLayout.setOnTouchListener(itemTouchListener);
	        personLayout.setOnTouchListener(itemTouchListener);
	        workLayout.setOnTouchListener(itemTouchListener);
	        houseLayout.setOnTouchListener(itemTouchListener);
	        companyLayout.setOnTouchListener(itemTouchListener);

			
			repaymentType2 = (TextView) repaymentView.findViewById(R.id.tv_RepaymentType);
			realName2 = (TextView) repaymentView.findViewById(R.id.tv_RealName);
			repaymentCount = (TextView) repaymentView.findViewById(R.id.tv_Repayments_count);
			repaymentList = (TextView) repaymentView.findViewById(R.id.tv_Repayments);
			repaymentDate = (TextView) repaymentView.findViewById(R.id.tv_Repayments_date);
			repaymentDateText = (TextView) repaymentView.findViewById(R.id.tv_Repayments_date_text);
            repaymentView.findViewById(R.id.view_xuxian_c).setBackgroundDrawable(dottedLineDrawable);

			rankListView = (ListView)documentView.findViewById(R.id.lv_invest_list);
			rankListView.setDividerHeight(0);

            View rankListHeadView =
                    this.getLayoutInflater().inflate(R.layout.activity_invest_detail_fengkonglist_head, null);
			rankListTitle = rankListHeadView.findViewById(R.id.relayout_list_title);

			rankHeadView = this.getLayoutInflater().inflate(R.layout.activity_invest_detail_ranking_head, null);
			rankFirstTitle = (TextView)rankHeadView.findViewById(R.id.invest_detail_ranking_first_title);
			rankSecondTitle = (TextView)rankHeadView.findViewById(R.id.invest_detail_ranking_second_title);
			rankThirdTitle = (TextView)rankHeadView.findViewById(R.id.invest_detail_ranking_third_title);

			rankFirstAmount = (CircleCorlorTextView)rankHeadView.findViewById(R.id.invest_detail_ranking_first_amount);
			rankFirstAmount.setBackgroundColor(Color.parseColor("#ff973a"));
			rankSecondAmount = (CircleCorlorTextView)rankHeadView.findViewById(R.id.invest_detail_ranking_second_amount);
			rankSecondAmount.setBackgroundColor(Color.parseColor("#ff973a"));
			rankThirdAmount = (CircleCorlorTextView)rankHeadView.findViewById(R.id.invest_detail_ranking_third_amount);
			rankThirdAmount.setBackgroundColor(Color.parseColor("#ff973a"));
            rankTopDivider = rankHeadView.findViewById(R.id.fast_find_id_1);

			// The top-three ranking header is skipped for owned projects. The list title header is
			// always added after it, so it is either the first or the second header.
			if(!isOwnedProject) {
				rankListView.addHeaderView(rankHeadView);
            }
			rankListView.addHeaderView(rankListHeadView);
			
			// Starts empty, and handleRankList later sets or appends pages into it.
			rankAdapter = new InvestListAdapter(context, new ArrayList());
			TextView loadMoreView = new TextView(currentActivity);
			loadMoreView.setGravity(Gravity.CENTER);
			loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			loadMoreView.setTextColor(Color.parseColor("#a5a5a5"));
			loadMoreView.setText("上拉即可加载更多...");
			// The footer wraps the load-more text so setFooterVisible can collapse the text
			// without removing the footer from the list. It starts collapsed until a page shows
			// that more records exist.
			footerLayout = new LinearLayout(currentActivity);
			footerLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (30 * BrimelixApplication.getDensity())));
			footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			rankListView.addFooterView(footerLayout);
            setFooterVisible(true);

			rankListView.setAdapter(rankAdapter);
			rankListView.setOnScrollListener(new InvestDetailsScrollListener(this));
			
			riskInformationText = (TextView)riskView.findViewById(R.id.tv_riskInformation);
			imageContainer = (LinearLayout)riskView.findViewById(R.id.invest_detail_imglayout);
			
			tabLabel1 = (TextView)secondPageView.findViewById(R.id.tab_label1);
			tabLabel2 = (TextView)secondPageView.findViewById(R.id.tab_label2);
			tabLabel3 = (TextView)secondPageView.findViewById(R.id.tab_label3);
			tabLabel4 = (TextView)secondPageView.findViewById(R.id.tab_label4);
			
			// Tags 0 to 3 follow the pager page order. selectTab compares them as Integer values.
			tabLabel1.setTag(0);
			tabLabel2.setTag(1);
			tabLabel3.setTag(2);
			tabLabel4.setTag(3);
			
			tabViews.add(tabLabel1);
			tabViews.add(tabLabel2);
			tabViews.add(tabLabel3);
			tabViews.add(tabLabel4);
			
			for (TextView textView : (List<TextView>)tabViews) {
				textView.setTextColor(getResources().getColorStateList(R.color.color_ff973a_black_select));
				textView.setOnClickListener(new InvestDetailsTabClickListener(this));
			}
			
	        tabLabel1.setSelected(true);
			
			// Posted so that it runs after the second page list has been laid out.
			secondListView.post(new InvestDetailsLayoutRunnable(this));
			
			centerPager.setOnTouchListener(pagerTouchListener);
			rankListView.setOnTouchListener(new InvestDetailsTouchListener(this));
		}

        // Looked up in middleView, so both the collection and the normal middle layouts must
        // contain this id. Otherwise the handle methods would fail on a null view.
        noNetLayout = (LinearLayout) middleView.findViewById(R.id.invest_detail_nonet_layout);
		
		secondListView.post(new InvestDetailsTipRunnable(this));
		
		// A 1 px invisible header that sits above middleView in the second-page list.
		TextView invisibleTextView = new TextView(this);
		invisibleTextView.setWidth(10);
		invisibleTextView.setHeight(1);
		invisibleTextView.setVisibility(View.INVISIBLE);
		
		TextView mobileTextView = new TextView(this);
		mobileTextView.setWidth(10);
		mobileTextView.setHeight(0);
		mobileTextView.setVisibility(View.GONE);
		
		secondListView.addHeaderView(invisibleTextView);
		
		// headListView shows only headers, first the status header and then the special middle
		// view, which is why both lists get null adapters below.
		headListView.addHeaderView(headView);
		headListView.addHeaderView(specialView);
		
		secondListView.addHeaderView(middleView);

		headListView.setAdapter(null);
		secondListView.setAdapter(null);
		
		// Page 0 of the vertical pager is the status list, and page 1 is the second page with the
		// tabs or the collection rows.
		List viewList = new ArrayList();
		viewList.add(headListView);
		viewList.add(secondPageView);
		
		InvestDetailsPagerAdapter adapter = new InvestDetailsPagerAdapter(this, this, viewList);
		verticalPager.setAdapter(adapter);
		
		verticalPager.setOnPageChangeListener(new InvestDetailsVerticalPageListener(this));
		upLayout.setOnClickListener(new ScrollToTopClickListener(this));
		headListView.setOnTouchListener(new ScrollDragTouchListener(this));
		secondListView.setOnTouchListener(pagerTouchListener);
		
		// The pay-way sheet is part of the activity layout. Its background and its close icon both
		// get a HideBottomViewClickListener, and the two pay rows share payClickListener.
		payWayLayout = this.findViewById(R.id.select_pay_way_layout);
		availablePayLayout = (RelativeLayout) payWayLayout.findViewById(R.id.relayout_available_pay);
		pocketMoneyPayLayout = (RelativeLayout) payWayLayout.findViewById(R.id.relayout_pocketMoney_pay);
        balanceAvailable = (TextView) payWayLayout.findViewById(R.id.tv_balance_available);
		balanceTitle = (TextView) payWayLayout.findViewById(R.id.tv_balance_title);
        balanceArrow = (ImageView) payWayLayout.findViewById(R.id.iv_balance_vector);
		pocketMoney = (TextView) payWayLayout.findViewById(R.id.tv_pocketMoney);
        pocketTitle = (TextView) payWayLayout.findViewById(R.id.tv_pocketMoney_title);
        pocketArrow = (ImageView) payWayLayout.findViewById(R.id.iv_pocketMoney_vector);
		payWayLayout.setOnClickListener(new HideBottomViewClickListener(this));
		payWayLayout.findViewById(R.id.iv_close_select_view).setOnClickListener(new HideBottomViewClickListener(this));
		availablePayLayout.setOnClickListener(payClickListener);
		pocketMoneyPayLayout.setOnClickListener(payClickListener);
	}
	
	/**
	 * Sends the detail request and the first page of the investment list for the current
	 * projectId. For an owned project both requests use the parent project id and add the
	 * project's own id as bidId.
	 */
	final void requestProjectInfo() {
		//项目信息
		HashMap params = new HashMap();
		
    	params.put("projectId", "" + projectId);
	    	
	    	if(isOwnedProject) {
	    		// Overwrites the projectId put above, and needs project to be non-null whenever
	    		// isOwnedProject is true.
	    		params.put("projectId", "" + project.parentProjectId);
	    		params.put("bidId", "" + project.getProjectId());
	    	}
	    
		
		ProjectDetailRequest projectRequest = new ProjectDetailRequest(requestContext, new InvestDetailResponseCallback(this));
		projectRequest.sendRequest(params);
		
		//投资列表
		HashMap params3 = new HashMap();
		params3.put("projectId", "" + projectId);
			
			if(isOwnedProject) {
				params3.put("projectId", "" + project.parentProjectId);
				params3.put("bidId", "" + project.getProjectId());
			}

			// Always asks for page 1 with pageMark 0, so handleRankList treats the answer as a
			// reset of the rank list.
			params3.put("page", "1");
		params3.put("rows", "" + rankRows);
		params3.put("pageMark", "0");
		ProjectInvestmentListRequest hhh = new ProjectInvestmentListRequest(requestContext, new InvestOrderResponseCallback(this));
		hhh.sendRequest(params3);
	}
	
	/**
	 * Collection-mode request. It only needs the project id, and its response goes to
	 * handleProjectDetail.
	 */
	private void requestCollectionInfo() {
		HashMap params = new HashMap();
		params.put("projectId", "" + projectId);
		ProjectInfoRequest projectRequest = new ProjectInfoRequest(requestContext, new InvestInfoResponseCallback(this));
		projectRequest.sendRequest(params);
	}

	/**
	 * Writes the income start text into the collection layout. An empty value clears the field
	 * rather than leaving older text. It reads incomeTime, which only the collection layout
	 * assigns.
	 */
	private void showIncomeTime() {
		if(fallbackProject != null) {
			if(Utils.isEmpty(fallbackProject.startInterestText)) {
				incomeTime.setText("");
			} else {
				incomeTime.setText("" + fallbackProject.startInterestText);
			}
		}
	}
	
	/**
	 * Renders project into the status header, the middle special view and, in collection mode, the
	 * collection rows. It chooses colors, the button text, the status label and visible blocks by
	 * project status. The invest button and the calculator are disabled first, and only a bidding
	 * project with unsold amount enables them again.
	 */
	final void updateProjectView() {
		try {
			if(project != null){
				String buttonText = "";
				investLayout.setEnabled(false);
				calculatorButton.setEnabled(false);
                statusText.setTextSize(1, 18);
				statusText.setText(project.projectStatusEnum.getDescription());
                statusImage.setStatus(project.projectStatusEnum);

				// For an owned project the invested flag is forced to false, which skips every
				// investmented branch below and lets the handle methods adopt the server copy. The
				// header also switches to the bidding-style layout.
				if(isOwnedProject) {
					project.investmented = false;
                    headLayout.setVisibility(View.GONE);
                    biddingHeadLayout.setVisibility(View.VISIBLE);
                } else {
                    headLayout.setVisibility(View.VISIBLE);
                    biddingHeadLayout.setVisibility(View.GONE);
                }

				biddingCenterText.setText("");
                switch(project.projectStatusEnum) {
                    case BIDDING:
                        //没有开标
                        if(project.isCountingDown()){
                            topBarController.setBackgroundRes(R.color.bar_red);
                            headLayout.setBackgroundResource(R.color.bar_red);
                            biddingHeadLayout.setBackgroundResource(R.color.bar_red);
                            biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.bar_red));
                            biddingProgress.setBackgroundColor(getResources().getColor(R.color.bar_red));
                            biddingProgress.setProgressColor(getResources().getColor(R.color.common_red_s));
                                biddingProgress.setProgressWithText(1, false, "");
                                statusText.setTextSize(1, 16);
                                // Countdowns longer than an hour show the absolute start time.
                                // Shorter ones format the remaining seconds as a GMT clock, so 125
                                // seconds becomes 00:02:05 with no time-zone offset added.
                                if(project.getCountDown() > 3600) {
                                    statusText.setText(Utils.formatDateString(project.getBiddingStartTime(), "HH:mm:ss") + "\n开抢");
                                    biddingCenterText.setText(Utils.formatDateString(project.getBiddingStartTime(), "HH:mm:ss")+"开抢");
                                } else {
                                    statusText.setText(Utils.formatTimestampGmt(project.getCountDown()*1000, "HH:mm:ss") + "\n后开抢");
                                    biddingCenterText.setText(Utils.formatTimestampGmt(project.getCountDown()*1000, "HH:mm:ss")+"后开抢");
                                }
                            buttonText = "即将开始";
                            statusLabel = "即将开始";
                            investLayout.setEnabled(false);
                            calculatorButton.setEnabled(false);
                                //计时
                                uiHandler.removeMessages(refreshWhat);
                                uiHandler.sendEmptyMessageDelayed(refreshWhat, 1000);
                                // The title's content description is a format template, and its
                                // placeholder is filled with the bidding wording here and the
                                // repayment wording in the repayment branch.
                                startTitle.setText(String.format(startTitle.getContentDescription().toString(), "投标"));
                                endTitle.setText(String.format(endTitle.getContentDescription().toString(), "投标"));
                                startTimeText.setText(Utils.formatDateString(project.getBiddingStartTime(), "yyyy-MM-dd"));
                                endTimeText.setText(Utils.formatDateString(project.getBiddingDeadline(), "yyyy-MM-dd"));
                        } else {
                            biddingHeadLayout.setBackgroundResource(R.color.bar_yellow);
                            biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.common_yellow_s));
                            biddingProgress.setBackgroundColor(getResources().getColor(R.color.common_yellow_s));

                            biddingProgress.setProgressColor(getResources().getColor(R.color.bar_yellow));
                            // Percent sold = already financed × 100 / goal. For example, 3000 of
                            // 100000 gives 3.0, shown as "3%" with ring progress 0.03. 0.05 shows
                            // "0.1%" with ring 0.1. 0.5 shows "0.5%" with ring 0.1. 99.6 shows
                            // "99%" (not rounded up). At 100 or above it shows "100%". A zero goal
                            // skips all of this and leaves the text set above.
                            if(project.getFinancingAmount() != 0) {
                                float precentage = (float)(project.getAlreadyFinancing()*100.0/project.getFinancingAmount());
                                if(precentage > 0) {
                                    statusText.setTextSize(1, 25);
                                    if (precentage <= 0.1) {
                                        biddingProgress.setProgressWithText(0.1f, true, "0.1%");
                                        statusText.setText("0.1%");
                                    } else if(precentage >= 100) {
                                        biddingProgress.setProgressWithText(1.0f, true, "100%");
                                        statusText.setText("100%");
                                    } else if (precentage > 99){
                                        biddingProgress.setProgressWithText(0.99f, true, "99%");
                                        statusText.setText("99%");
                                    } else if(precentage < 1) {
                                        biddingProgress.setProgressWithText(0.1f, true, String.format("%.1f",precentage)+"%");
                                        statusText.setText(String.format("%.1f", precentage)+"%");
                                    } else {
                                        biddingProgress.setProgressWithText(Math.round(precentage) / 100f,
                                                true,Math.round(precentage)+"%");
                                        statusText.setText(Math.round(precentage)+"%");
                                    }
                                } else {
                                    biddingProgress.setProgressWithText(0, true, "0%");
                                    statusText.setTextSize(1, 18);
                                    statusText.setText("抢标 ");
                                }
                                // The status image gets at least 0.05 for any sale above zero. For
                                // example, 3% is drawn as 0.05 and 40% as 0.4.
                                if ((int) precentage >= 0) {
                                    if (precentage > 0) {
                                        if (precentage < 5) {
                                            statusImage.setPercentage(0.05f);
                                        } else {
                                            statusImage.setPercentage(precentage / 100f);
                                        }
                                    } else {
                                        statusImage.setPercentage(0f);
                                    }
                                } else {
                                    statusImage.setPercentage(0f);
                                }
                            }
                            statusLabel = "投标中";
                            // The button wording depends on whether the user is logged in.
                            buttonText = BrimelixApplication.isLoggedIn() ? "马上投资" : "登录";

                            investLayout.setEnabled(true);
                            calculatorButton.setEnabled(true);
                            // A project with nothing left to sell stays disabled even while its
                            // status is bidding.
                            if(project.getFinancingAmount() - project.getAlreadyFinancing() <= 0) {
                                investLayout.setEnabled(false);
                                calculatorButton.setEnabled(false);
                            }
                            topBarController.setBackgroundRes(R.color.bar_yellow);
                            headLayout.setBackgroundResource(R.color.bar_yellow);
           				    startTimeLayout.setVisibility(View.GONE);
                            // The remaining time to the deadline shows its two largest units,
                            // reading the array as days, hours, minutes and seconds. For example,
                            // 1 day 5 hours shows " 1" day " 5" hour, and 7 minutes 3 seconds
                            // shows " 7" minute " 3" second. A deadline already passed shows "0"
                            // with the seconds unit.
                            long deadlineInMill = Utils.parseDate(project.getBiddingDeadline()).getTimeInMillis();
                            long currentInMill = System.currentTimeMillis();
                            SpannableStringBuilder deadlineBuilder = new SpannableStringBuilder();
                            if(deadlineInMill > currentInMill) {
                                int[] duration = Utils.splitDuration(deadlineInMill - currentInMill);
                                if(duration[0] != 0) {
                                    deadlineBuilder.append(" " + duration[0]).append(dayUnit).
                                            append(" "+duration[1]).append(hourUnit);
                                } else if(duration[1] != 0) {
                                    deadlineBuilder.append(" "+duration[1]).append(hourUnit).
                                            append(" "+duration[2]).append(minuteUnit);
                                } else if(duration[2] != 0) {
                                    deadlineBuilder.append(" "+duration[2]).append(minuteUnit).
                                            append(" "+duration[3]).append(secondUnit);
                                } else {
                                    deadlineBuilder.append(" "+duration[3]).append(secondUnit);
                                }
                                investEndTimeText.setText(deadlineBuilder);
                            } else {
                                investEndTimeText.setText(deadlineBuilder.append("0").
                                        append(secondUnit));
                            }
                        }
                        upLayout.setVisibility(View.VISIBLE);
                        specialView.setVisibility(View.VISIBLE);
                        showSpecial = true;

                            // The score area appears when either copy has scores. drawPolygon
                            // still prefers fallbackProject and draws only once.
                            scoreMiddleLayout.setVisibility(View.VISIBLE);

                            if((project.scoreList.scores != null && project.scoreList.scores.size()>0)
                                    || (fallbackProject != null && fallbackProject.scoreList != null &&
                                    fallbackProject.scoreList.scores != null && fallbackProject.scoreList.scores != null
                                    && fallbackProject.scoreList.scores.size()>0)) {
                                scoreEmptyLayout.setVisibility(View.GONE);

                                middlePolygon.setVisibility(View.VISIBLE);

                                drawPolygon(middlePolygon);
                            } else {
                                middlePolygon.setVisibility(View.GONE);
                                scoreEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        // A non-empty activity label shows an animated badge that opens the
                        // activity rules when tapped. Otherwise the badge is hidden.
                        if(project.projectActivity != null &&
                                !Utils.isEmpty(project.projectActivity.label)){
                            giveExpFlag.setVisibility(View.VISIBLE);
                            giveExpFlag.setText(""+ project.projectActivity.label);
                            giveExpFlag.startAnimation(giveAnimation);
                            giveExpFlag.setOnClickListener(new ActivityRulesClickListener(this));
                        } else
                            giveExpFlag.setVisibility(View.GONE);
                        break;
                    // Full-bid state in orange. An investor sees the invested amount and the
                    // estimated income, and others see the score area.
                    case END_BIDING:
                        buttonText = "已满标";
                        statusLabel = "已满标";
                        topBarController.setBackgroundRes(R.color.bar_orange);
                        headLayout.setBackgroundResource(R.color.bar_orange);
                        biddingHeadLayout.setBackgroundResource(R.color.bar_orange);
                        biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.bar_orange));
                        biddingProgress.setBackgroundColor(getResources().getColor(R.color.bar_orange));
                        biddingProgress.setProgressColor(getResources().getColor(R.color.common_orange_s));
                        biddingProgress.setProgressWithText(1.0F, false, "");
                        biddingCenterText.setText(statusLabel);
                        if(project.investmented) {
                            fullLayout.setVisibility(View.VISIBLE);
                            specialView.findViewById(R.id.dotted_split_line_view).setVisibility(View.INVISIBLE);
                            investedAmount.setText(""+Utils.formatMoney(project.investAmount));
                            investedGainTitle.setText(String.format("" + investedGainTitle.getContentDescription(), "预计"));
                            investedGain.setText(Utils.formatMoney(project.estimateIncome));

                            upLayout.setVisibility(View.VISIBLE);
                            specialView.setVisibility(View.VISIBLE);
                            showSpecial = true;
                        } else {
                            fullLayout.setVisibility(View.GONE);

                            scoreMiddleLayout.setVisibility(View.VISIBLE);

                            if((project.scoreList.scores != null && project.scoreList.scores.size()>0) ||
                                    (fallbackProject != null && fallbackProject.scoreList != null &&
                                            fallbackProject.scoreList.scores != null
                                            && fallbackProject.scoreList.scores != null &&
                                            fallbackProject.scoreList.scores.size()>0)) {
                                scoreEmptyLayout.setVisibility(View.GONE);

                                middlePolygon.setVisibility(View.VISIBLE);

                                drawPolygon(middlePolygon);
                            } else {
                                middlePolygon.setVisibility(View.GONE);
                                scoreEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Repayment state in green. An investor sees today's income, the repayment
                    // dates and the time-progress ring, and others see the score area.
                    case REPAYMENT:
                        buttonText = "还款中";
                        statusLabel = "还款中";
                        topBarController.setBackgroundRes(R.color.bar_green);
                        headLayout.setBackgroundResource(R.color.bar_green);
                        biddingHeadLayout.setBackgroundResource(R.color.bar_green);
                        biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.bar_green));
                        biddingProgress.setBackgroundColor(getResources().getColor(R.color.bar_green));
                        biddingProgress.setProgressColor(getResources().getColor(R.color.common_green_s));
                        biddingProgress.setProgressWithText(1.0F, false, "");
                        biddingCenterText.setText(statusLabel);
                        
                        
                        if(project.investmented) {
                            repayLayout.setVisibility(View.VISIBLE);
                            specialView.findViewById(R.id.dotted_split_line_view).setVisibility(View.INVISIBLE);
                            Calendar calendar= Calendar.getInstance();
                            StringBuilder time = new StringBuilder(" (");
                            // Calendar.MONTH is zero-based, so 1 is added to show the usual month
                            // number.
                            time.append(calendar.get(Calendar.MONTH)+1).append("-").
                                    append(calendar.get(Calendar.DAY_OF_MONTH)).append(") ");
                            repayTitle.setText(String.format(""+repayTitle.getContentDescription(),
                                    time.toString()));

                            String timeValue = Utils.formatMoney(project.todayIncome);
                            repayAmount.setText(""+ timeValue);

                            startTimeLayout.setVisibility(View.GONE);
                            startTitle.setText(String.format(startTitle.getContentDescription().toString(), "还款"));
                            endTitle.setText(String.format(endTitle.getContentDescription().toString(), "还款"));
                            // The start date is the day after full bidding. The end date adds
                            // allDays-1 more days, so with allDays 30 it falls 30 days after the
                            // full-bid day.
                            Calendar fullTime= Utils.parseDate(project.getFullBidTime());
                            fullTime.add(Calendar.DAY_OF_YEAR, 1);
                            startTimeText.setText(Utils.formatTimestampGmt(fullTime.getTimeInMillis(), "yyyy-MM-dd"));
                            fullTime.add(Calendar.DAY_OF_YEAR, project.allDays-1);
                            endTimeText.setText(Utils.formatTimestampGmt(fullTime.getTimeInMillis(), "yyyy-MM-dd"));
                            repayAmountLayout.setVisibility(View.VISIBLE);
                            repayAmount1.setText(Utils.formatMoney(project.investAmount));
                            repayAmount2.setText(Utils.formatMoney(project.earnedIncome));
                            repayAmount3.setText(Utils.formatMoney(project.estimateIncome));
                            goalText.setVisibility(View.INVISIBLE);
                            repayProgress.setVisibility(View.VISIBLE);
                            // Progress = elapsed days / all days. For example, allDays 90 with 30
                            // left gives 60/90 ≈ 0.67. allDays 0 leaves it at 0, and a negative
                            // remaining count would push it past 1, so it is clamped.
                            float ratio = 0;
                            if(project.allDays != 0)
                                ratio = (project.allDays - project.surplusDay) * 1f / project.allDays;
                            if(ratio>1) {
                                ratio = 1;
                            }

                            if(project.surplusDay == 0) {
                                repayProgress.setText("今日还完");
                            } else {
                                repayProgress.setText("剩" + project.surplusDay + "天还完");
                            }
                            repayProgress.setProgress(ratio);

                            upLayout.setVisibility(View.VISIBLE);
                            specialView.setVisibility(View.VISIBLE);
                            showSpecial = true;
                        } else {
                            startTimeLayout.setVisibility(View.GONE);
                            repayLayout.setVisibility(View.GONE);
                            scoreMiddleLayout.setVisibility(View.VISIBLE);

                            if((project.scoreList.scores != null && project.scoreList.scores.size()>0) || (fallbackProject !=
                                    null && fallbackProject.scoreList != null && fallbackProject.scoreList.scores != null
                                    && fallbackProject.scoreList.scores != null && fallbackProject.scoreList.scores.size()>0)) {
                                scoreEmptyLayout.setVisibility(View.GONE);

                                middlePolygon.setVisibility(View.VISIBLE);

                                drawPolygon(middlePolygon);
                            } else {
                                middlePolygon.setVisibility(View.GONE);
                                scoreEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    // Completed state in gray. An investor sees the invested amount and the earned
                    // income, and others see the score area.
                    case COMPLETE:
                        buttonText = "还款完成";
                        statusLabel = "还款完成";

                        topBarController.setBackgroundRes(R.color.bar_gray);
                        headLayout.setBackgroundResource(R.color.bar_gray);
                        biddingHeadLayout.setBackgroundResource(R.color.bar_gray);

                        biddingProgressBack.setBackgroundColor(getResources().getColor(R.color.bar_gray));
                        biddingProgress.setBackgroundColor(getResources().getColor(R.color.bar_gray));
                        biddingProgress.setProgressColor(getResources().getColor(R.color.common_gray_dd));
                        biddingProgress.setProgressWithText(1.0F, false, "");
                        biddingCenterText.setText(statusLabel);
                        
                        if(project.investmented) {
                            fullLayout.setVisibility(View.VISIBLE);
                            specialView.findViewById(R.id.dotted_split_line_view).setVisibility(View.INVISIBLE);
                            investedAmount.setText("" + Utils.formatMoney(project.investAmount));
                            investedGainTitle.setText(String.format("" + investedGainTitle.getContentDescription(), "已获"));
                            investedGain.setText(Utils.formatMoney(project.earnedIncome));

                            upLayout.setVisibility(View.VISIBLE);
                            specialView.setVisibility(View.VISIBLE);
                            showSpecial = true;
                        } else {
                            fullLayout.setVisibility(View.GONE);
                            scoreMiddleLayout.setVisibility(View.VISIBLE);

                            if((project.scoreList.scores != null && project.scoreList.scores.size()>0) ||
                                    (fallbackProject !=
                                    null && fallbackProject.scoreList != null && fallbackProject.scoreList.scores != null
                                    && fallbackProject.scoreList.scores != null && fallbackProject.scoreList.scores.size()>0)) {
                                scoreEmptyLayout.setVisibility(View.GONE);

                                middlePolygon.setVisibility(View.VISIBLE);
                                drawPolygon(middlePolygon);
                            } else {
                                middlePolygon.setVisibility(View.GONE);
                                scoreEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }

				// A status not handled by the switch leaves the button text empty and keeps the
				// colors from the previous render.
				investButton.setText(buttonText);
					
				projectNameText.setText(project.getProjectName());

                // The unit at the end of the period is enlarged to 16dip. The two-character month
                // unit gets the span over two characters, and any other unit over one. For
                // example, "3个月" enlarges "个月", and "30天" enlarges "天".
                String period = project.getPeriod() + project.getCycleUnit();
				SpannableStringBuilder builder = new SpannableStringBuilder(period);
                if (period.endsWith("个月")) {
                    builder.setSpan(new AbsoluteSizeSpan(16, true), period.length() - 2, period.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(new AbsoluteSizeSpan(16, true), period.length() - 1, period.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                deadlineHead.setText(builder);
                periodHead.setText(builder);
				
	            // The trailing percent sign is enlarged to 16dip, and the same styled text goes to
	            // both the detail and the bidding header.
	            String incomRateString = Utils.formatMoney(project.getIncomeRate()) +"%";
				SpannableStringBuilder builder2 = new SpannableStringBuilder(incomRateString);
				builder2.setSpan(new AbsoluteSizeSpan(16, true), incomRateString.length() - 1, incomRateString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	            detailIncomeRate.setText(builder2);
	            incomeRateHead.setText(builder2);
				
				if(isCollectionMode) {
					projectName2.setText(project.getProjectName());
					incomeRate2.setText(incomRateString);
					biddingTime.setText(""+period);
					projectAmount.setText(Utils.formatMoney(project.getFinancingAmount())+"元");
					startTime2.setText(Utils.formatDateString(project.getBiddingStartTime(), "yyyy年MM月dd日"));
					repaymentText.setText(project.repaymentTypeEnum.getDescription());
					projectState.setText(statusLabel);
					
					// The first collection row's title and icon depend on the subtype. For any
					// other subtype they keep their layout defaults.
					if(project.projectSubType == ProjectType.CreditorProject) {
						itemTitle.setText("项目资料");
						itemImage.setImageResource(R.drawable.touzi_img_detailpic);
					} else if(project.projectSubType == ProjectType.PackProject) {
						itemTitle.setText("项目列表");
						itemImage.setImageResource(R.drawable.touzi_img_project);
					}
					
					if(Utils.isEmpty(project.getIntroduction())) {
						projectDescription.setVisibility(View.GONE);
					} else {
						projectDescription.setText(project.getIntroduction());
						projectDescription.setVisibility(View.VISIBLE);
					}
				}

                // A bidding project shows the remaining amount followed by the goal. Other states
                // show only the goal and clear the remaining-amount text.
                if(project.projectStatusEnum == LoanStatus.BIDDING) {
                    String insureString = "可投" + Utils.formatMoney(project.getFinancingAmount() - project.getAlreadyFinancing());
                    insureText.setText(insureString);
                    String goalString = "/融资" + Utils.formatWan(project.getFinancingAmount(), true);
                    goalText.setText(goalString);
                    biddingHintText.setText(insureString + goalString);
                } else {
                    insureText.setText("");
                    String goalString = "融资" + Utils.formatWan(project.getFinancingAmount(), true);
                    goalText.setText(goalString);
                    biddingHintText.setText("" + goalString);
                }

				percentageText.setVisibility(View.GONE);
				statusBackCircle.setVisibility(View.GONE);

				statusImage.setCountDownFlag(project.isCountingDown());
				biddingProgressBack.setProgress(1.0F);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "InvestDetailsActivity.loadTextInfo()");
		}
	}
	
	/**
	 * Fills the normal-mode second page from fallbackProject: the detail sections, the risk text
	 * and thumbnails, and the repayment type, borrower name, count and plan lines. It uses views
	 * that exist only in normal mode, which holds because only the normal-mode request leads here.
	 */
	private void showRepayInfo() {
		if (fallbackProject != null) {
			showProjectDetails();
			riskInformationText.setText(fallbackProject.getRiskInformation());
			loadImages(fallbackProject.borrowerImages);
			
			// The repayment date rows are hidden once the project is repaying or complete, and
			// shown in all other states.
			if(fallbackProject.projectStatusEnum == LoanStatus.REPAYMENT || fallbackProject.projectStatusEnum == LoanStatus.COMPLETE){
				repaymentDate.setVisibility(View.GONE);
				repaymentDateText.setVisibility(View.GONE);
			} else {
				repaymentDate.setVisibility(View.VISIBLE);
				repaymentDateText.setVisibility(View.VISIBLE);
			}
			
			if(fallbackProject.repaymentTypeEnum != null) {
				repaymentType2.setText(""+ fallbackProject.repaymentTypeEnum.getDescription());
			}
			if(fallbackProject.borrowerInfo != null) {
				realName2.setText(fallbackProject.borrowerInfo.realName);
			}

			if(fallbackProject.repaymentByInterest != null){
				StringBuilder sb = new StringBuilder();
				List planList = fallbackProject.repaymentByInterest.plans;
				if(planList != null){
					
					// The count is the list size, so null entries are counted even though the loop
					// below skips them.
					repaymentCount.setText(planList.size()+"次");
					
					for(int i=0; i<planList.size(); i++) {
						RepaymentPlan plan = (RepaymentPlan) planList.get(i);
						if(plan != null) {
							sb.append(Utils.formatDateString(plan.repaymentDate, "yyyy-MM-dd"));
							// Each plan becomes one line: the date, a label that is interest for
							// type 0 and principal for any other type, the amount, then the
							// currency unit.
							if(plan.repaymentType == 0) {
								sb.append("　利息:");
							}else {
								sb.append("　本金:");
							}
							sb.append(""+Utils.formatMoney(plan.repaymentAmount));sb.append("元");
							sb.append("\n");
						}
					}
					
					repaymentList.setText(sb.toString());
				}
				
			}
		}
	}

	/**
	 * Runs from onDestroy. For every thumbnail created by loadImages it turns on the drawing cache
	 * to reach its cached bitmap, recycles that bitmap if it is still live, and turns the cache
	 * off again.
	 */
	private void recycleImages() {
		if (imageViews != null) {
			for (ImageView imageView : imageViews) {
				if (imageView != null) {
					imageView.setDrawingCacheEnabled(true);
					Bitmap drawingCache = imageView.getDrawingCache();
					if (drawingCache != null && !drawingCache.isRecycled()) {
						drawingCache.recycle();
					}
					imageView.setDrawingCacheEnabled(false);
				}
			}
		}
	}
		
	/**
	 * Sets up the top bar, the arrow rotation animations and the fragment manager, reads the
	 * project to fix the two modes, builds the views, prepares share content, and then runs
	 * onNewIntent on the launch intent so the first render and the requests follow the same path
	 * as later intents.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_details);

        topBarController = new TopBarController(this);
        topBarController.setTextsAndVisibility("", "投资详情", "", TopBarVisibility.ShowAll);
		topBarController.setBackClickListener(new BackClickListener(this));

		AnalyticsHelper.onEvent(context, "invest_detail");
		
		// The arrows rotate from 0 to 90 degrees about their center over 200 ms and keep their end
		// angle. The second animation turns them back.
		rotateUpAnimation = new RotateAnimation(0.0f,90.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateUpAnimation.setDuration(200);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(90.0f,0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);
		
		fragmentManager = getSupportFragmentManager();
		
		project = (Project) this.getIntent().getSerializableExtra("project");
		
		if(project != null) {
			// Both modes are decided once here. onNewIntent replaces project but does not
			// recompute them, so a later intent is shown in the layout built for the first one.
			isCollectionMode = (project.projectSubType == ProjectType.NORMAL) ? false : true; //集合标与单一标判断
			isOwnedProject = project.investmented;
		} else {
			isCollectionMode = false;
			isOwnedProject = false;
		}
		
		initViews();
		
		shareDialog = new SharePopupWindow(this, this);
		// The share texts, link and image start from resources, the image as a Base64-encoded
		// bitmap. Each non-empty field of the application's primaryStore detail overrides its
		// default.
		shareTitle = getString(R.string.share_title);
        shareContent = getString(R.string.share_content);
		shareLink = getString(R.string.share_link);
        shareImage = BitmapCodec.encodeBase64(BitmapFactory.decodeResource(getResources(), R.drawable.share_thum));
		ProjectReward reward = BrimelixApplication.primaryStore;
		if(reward != null && reward.detail != null) {
			if(!Utils.isEmpty(reward.detail.title)) {
				shareTitle = reward.detail.title;
			}
			if(!Utils.isEmpty(reward.detail.content)) {
				shareContent = reward.detail.content;
			}
			if(!Utils.isEmpty(reward.detail.linkAddress)) {
				shareLink = reward.detail.linkAddress;
			}
			if(!Utils.isEmpty(reward.detail.picFileData)) {
				shareImage = reward.detail.picFileData;
			}
		}
		
		// onNewIntent is called directly here so that the launch intent follows the same reading,
		// rendering and request path as any later intent.
		onNewIntent(this.getIntent());
	}
	
	@Override
	protected void onDestroy() {
		// Removes the countdown and rank messages, and then every callback, so that no tick
		// touches the views after destruction.
		if(uiHandler != null) {
			uiHandler.removeMessages(refreshWhat);
			uiHandler.removeMessages(rankWhat);
			uiHandler.removeCallbacksAndMessages(null);
		}
		if(giveExpFlag != null){
			giveExpFlag.clearAnimation();
			giveExpFlag.setAnimation(null);
		}
		if (loadingView != null) {
			loadingView.recycleImages();
		}
		recycleImages();

		super.onDestroy();
	}
	
	/**
	 * Reads the project, its id and the flags from the intent, sets the top bar, may jump straight
	 * to the investment list, and then renders the intent copy before the network requests refresh
	 * it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		project = (Project) intent.getSerializableExtra("project");
		// getIntExtra returns -1 when the extra is absent, so projectId becomes the string "-1".
		projectId = intent.getIntExtra("projectId", -1) + "";
		
		projectStatusCode = intent.getIntExtra("projectStatus", -1);
        boolean needRank = intent.getBooleanExtra("needRank", false);

		if(project != null) {
			// The agreement action appears only for an invested project that is past bidding and
			// is not a PackProject.
			if(project.investmented && project.projectStatusEnum != LoanStatus.BIDDING &&
					project.projectSubType != ProjectType.PackProject) {
                topBarController.setTextsAndVisibility("", "投资详情", "协议", TopBarVisibility.ShowLeft);
				topBarController.setRightClickListener(new AgreementClickListener(this));
			} else {
                topBarController.setTextsAndVisibility("", "投资详情", "", TopBarVisibility.ShowLeft);
			}
			
			if(isOwnedProject) {
				topBarController.setTitle(project.getProjectName());
			}
			
                if (needRank) {
                    try {
                        // Jumps to the second page and the investment-list tab by simulating taps.
                        // In collection mode tabLabel4 is never assigned, so the call throws and
                        // is only printed.
                        upLayout.performClick();
                        tabLabel4.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if(rankTopDivider != null) {
					// An expanded project removes the divider under the ranking header by giving
					// it zero height.
					rankTopDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, project.expanded ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT));
				}
		}
		
		// Resets the rank page marker for the new project before the list is requested again.
		lastRankSerial = 0;
		
		updateProjectView();
		
		if(isCollectionMode) {
			requestCollectionInfo();
		} else {
			requestProjectInfo();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Refreshes the inherited appState from the application every time the activity becomes
		// visible.
		appState = BrimelixApplication.getAssetOverview();
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit transition with a fade-in and a slide out to the right.
		overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
	}
	
	/**
	 * Decides which detail sections of the project page are visible and fills them from
	 * fallbackProject. It hides the divider of the last visible section and may draw the bottom
	 * score polygon.
	 */
	public void showProjectDetails() {
		if(fallbackProject != null) {
			introduceLayout.setVisibility(View.VISIBLE);
			personLayout.setVisibility(View.VISIBLE);
            workLayout.setVisibility(View.VISIBLE);

			// The score section uses the intent copy's scores. It is shown expanded, with its
			// arrow rotated and no divider, only for an invested project that is past bidding, and
			// it is hidden otherwise.
			if (project.scoreList != null && project.scoreList.scores != null && project.scoreList.scores.size() > 0) {
				if (project.projectStatusEnum != LoanStatus.BIDDING && project.investmented) {
					scoreLayout.setVisibility(View.VISIBLE);
					scoreLine.setVisibility(View.GONE);
					scoreArrow.startAnimation(rotateUpAnimation);
					scoreDetailsLayout.setVisibility(View.VISIBLE);
				} else {
					scoreLayout.setVisibility(View.GONE);
				}
			}else{
				scoreLayout.setVisibility(View.GONE);
			}
			
			
			// A business borrower adds the company section and, when property data exists, the
			// house section. A real-estate borrower always adds the house section.
			if(fallbackProject.financerTypeEnum == LoanType.Business) {
				if(fallbackProject.houseProperty != null)
					houseLayout.setVisibility(View.VISIBLE);
				companyLayout.setVisibility(View.VISIBLE);
			}
			if(fallbackProject.financerTypeEnum == LoanType.Real_estate) {
				houseLayout.setVisibility(View.VISIBLE);
			}
			
			// Walks the dividers from the company end back to the score end and hides the first
			// one that is shown, so the last visible section has no trailing line. isShown also
			// needs every parent to be visible and attached, so before layout no divider may
			// match.
			for(int i=dividerViews.size()-1; i>=0; i--) {
				if(dividerViews.get(i).isShown()) {
					dividerViews.get(i).setVisibility(View.GONE);
					lastExpandedIndex = i;
					break;
				}
			}
			// The bottom polygon is drawn only when the middle one has no room. The single-use
			// flag still prevents a draw if the middle polygon drew first.
			if(upLayout.getVisibility() != View.VISIBLE)
			drawPolygon(bottomPolygon);
			
			if(introduceLayout.getVisibility() == View.VISIBLE) {
				proName.setText(Utils.isEmpty(fallbackProject.getProjectName())?"":fallbackProject.getProjectName());
				loanPurpose.setText(Utils.isEmpty(fallbackProject.getLoanPurpose())?"":fallbackProject.getLoanPurpose());
				incomeRateText.setText(Utils.formatNumber(fallbackProject.getIncomeRate(), 1, 2)+"%");
				financingAmount.setText(Utils.formatMoney(fallbackProject.getFinancingAmount())+"元");
				beginDate.setText(Utils.formatDateString(fallbackProject.getBiddingStartTime(), "yyyy-MM-dd"));
				// The period is the number of days between the bidding start and the deadline. A
				// negative result leaves the field empty.
				int period = Utils.daysBetween(fallbackProject.getBiddingStartTime(), fallbackProject.getBiddingDeadline());
				periodText.setText(period>=0?period+"天(起息时间为实际满标的第二天)":"");
				if(fallbackProject.repaymentTypeEnum != null)
					repaymentTypeText.setText(""+fallbackProject.repaymentTypeEnum.getDescription());
				if(fallbackProject.projectStatusEnum != null)
					projectStatusText.setText(statusLabel);
			}
			
			if(fallbackProject.borrowerInfo != null) {
				if(personLayout.getVisibility() == View.VISIBLE) {
					realName.setText(Utils.isEmpty(fallbackProject.borrowerInfo.realName)?"":fallbackProject.borrowerInfo.realName);
					// A gender code of 0 shows the first label, and any other value shows the
					// second.
					gender.setText(fallbackProject.borrowerInfo.gender == 0?"男":"女");
					idNumber.setText(Utils.isEmpty(fallbackProject.borrowerInfo.idNumber)?"":fallbackProject.borrowerInfo.idNumber);
					maritalStatus.setText(""+fallbackProject.borrowerInfo.maritalStatus);
					education.setText(fallbackProject.borrowerInfo.education);
					domicilePlace.setText(Utils.isEmpty(fallbackProject.borrowerInfo.domicilePlace)?"":fallbackProject.borrowerInfo.domicilePlace);
					presentAddress.setText(Utils.isEmpty(fallbackProject.borrowerInfo.presentAddress)?"":fallbackProject.borrowerInfo.presentAddress);
				}
				
				if(workLayout.getVisibility() == View.VISIBLE) {
					if(fallbackProject.borrowerInfo.companyType != null)
						companyType.setText(""+fallbackProject.borrowerInfo.companyType.getDescription());
					jobPosition.setText(Utils.isEmpty(fallbackProject.borrowerInfo.jobPosition)? "": fallbackProject.borrowerInfo.jobPosition);
					monthIncome.setText(fallbackProject.borrowerInfo.getIncomeText());
				}
			}
			
			if(houseLayout.getVisibility() == View.VISIBLE && fallbackProject.houseProperty != null) {
				houseAddress.setText(Utils.isEmpty(fallbackProject.houseProperty.address) ? "": fallbackProject.houseProperty.address);
				// A price, area or value of zero or less shows the confidentiality text instead of
				// a number.
				buyingPrice.setText(fallbackProject.houseProperty.buyingPrice <= 0 ? "客户要求保密" : Utils.formatWan(fallbackProject.houseProperty.buyingPrice, true) + "元");
				houseArea.setText(fallbackProject.houseProperty.area <= 0 ? "客户要求保密" : fallbackProject.houseProperty.area + "平米");
				evaluateText.setText(fallbackProject.houseProperty.evaluatedPrice <= 0 ? "客户要求保密" : Utils.formatWan(fallbackProject.houseProperty.evaluatedPrice, true) + "元");
			}
			
			if(companyLayout.getVisibility() == View.VISIBLE && fallbackProject.enterpriseInfo != null) {
				registNo.setText(Utils.isEmpty(fallbackProject.enterpriseInfo.registNo) ? "": "" + fallbackProject.enterpriseInfo.registNo);
				registTime.setText(Utils.formatDateString(fallbackProject.enterpriseInfo.registTime, "yyyy"));
				registeredCapital.setText(fallbackProject.enterpriseInfo.registeredCapital <= 0 ? "客户要求保密" : Utils.formatWan(fallbackProject.enterpriseInfo.registeredCapital, true) + "元");
				lastYearCash.setText(fallbackProject.enterpriseInfo.lastYearOperatingCash <= 0 ? "客户要求保密" : Utils.formatWan(fallbackProject.enterpriseInfo.lastYearOperatingCash, true) + "元");
			}
		}
	}

	
	/**
	 * Back closes the pay-way sheet first, then the image preview with its slide-out animation,
	 * and only then leaves the screen after clearing the first-run flag.
	 */
	@Override
	public void onBackPressed() {
		if (payWayLayout != null && payWayLayout.getVisibility() == View.VISIBLE) {
			payWayLayout.setVisibility(View.GONE);
		} else if (imagePreviewLayout != null && imagePreviewLayout.isShown()) {
			imagePreviewLayout.startAnimation(slideOutAnimation);

			imagePreviewLayout.setVisibility(View.GONE);
		} else {
			BrimelixApplication.setFirstRun(false);

			super.onBackPressed();
		}
	}
	
	/**
	 * Each share target is sent the title, content, Base64 image and link, and two analytics
	 * events are logged: a generic share event and the target's label. The last boolean of qqShare
	 * and weixinShare distinguishes the two targets that share a method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_img_sina:
            // This target alone receives the title and the content joined by a newline as its
            // text.
            ShareLibProxy.sinaShare(this,
                    null,
                    shareTitle,
                    "" + shareTitle + "\n" + shareContent,
					shareImage,
					shareLink);
			
			AnalyticsHelper.onEvent(context, "shareType");
			AnalyticsHelper.onEvent(context, "新浪微博");
			
			break;
		case R.id.share_img_qq:
            ShareLibProxy.qqShare(this,
                    null,
                    shareTitle,
                    shareContent,
                    shareImage,
                    shareLink,
                    false);
			
			AnalyticsHelper.onEvent(context, "shareType");
			AnalyticsHelper.onEvent(context, "QQ");
			
			break;
		case R.id.share_img_wechat:
            ShareLibProxy.weixinShare(shareTitle,
                    shareContent,
                    shareImage,
                    shareLink,
                    false);

			AnalyticsHelper.onEvent(context, "shareType");
			AnalyticsHelper.onEvent(context, "微信");
			break;
		case R.id.share_img_pyq:
            ShareLibProxy.weixinShare(shareTitle,
                    shareContent,
                    shareImage,
                    shareLink,
                    true);
			
			AnalyticsHelper.onEvent(context, "shareType");
			AnalyticsHelper.onEvent(context, "朋友圈");
			break;
		case R.id.share_img_qzone:
            ShareLibProxy.qqShare(this,
                    null,
                    shareTitle,
                    shareContent,
                    shareImage,
                    shareLink,
                    true);
			
			AnalyticsHelper.onEvent(context, "shareType");
			AnalyticsHelper.onEvent(context, "QQ空间");
			break;
		case R.id.btn_share_cancer:
			shareDialog.dismiss();
			break;
		}
	}
	
	// 选中对应位置的Tab
	protected void selectTab(int position) {
		// Marks the label whose Integer tag equals position as selected and clears the others,
		// then scrolls the rank list back to its first row. Exceptions, such as the null rank list
		// in collection mode, are only printed.
		try {
			for (TextView textView : (List<TextView>)tabViews) {
				if ((Integer) textView.getTag() == position) {
					textView.setSelected(true);
				} else {
					textView.setSelected(false);
				}
			}
            rankListView.setSelection(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
