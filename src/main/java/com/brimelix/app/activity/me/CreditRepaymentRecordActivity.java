/*
 * Lists repayment records with one ViewPager page and one RecordAdapter for each of the user's
 * bank cards, plus a tab per card when there is more than one. When the user has a bound card,
 * onCreate takes the cached card list from BrimelixApplication or requests it, and showRecords
 * builds the tabs and pages, then loads the records of the requested card or the first card. A
 * single CardRecordRequest serves all loads. loadRecord copies currentPage into loadingPage, so
 * selectTab has to update currentPage before a load is started. onStart shows a prompt to bind a
 * card when none is bound.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.adapter.RecordAdapter;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.ReserveOrder;
import com.brimelix.app.api.request.CardListRequest;
import com.brimelix.app.api.request.CardRecordRequest;
import com.brimelix.app.task.Task;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleOneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditRepaymentRecordActivity  extends BaseActivity{
	private LinearLayout creditTabLayout;
	private View cardTabBar;
	private ValueAnimator tabAnimator;
	ViewPager viewPager;
	RelativeLayout headTabLayout;
	LinearLayout noDataLayout;
	TextView noDataText;
	ImageView noDataImg;
	CircleOneClickButton noDataButton;
	
	/**
	 * One inflated page per card, in card order, handed to RecordPagerAdapter.
	 */
	private List<View> pageViews = new ArrayList<View>();
	List<RecordAdapter> recordAdapters = new ArrayList<RecordAdapter>();
	private RecordPagerAdapter pagerAdapter;
	/**
	 * Changed only by selectTab, and only when tabAnimator exists; loadRecord copies it into
	 * loadingPage.
	 */
	int currentPage = 0;
	int pageCount = 0;
	List<BankCard> records = new ArrayList<BankCard>();
	
	/**
	 * Card id from the CreditId extra; 0 means none was requested, so the first card's records are
	 * loaded.
	 */
	private int creditId = 0;
	private CardRecordRequest cardRecordRequest;
	/**
	 * Index of the adapter that receives the next CardRecordRequest result; overwritten by each
	 * loadRecord call.
	 */
	private int loadingPage = 0;
	
	public CreditRepaymentRecordActivity() {
		//references the hotfix hack class, never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creditcard_reserve_record_layout);
		// Called before anything can call loadRecord, which uses the request object created there.
		initRequests();

		TopBarController titleBar = new TopBarController(this);
		titleBar.setRightImage(R.drawable.navig_img_question);
		titleBar.setBarBackground(R.color.bar_red);
		titleBar.setTitles("", "还款记录", "", TopBarVisibility.ShowAll);
		titleBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		
		this.creditTabLayout = (LinearLayout) findView(this, R.id.creditTabLayout);
		this.viewPager = (ViewPager) findView(this, R.id.viewPagerLayout);
		this.headTabLayout = (RelativeLayout) findView(this, R.id.headTabLayout);
		this.cardTabBar = findView(this, R.id.cardTabBar);
		
		this.noDataLayout = (LinearLayout) findView(this, R.id.noDataLayout);
		this.noDataText = (TextView) findView(this, R.id.noDataText);
		this.noDataImg = (ImageView) findView(this, R.id.noDataImg);
		this.noDataButton = (CircleOneClickButton) findView(this, R.id.noDataButton);
		this.noDataButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
		this.noDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		this.creditId = this.getIntent().getIntExtra("CreditId", 0);
		
		// Without a bound card no tabs or pages are built; onStart shows the binding prompt
		// instead.
		if(userInfo.settings.bindBankCard) {
			this.initTabAnimator();
			
			List<BankCard> cardList = BrimelixApplication.getBankCards();
			// A null or empty cached list triggers a CardListRequest, and its result goes to
			// showRecords, which skips building on null.
			if(cardList == null || cardList.size() == 0) {
				new CardListRequest(this.requestHandler, new Task.ResultListener() {
					public void notify(Object sender, Object p) {
						if(sender instanceof CardListRequest) {
							CardListRequest request = (CardListRequest)sender;
							showRecords(request.getResultObj());
						}
					}
				}).execute(null);
			}else {
				this.showRecords(cardList);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if(!userInfo.settings.bindBankCard) {
			//未绑定
			this.noDataImg.setImageResource(R.drawable.tips_img_payload);
			this.noDataText.setText("绑定信用卡后\n进行预约还款可赚收益");
			this.noDataButton.setText("马上绑定");
			this.noDataButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CreditRepaymentRecordActivity.this.startActivity(new Intent(CreditRepaymentRecordActivity.this.context, AuthenticationActivity.class));
				}
			});
			this.noDataLayout.setVisibility(View.VISIBLE);
		}else {
			this.noDataLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds tabs and pages for the given cards, then loads records for the card whose id matches
	 * creditId, or the first card when creditId is 0.
	 */
	private void showRecords(List<BankCard> cardList) {//显示预约记录
		if(cardList != null) {
			// Removes at most one card with cardState 0 from the list passed in, stopping at the
			// first match, before the count is taken.
			for(int i = 0; i < cardList.size(); i++) {
				BankCard bankCard = cardList.get(i);
				if(bankCard != null && bankCard.cardState == 0) {
					cardList.remove(i);
					break;
				}
			}
			
			this.records.clear();
			this.records.addAll(cardList);
			this.pageCount = cardList.size();
			// Any count other than 1, including 0, leaves the tab strip visible.
			if(this.pageCount == 1) {
				this.headTabLayout.setVisibility(View.GONE);
			}else {
				this.headTabLayout.setVisibility(View.VISIBLE);
			}
			
			if(this.pageCount > 0) {
				// The screen width is shared equally by integer division, e.g. 1080 px across 3
				// cards gives 360 px per tab; the tab bar gets the same width.
				int tabWidth = Utils.getScreenSize(this)[0] / this.pageCount;
				this.cardTabBar.getLayoutParams().width = tabWidth;
				for(int i = 0; i < this.pageCount; i++) {//Tab
					BankCard bankCard = cardList.get(i);
					
					if(this.pageCount > 1) {
						if(bankCard != null) {
							LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
							TextView tabText = new TextView(this);
							tabText.setLayoutParams(itemParams);
							try {
								// The text colour comes from an XML colour state list, so the
								// selected tab is drawn differently; if reading it throws, one
								// fixed colour is used instead.
								XmlResourceParser parser = getResources().getXml(R.xml.text_000000_f95c06);
								ColorStateList csl = ColorStateList.createFromXml(getResources(), parser);
								tabText.setTextColor(csl);
								parser.close();
							}catch(Exception e) {
								e.printStackTrace();
								tabText.setTextColor(BrimelixApplication.getResColor(R.color.color_000000_f95c06_select));
							}
							if(i == 0) {
								tabText.setSelected(true);
							}
							tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
							tabText.setGravity(Gravity.CENTER);
							tabText.setText(bankCard.bankName + "(" + bankCard.cardNumber + ")");
							// The tag holds the card index, which the click handler and selectTab
							// both read back as the page index.
							tabText.setTag(i);
							tabText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Calls selectTab before loadRecord so loadingPage captures
									// the tapped page.
									selectTab((Integer)v.getTag());
									viewPager.setCurrentItem((Integer)v.getTag());
									loadRecord(bankCard.cardId);
								}
							});

							// Splitter 1 px wide and 16 scaled units high, e.g. 32 px at scale
							// factor 2.
							LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(1, (int) (16 * BrimelixApplication.getScaleFactor()));
							View splitView = new View(this);
							splitView.setLayoutParams(splitParams);
							splitView.setBackgroundResource(R.color.common_gray_dd);
							
							this.creditTabLayout.addView(tabText);
							
							// With 3 cards, splitters follow tabs 0 and 1 only.
							if(i < this.pageCount - 1) {
								this.creditTabLayout.addView(splitView);
							}
						}
					}
				
					// A page is built for every card, including a null one that gets no tab, so
					// page indices follow card indices.
					View dataPage = this.getLayoutInflater().inflate(R.layout.viewpager_repayment_list_layout, null);
					if(dataPage != null) {
						RecordAdapter adapter = new RecordAdapter(this.context, bankCard, null);
						adapter.setStateListener(new RecordAdapter.StateListener(bankCard) {
							@Override
							public void notifyStateChanged(int index, int state) {
								super.notifyStateChanged(index, state);
							}
						});
						ListView recordListView = (ListView) findChildView(dataPage, R.id.recordListView);
						recordListView.setDividerHeight(0);
						recordListView.setAdapter(adapter);
						// recordAdapters is indexed by page, so the result handler can find the
						// adapter for the page that was loaded.
						this.recordAdapters.add(adapter);
						this.pageViews.add(dataPage);
					}
				}
				
				this.pagerAdapter = new RecordPagerAdapter(this, this.pageViews);
				this.viewPager.setAdapter(this.pagerAdapter);
				// Swiping updates the tab highlight through selectTab but starts no record load
				// for the new page.
				this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int index) {
						selectTab(index);
						CreditRepaymentRecordActivity.this.viewPager.setCurrentItem(index);
					}
					@Override
					public void onPageScrolled(int index, float dt, int pixels) {
					}
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}
		}
		// When no card has the requested id, nothing is loaded.
		if(this.creditId != 0) {
			for(int i = 0; i < records.size(); i++ ) {
				BankCard bankCard = records.get(i);
				if(bankCard != null && this.creditId == bankCard.cardId) {
					this.selectTab(i);
					this.viewPager.setCurrentItem(i);
					this.loadRecord(bankCard.cardId);
					break;
				}
			}
		}else {
			if(this.records.size() > 0) {
				BankCard bankCard = this.records.get(0);
				if(bankCard != null) {
					this.loadRecord(bankCard.cardId);
				}
			}
		}
	}
	

	protected void initRequests() {
		// One request object serves every load. Its result goes to the adapter of the page that was
		// current when the load was issued, and only when p is Boolean true.
		this.cardRecordRequest = new CardRecordRequest(this.requestHandler, new Task.ResultListener() {
			@SuppressWarnings("unchecked")
			public void notify(Object sender, Object p) {
				progressHelper.hide();

				if(sender instanceof CardRecordRequest && p instanceof Boolean) {
					CardRecordRequest request = (CardRecordRequest) sender;
					boolean success = (Boolean) p;
					if(success) {
						// The size check skips results when loadingPage has no adapter, e.g. when
						// no page was built.
						if(CreditRepaymentRecordActivity.this.recordAdapters.size() > CreditRepaymentRecordActivity.this.loadingPage) {
							RecordAdapter recordAdapter = CreditRepaymentRecordActivity.this.recordAdapters.get(CreditRepaymentRecordActivity.this.loadingPage);
							recordAdapter.setRecords((ArrayList<ReserveOrder>) request.getResultObj());
						}
					}
				}
			}
		});
	}
	
	/**
	 * Records the current page before executing so the shared listener can route the result; the
	 * card id is sent as a decimal string.
	 */
	private void loadRecord(int cardId) {//加载预约记录
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cardId", "" + cardId);
		
		this.loadingPage = this.currentPage;
		this.progressHelper.show();
		this.cardRecordRequest.execute(params);
	}
	
	private void initTabAnimator() {
		// Starts with a zero range; selectTab sets the real start and end values before each
		// start.
		this.tabAnimator = ValueAnimator.ofFloat(0f, 0f);
		this.tabAnimator.setDuration(200);
		this.tabAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = ((Float) animation.getAnimatedValue()).floatValue();
                CreditRepaymentRecordActivity.this.cardTabBar.setTranslationX(x);
            }
        });
	}
	
	/**
	 * Does nothing when index is already current or when there are fewer than two cards. Otherwise
	 * it animates the tab bar from its present offset to index times tab width, e.g. width 360 and
	 * index 2 move it to 720, then marks only the tab whose tag equals index as selected.
	 */
	private void selectTab(int index) {
		if(this.currentPage != index && this.pageCount > 1) {
			int tabWidth = Utils.getScreenSize(this)[0] / pageCount;
			if(this.tabAnimator != null) {
				this.tabAnimator.setFloatValues(this.cardTabBar.getTranslationX(), tabWidth * index);
				// The start value has already been read from the bar's current translation, so a
				// cancelled animation restarts from where the bar is.
				if(this.tabAnimator.isRunning()) {
					this.tabAnimator.cancel();
				}
				this.tabAnimator.start();
				this.currentPage = index;
			}
			
			for(int i = 0; i < this.creditTabLayout.getChildCount(); i++) {
				View child = this.creditTabLayout.getChildAt(i);
				// Splitters are plain Views and are skipped; only tab texts carry an index tag.
				if(child != null && child instanceof TextView) {
					int tag = (Integer) child.getTag();
					child.setSelected(tag == index ? true : false);
				}
			}
		}
	}
	
}
