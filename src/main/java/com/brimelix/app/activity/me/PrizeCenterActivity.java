/*
 * Shows the user's rewards screen: four gift-category tiles, a list of new prizes and a list of
 * prizes about to expire, all filled from one PrizeLoader result. onStart, the retry view, the
 * "action_receive_success" broadcast, activation success and lottery success all call
 * prizeLoader.load, whose success callback rebuilds every section. Each prize row's button sends
 * its actionUrl to handleUri, which handles three brimelix paths on this screen (tool activation
 * dialog, receive form, lottery dialog) and passes any other URI to IntentRouter. Fields carry
 * state between calls: remainingBalance goes from showGifts to showNewPrizes, lastYear runs across
 * rows of one section, and action keeps a URI to replay after activation.
 */
package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.a.PrizeGift;
import com.brimelix.app.a.PrizeItem;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultListener;
import com.brimelix.app.activity.SimpleFragmentActivity;
import com.brimelix.app.activity.b.ReceivePrizeFragment;
import com.brimelix.app.activity.main.SysSettlementActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.b.ActivityNavigator;
import com.brimelix.app.b.ImageLoader;
import com.brimelix.app.c.a.ActivityLoader;
import com.brimelix.app.c.a.PrizeLoader;
import com.brimelix.app.c.a.PrizeRecord;
import com.brimelix.app.d.FingerprintUtils;
import com.brimelix.app.d.IntentRouter;
import com.brimelix.app.d.StringUtils;
import com.brimelix.app.view.CircleColorTextView;
import com.brimelix.app.view.EmptyStateView;
import com.brimelix.app.view.TitleBar;
import com.brimelix.app.view.TitleBarStyle;
import com.brimelix.app.view.a.ActiveToolDialog;
import com.brimelix.app.view.a.GuideDialog;
import com.brimelix.app.view.a.LotteryDialog;
import com.brimelix.app.view.a.PasswordDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 我的奖励Activity
 */
public class PrizeCenterActivity extends BaseActivity {

	public static boolean isActive = false;
	private TitleBar titleBar;
	private TextView expirePrizeTitle;
	private TextView newPrizeTitle;
	private LinearLayout prizeTypeLayout;
	private LinearLayout expirePrizeLayout;
	private LinearLayout newPrizeLayout;
	LinearLayout notNetLayout;
	LinearLayout pageLayout;

	EmptyStateView contentView;
	PrizeLoader prizeLoader;
	ActivityLoader activityLoader;
	PasswordDialog passwordDialog;
	ActiveToolDialog activeToolDialog;
	String prizeUrl;

	private ImageView growUpImage;
	private ImageView experienceImage;
	private ImageView propImage;
	private ImageView goodsImage;

	private TextView growUpText;
	private TextView experienceText;
	private TextView propText;
	private TextView goodsText;
	GuideDialog guideDialog;
	/**
	 * Balance of the type-1 gift from the latest showGifts pass; showNewPrizes spends it on type-1
	 * prizes to decide which show as covered, so showGifts must run first on each load.
	 */
	private double remainingBalance;

	/**
	 * Result callback passed to passwordDialog; a successful result is cast to PrizeRecord and
	 * handed to applyRecordState.
	 */
	ResultListener navigator = new ResultListener(this) {
		@Override
		public void onSucceed(Object value) {
			applyRecordState((PrizeRecord) value);
		}
	};
	/**
	 * Holds the action parameter of the last /myPrizeToActiveTool URI so onActivateSuccess can
	 * route it through handleUri once activation succeeds.
	 */
	String action = "";

	public PrizeCenterActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Acts on the PrizeRecord returned by the password dialog, ignoring it if the activity context
	 * or record is gone.
	 */
	private void applyRecordState(PrizeRecord prize) {
		if (context == null || prize == null)
			return;
		// A password-only record keeps the flow in the dialog by switching it to password mode;
		// otherwise authHelper is tried first.
		if (prize.passwordOnly) {
			passwordDialog.setPasswordMode(true);
		} else {
			authHelper.setActive(true);
			// When authHelper accepts the order number, amount and sign data, the keyboard is
			// hidden before dismissing so it does not stay on screen, then authHelper starts; if
			// it refuses, the dialog is shown again in non-password mode.
			if (authHelper.prepare(prize.orderNo, prize.amount, prize.signData, passwordDialog)) {
				passwordDialog.hideKeyboard();
				passwordDialog.dismiss();
				authHelper.start();
			} else {
				passwordDialog.show();
				passwordDialog.setPasswordMode(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizecenter_layout);

		titleBar = new TitleBar(this);
		titleBar.setBarColor(R.color.bar_ab2451);
		titleBar.setTitles("", "我的奖励", "", TitleBarStyle.ShowLeft);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initViews looks views up in the layout set just above, so it must follow setContentView.
		initViews();

		// contentView starts in state 4 and moves to state 1 on a load error; its retry button
		// repeats the same load.
		contentView = new EmptyStateView(this);
		contentView.setState(4);
		contentView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prizeLoader.load(null);
			}
		});
		// Built with navigator, so a completed entry in this dialog ends in applyRecordState.
		passwordDialog = new PasswordDialog(context, navigator, "输入支付密码即可领取", "", false, true);
		activeToolDialog = new ActiveToolDialog(this);
		// The guide dialog exists only on devices with fingerprint support, which is why onDestroy
		// checks it for null.
		if (FingerprintUtils.isSupported()) {
			guideDialog = new GuideDialog(this);
			guideDialog.setButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideDialog.dismiss();
				}
			});
			guideDialog.setButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Reloads each time the screen becomes visible, so returning from a detail screen or the
	 * receive form shows fresh data.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadingDialog.show();
		prizeLoader.load(null);
	}

	@Override
	protected void initLoaders() {
		super.initLoaders();
		prizeLoader = new PrizeLoader(requestHandler, new PrizeLoader.Listener() {
			@Override
			public void onError(String message) {
				contentView.setState(1);
			}

			@Override
			public void onPrizeLoadedSuccess(List<PrizeGift> gifts, List<PrizeItem> newPrizes, List<PrizeItem> expiredPrizes) {
				notNetLayout.setVisibility(View.GONE);
				pageLayout.setVisibility(View.VISIBLE);
				if (gifts == null || gifts.size() == 0) {
					prizeTypeLayout.setVisibility(View.GONE);
				} else {
					showGifts(gifts);
					prizeTypeLayout.setVisibility(View.VISIBLE);
				}
				showNewPrizes(newPrizes);
				showExpiredPrizes(expiredPrizes);
			}

			@Override
			public void onNotNet() {
				notNetLayout.setVisibility(View.VISIBLE);
				pageLayout.setVisibility(View.GONE);
			}
		});

		activityLoader = new ActivityLoader(requestHandler, new ActivityLoader.Listener() {
			@Override
			public void onActivateSuccess() {
				activeToolDialog.dismiss();
				prizeLoader.load(null);
				if (!StringUtils.isEmpty(action)) {
					handleUri(action);
				}
			}
		});
	}

	/**
	 * Fills one of four tiles per gift type 1 to 4 and ignores other types and null entries; a
	 * later gift of the same type overwrites an earlier one. A tile keeps its layout title when
	 * the gift title is empty, and a tap opens the matching detail screen with the gift as the
	 * "gift" extra.
	 */
	private void showGifts(List<PrizeGift> gifts) {
		if (gifts != null) {
			for (int i = 0; i < gifts.size(); i++) {
				final PrizeGift prizeGift = gifts.get(i);
				if (prizeGift == null)
					continue;
				switch (prizeGift.type) {
					case 1:
						ImageLoader.load(context, prizeGift.imageUrl, experienceImage, R.drawable.gift_btn_tiyanjinx, R.drawable.gift_btn_tiyanjinx, 0);
						if (!StringUtils.isEmpty(prizeGift.title)) {
							experienceText.setText(prizeGift.title);
						}
						// Only the type-1 gift sets the balance; with no type-1 gift in this load
						// the value from an earlier load stays.
						remainingBalance = prizeGift.balance;
						experienceImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trackEvent("prize_userExperience_click");
								Intent intent = new Intent(context, ExperienceGoldActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("gift", prizeGift);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						break;
					case 2:
						ImageLoader.load(context, prizeGift.imageUrl, goodsImage, R.drawable.gift_btn_shiwux, R.drawable.gift_btn_shiwux, 0);
						if (!StringUtils.isEmpty(prizeGift.title)) {
							goodsText.setText(prizeGift.title);
						}
						goodsImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trackEvent("prize_userGood_click");
								Intent intent = new Intent(context, GoodsActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("gift", prizeGift);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						break;
					case 3:
						ImageLoader.load(context, prizeGift.imageUrl, growUpImage, R.drawable.gift_btn_chengzhangzhix, R.drawable.gift_btn_chengzhangzhix, 0);
						if (!StringUtils.isEmpty(prizeGift.title)) {
							growUpText.setText(prizeGift.title);
						}
						growUpImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trackEvent("prize_growthValue_click");
								Intent intent = new Intent(context, GrowValueActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("gift", prizeGift);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						break;
					case 4:
						ImageLoader.load(context, prizeGift.imageUrl, propImage, R.drawable.gift_btn_daojux, R.drawable.gift_btn_daojux, 0);
						if (!StringUtils.isEmpty(prizeGift.title)) {
							propText.setText(prizeGift.title);
						}
						propImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								trackEvent("prize_userProp_click");
								Intent intent = new Intent(context, PropActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("gift", prizeGift);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Shows the section title only for a non-empty list, resets lastYear so year headers start
	 * fresh, and rebuilds every row with prizeState 0.
	 */
	private void showExpiredPrizes(List<PrizeItem> expiredPrizes) {
		if (expiredPrizes != null && (expiredPrizes == null || expiredPrizes.size() > 0)) {
			expirePrizeTitle.setVisibility(View.VISIBLE);
		} else {
			expirePrizeTitle.setVisibility(View.GONE);
		}
		lastYear = "";
		if (expiredPrizes != null) {
			expirePrizeLayout.removeAllViews();
			for (int i = 0; i < expiredPrizes.size(); i++) {
				PrizeItem prize = expiredPrizes.get(i);
				if (prize == null)
					continue;
				expirePrizeLayout.addView(createPrizeView(i == expiredPrizes.size() - 1, prize, 0, expiredPrizes));
			}
		}
	}

	/**
	 * Same as showExpiredPrizes but with prizeState 1, plus a pass that marks which type-1 prizes
	 * the remaining balance covers before rows are built.
	 */
	private void showNewPrizes(List<PrizeItem> newPrizes) {
		if (newPrizes != null && (newPrizes == null || newPrizes.size() > 0)) {
			newPrizeTitle.setVisibility(View.VISIBLE);
		} else {
			newPrizeTitle.setVisibility(View.GONE);
		}
		lastYear = "";
		if (newPrizes != null) {
			newPrizeLayout.removeAllViews();
			// experience gold prizes are covered in order while the balance lasts
			for (PrizeItem prize : newPrizes) {
				if (prize == null || prize.type != 1) {
					continue;
				}
				// Example: balance 100 and type-1 amounts 30, 50, 40 in order cover the first two,
				// leave 20, then stop at 40, so any later type-1 prize stays uncovered even if it
				// is smaller than 20.
				if (prize.amount <= remainingBalance) {
					prize.covered = true;
					remainingBalance -= prize.amount;
				} else {
					break;
				}
			}
			// Rows are built after the coverage pass because createPrizeView reads prize.covered.
			for (int i = 0; i < newPrizes.size(); i++) {
				PrizeItem prize = newPrizes.get(i);
				if (prize == null)
					continue;
				newPrizeLayout.addView(createPrizeView(i == newPrizes.size() - 1, prize, 1, newPrizes));
			}
		}
	}

	/**
	 * Year of the previous row built in the current section pass; createPrizeView compares against
	 * it to show a year header only when the year changes.
	 */
	private String lastYear = "";

	/**
	 * Inflates one prize row, hides every optional part, then fills it from the prize; prizeState
	 * 0 styles it as expiring. prizes is the whole section list, kept so a tap can rebuild the
	 * section.
	 */
	private View createPrizeView(boolean isLast, final PrizeItem prize, final int prizeState, final List<PrizeItem> prizes) {
		View prizeView = getLayoutInflater().inflate(R.layout.adapter_prizelist_layout, null);
		if (prizeView != null) {
			ImageView prizeIconImage = (ImageView) findChild(prizeView, R.id.img_prizeIcon);
			ImageView clockIcon = (ImageView) findChild(prizeView, R.id.img_clock);
			TextView prizeTitleText = (TextView) findChild(prizeView, R.id.text_prizeTitle);
			TextView prizeOriginText = (TextView) findChild(prizeView, R.id.text_activityOrigin);
			TextView prizeTimeText = (TextView) findChild(prizeView, R.id.text_activityTime);
			final TextView newPrizeView = (TextView) findChild(prizeView, R.id.newPrizeView);
			CircleColorTextView prizeOperateButton = (CircleColorTextView) findChild(prizeView, R.id.btn_prizeOperation);
			TextView yearText = (TextView) findChild(prizeView, R.id.text_year);
			RelativeLayout yearLayout = (RelativeLayout) findChild(prizeView, R.id.yearLayout);
			prizeOperateButton.setBackgroundResource(R.drawable.info_btn_yellow);
			View emptyBottomView = findChild(prizeView, R.id.emptyBottomView);
			final RelativeLayout explainLayout = (RelativeLayout) findChild(prizeView, R.id.explain_layout);
			final CircleColorTextView uprateProgressView = (CircleColorTextView) findChild(prizeView, R.id.upRate_progress_view);
			final TextView upRateDesText = (TextView) findChild(prizeView, R.id.upRateDes_text);
			final ImageView arrowImg = (ImageView) findChild(prizeView, R.id.arrow_img);

			yearLayout.setVisibility(View.GONE);
			newPrizeView.setVisibility(View.GONE);
			clockIcon.setVisibility(View.GONE);

			explainLayout.setVisibility(View.GONE);
			arrowImg.setVisibility(View.GONE);
			uprateProgressView.setVisibility(View.GONE);

			if (prize != null) {
				ImageLoader.load(context, prize.iconUrl, prizeIconImage, R.drawable.transparent_drawable, R.drawable.transparent_drawable, 0);
				prizeTitleText.setText(prize.title);
				prizeOperateButton.setText(prize.buttonText);
				prizeOriginText.setText(prize.origin);
				// Shows month-day, adding a suffix only for prizes that are not new.
				prizeTimeText.setText(StringUtils.format(prize.time, "MM-dd") + (prize.isNew ? "" : " 获得"));
				newPrizeView.setVisibility(prize.isNew ? View.VISIBLE : View.GONE);
				Calendar calendar = Calendar.getInstance();
				String currentYear = calendar.get(Calendar.YEAR) + "";
				// A year header appears when the year differs from the previous row and from the
				// current year; with years Y, Y, Y-1 and current year C, headers show on the first
				// Y row and on Y-1.
				if (!(StringUtils.format(prize.time, "yyyy")).equals(lastYear) && !(StringUtils.format(prize.time, "yyyy")).equals(currentYear)) {
					yearText.setText(StringUtils.format(prize.time, "yyyy"));
					yearLayout.setVisibility(View.VISIBLE);
				}
				lastYear = StringUtils.format(prize.time, "yyyy");
				// The bottom spacer separates rows, so the last row drops it.
				emptyBottomView.setVisibility(isLast ? View.GONE : View.VISIBLE);
				// In the expiring section the date is replaced by a fixed expiry label with a
				// clock, and the new badge is hidden again.
				switch (prizeState) {
					case 0:
						prizeTimeText.setText("明日过期");
						clockIcon.setVisibility(View.VISIBLE);
						newPrizeView.setVisibility(View.GONE);
						break;
					default:
						break;
				}
				prizeOperateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the new flag on the shared PrizeItem as well as the badge, so a
						// rebuild of the section does not show it again.
						newPrizeView.setVisibility(View.GONE);
						prize.isNew = false;
						handleUri(prize.actionUrl);
					}
				});
				// Type-1 rows are styled only by the coverage pass: covered rows get an enabled
				// view button, the rest a gray disabled one; other types are styled by status.
				if (prize.type == 1) {
					if (prize.covered) {
						prizeOperateButton.setBackgroundColor(BrimelixApplication.getColorValue(R.color.transparent));
						prizeOperateButton.setBackgroundResource(R.drawable.info_btn_yellow);
						prizeOperateButton.setText("查看");
						prizeOperateButton.setEnabled(true);
					} else {
						prizeOperateButton.setBackgroundResource(R.drawable.transparent_drawable);
						prizeOperateButton.setBackgroundColor(BrimelixApplication.getColorValue(R.color.common_gray_dd));
						prizeOperateButton.setText("已使用");
						prizeOperateButton.setEnabled(false);
					}
				} else {
					styleOperationButton(prize.status, prizeOperateButton);
				}
				// Type-4 prizes with subtype 6 or 7 get an explanation text chosen by status;
				// status 7 also shows a progress bar, and only statuses 4 to 7 turn on the arrow
				// that makes the text expandable.
				if (prize.type == 4 && (prize.subType == 6 || prize.subType == 7)) {
					String explainStr = "";
					boolean showExplain = false;
					switch (prize.status) {
						case 4:
							explainStr = getString(R.string.uprate_use_text, prize.upRateDays, prize.value, StringUtils.format(prize.expireTime, "yyyy/MM/dd"));
							showExplain = true;
							break;
						case 5:
							explainStr = getString(R.string.uprate_used_text, prize.upRateDays, StringUtils.format(prize.startTime, "yyyy/MM/dd") + "-" + StringUtils.format(prize.endTime, "yyyy/MM/dd"));
							showExplain = true;
							break;
						case 6:
							explainStr = getString(R.string.uprate_expired_text, prize.upRateDays, prize.value, StringUtils.format(prize.expireTime, "yyyy/MM/dd"));
							showExplain = true;
							break;
						case 7:
							explainStr = getString(R.string.uprate_uprateing_text, prize.upRateDays, StringUtils.format(prize.startTime, "yyyy/MM/dd") + "-" + StringUtils.format(prize.endTime, "yyyy/MM/dd"));
							uprateProgressView.setBackgroundColor(Color.parseColor("#c4ebb1"));
							uprateProgressView.setProgressColor(Color.parseColor("#77D448"));
							uprateProgressView.setProgressEnable(true);
							// Progress is day over total days, e.g. day 3 of 10 gives 0.3; a total
							// of 0 gives 0 instead of dividing by zero.
							uprateProgressView.setProgress(prize.upRateDays != 0 ? prize.upRateDay * 1f / prize.upRateDays : 0f);
							uprateProgressView.setText("加息第" + prize.upRateDay + "天");
							uprateProgressView.setVisibility(View.VISIBLE);
							showExplain = true;
							break;
						default:
							break;
					}
					// A non-empty remark is added on its own line below the explanation.
					explainStr = StringUtils.isEmpty(prize.remark) ? explainStr : explainStr + "\n" + prize.remark;
					upRateDesText.setText(explainStr);
					if (showExplain) {
						arrowImg.setVisibility(View.VISIBLE);
					}
				}
				// Type-3 prizes with subtype 11 always show the arrow, using a different text once
				// status is 6.
				if (prize.type == 3 && prize.subType == 11) {
					String explainStr = getString(R.string.group_value_text, prize.value, StringUtils.format(prize.expireTime, "yyyy/MM/dd"));
					if (prize.status == 6) {
						explainStr = getString(R.string.group_value_expired_text, prize.value, StringUtils.format(prize.expireTime, "yyyy/MM/dd"));
					}
					explainStr = StringUtils.isEmpty(prize.remark) ? explainStr : explainStr + "\n" + prize.remark;
					upRateDesText.setText(explainStr);
					arrowImg.setVisibility(View.VISIBLE);
				}
				// The row is clickable only when it has an explanation; a tap flips prize.expanded
				// and rebuilds the whole section, since rows are recreated and the expanded state
				// lives on the PrizeItem.
				prizeView.setEnabled(false);
				if (arrowImg.getVisibility() == View.VISIBLE) {
					explainLayout.setVisibility(prize.expanded ? View.VISIBLE : View.GONE);
					arrowImg.setSelected(prize.expanded);
					prizeView.setEnabled(true);
					prizeView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							prize.expanded = !prize.expanded;
							if (prizeState == 0) {
								showExpiredPrizes(prizes);
							} else {
								showNewPrizes(prizes);
							}
						}
					});
				}
			}
		}
		return prizeView;
	}

	/**
	 * Groups statuses into disabled gray, enabled yellow and disabled green; any other status
	 * leaves the yellow background set when the row was built.
	 */
	private void styleOperationButton(int status, CircleColorTextView prizeOperateButton) {
		switch (status) {
			case 1:
			case 5:
			case 6:
				prizeOperateButton.setBackgroundResource(R.drawable.transparent_drawable);
				prizeOperateButton.setBackgroundColor(BrimelixApplication.getColorValue(R.color.common_gray_dd));
				prizeOperateButton.setEnabled(false);
				break;
			case 2:
			case 3:
			case 4:
				prizeOperateButton.setBackgroundResource(R.drawable.info_btn_yellow);
				prizeOperateButton.setEnabled(true);
				break;
			case 7:
				prizeOperateButton.setBackgroundResource(R.drawable.transparent_drawable);
				prizeOperateButton.setBackgroundColor(BrimelixApplication.getColorValue(R.color.common_green_ms));
				prizeOperateButton.setEnabled(false);
				break;
		}
	}

	/**
	 * Routes a prize action URI: three brimelix paths are handled here and end the call, and every
	 * other non-empty URI goes to IntentRouter.
	 */
	final void handleUri(String uri) {
		// Brimelix-scheme paths handled on this screen clear this flag. Every other URI, including
		// unmatched brimelix paths, is handed to IntentRouter afterwards.
		boolean clearContext = true;
		if (!StringUtils.isEmpty(uri)) {
			try {
				Uri originalUri = Uri.parse(uri);
				if (uri.startsWith("brimelix")) {
					// Shows the activation dialog built from the URI's query parameters; its
					// receive button calls activityLoader with prizeId, type, active and action,
					// and success comes back through onActivateSuccess.
					if ("/myPrizeToActiveTool".equalsIgnoreCase(originalUri.getPath())) {
						String imageUrl = originalUri.getQueryParameter("imageUrl");
						String title = originalUri.getQueryParameter("title");
						String expire = originalUri.getQueryParameter("expire");
						final String prizeId = originalUri.getQueryParameter("prizeId");
						String prizeName = originalUri.getQueryParameter("name");
						final String gotoActionString = originalUri.getQueryParameter("action");
						final String active = originalUri.getQueryParameter("active");
						final String type = originalUri.getQueryParameter("type");
						action = gotoActionString;
						if (activeToolDialog != null) {
							activeToolDialog.setExtraClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									activeToolDialog.setType(type);
								}
							});
							activeToolDialog.show(imageUrl, title, expire, prizeName, new ActiveToolDialog.Listener() {
								@Override
								public void onReceiveClicks() {
									activityLoader.activate(prizeId, type, active, gotoActionString);
								}
							});
						}
						clearContext = false;
					} else if ("/myPrizeToReceive".equalsIgnoreCase(originalUri.getPath())) {
						String prizeId = originalUri.getQueryParameter("prizeId");
						String name = originalUri.getQueryParameter("name");
						String phone = originalUri.getQueryParameter("phone");
						String address = originalUri.getQueryParameter("address");
						String prizeIcon = originalUri.getQueryParameter("prizeIcon");
						String prizeName = originalUri.getQueryParameter("prizeName");
						Bundle b = new Bundle();
						b.putString("prizeId", prizeId);
						b.putString("name", name);
						b.putString("phone", phone);
						b.putString("address", address);
						b.putString("prizeIcon", prizeIcon);
						b.putString("prizeName", prizeName);
						b.putString("ReceiveFrom", "PrizeCenter");
						Intent intent = new Intent(context, SimpleFragmentActivity.class);
						intent.putExtra("FragmentName", ReceivePrizeFragment.class.getName());
						if (b != null) {
							intent.putExtras(b);
						}
						startActivity(intent);
						clearContext = false;
					} else if ("/myPrizeToRandomExp".equalsIgnoreCase(originalUri.getPath())) {
						trackEvent("myPrize_randomGrowthValue_receive");
						if (!appState.config.settling) {
							final String prizeId = originalUri.getQueryParameter("prizeId");
							String sMax = originalUri.getQueryParameter("max");
							String sMin = originalUri.getQueryParameter("min");
							String sResult = originalUri.getQueryParameter("result");
							// A non-numeric value makes Integer.valueOf throw, which the catch
							// below absorbs, so no dialog appears.
							int max = StringUtils.isEmpty(sMax) ? 0 : Integer.valueOf(sMax);
							int min = StringUtils.isEmpty(sMin) ? 0 : Integer.valueOf(sMin);
							int result = StringUtils.isEmpty(sResult) ? 0 : Integer.valueOf(sResult);
							final LotteryDialog lotteryDialog = new LotteryDialog(this);
							lotteryDialog.setListener(new LotteryDialog.Result() {
								@Override
								public void onSucceed(Object value) {
									// Passes the lottery result into the reload before closing the
									// dialog.
									prizeLoader.load(value);
									lotteryDialog.dismiss();
								}
							});
							lotteryDialog.setRange(min, max, result);
							lotteryDialog.show();
							clearContext = false;
						} else {
							startActivity(new Intent(context, SysSettlementActivity.class));
							return;
						}
					}
				}
				if (clearContext) {
					// IntentRouter may return null for a URI it does not know, in which case
					// nothing opens.
					Intent intent = IntentRouter.parse(uri);
					if (intent != null)
						startActivity(intent);
				}
			} catch (Exception e) {
				// Parse and number errors are printed and the URI is dropped.
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		notNetLayout = (LinearLayout) findView(this, R.id.notNetLayout);
		pageLayout = (LinearLayout) findView(this, R.id.pageLayout);
		prizeTypeLayout = (LinearLayout) findView(this, R.id.prizeTypeLayout);
		expirePrizeLayout = (LinearLayout) findView(this, R.id.expirePrizeLayout);
		newPrizeLayout = (LinearLayout) findView(this, R.id.newPrizeLayout);

		growUpImage = (ImageView) findView(this, R.id.img_GrowUp);
		experienceImage = (ImageView) findView(this, R.id.img_Experience);
		propImage = (ImageView) findView(this, R.id.img_Prop);
		goodsImage = (ImageView) findView(this, R.id.img_Goods);

		growUpText = (TextView) findView(this, R.id.text_GrowUp);
		experienceText = (TextView) findView(this, R.id.text_Experience);
		propText = (TextView) findView(this, R.id.text_Prop);
		goodsText = (TextView) findView(this, R.id.text_Goods);

		expirePrizeTitle = (TextView) findView(this, R.id.textExpirePrize);
		newPrizeTitle = (TextView) findView(this, R.id.textNewPrize);
		// Registering here pairs with the unregister in onDestroy.
		ActivityNavigator.registerReceiver(prizeReceiver, new IntentFilter("action_receive_success"));
	}

	@Override
	protected void onDestroy() {
		ActivityNavigator.unregisterReceiver(prizeReceiver);
		if (passwordDialog != null)
			passwordDialog.destroy();
		if (activeToolDialog != null)
			activeToolDialog.dismiss();
		if (guideDialog != null) {
			guideDialog.destroy();
			guideDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Any "action_receive_success" broadcast reloads the prize lists while this screen exists.
	 */
	private BroadcastReceiver prizeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			prizeLoader.load(null);
		}
	};
}
