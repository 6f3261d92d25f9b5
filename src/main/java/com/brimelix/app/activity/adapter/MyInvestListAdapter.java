/*
 * Shows the user's investments as rows with name, amount, earned and estimated income and a status
 * badge whose text, colour, width and progress bar depend on the project state. When the list is
 * empty it shows, in this order of precedence, the loading view, the view from getHomeInvestView
 * when the error type is 4, or an empty-list view with a shaking guide arrow. getCount sets the
 * empty flag that getView reads. In fixed-deposit mode an empty list gives no rows and each badge
 * states the days left to maturity.
 */
package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ExclusiveType;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.EmptyDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资适配器
 */
public class MyInvestListAdapter extends BaseAdapter {

	Context context;
	/**
	 * One drawable shared by every row's dashed divider view.
	 */
	private BitmapDrawable dashedLine;
	private List investList = new ArrayList();
	private boolean empty = false;
	private boolean loading = false;
	private EmptyDataView loadingView;
	private View emptyView;
	private View guideArrow;
	private Animation arrowAnimation;

	public MyInvestListAdapter(Context context, List invests) {
	    this.context = context;
			if (invests != null) {
				this.investList = new ArrayList(invests);
			}
			dashedLine = (BitmapDrawable) context.getResources().getDrawable(R.drawable.touzi_img_xuxian);
			// Tiled in both directions so the image repeats along the divider instead of
			// stretching.
			dashedLine.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			// 对于空的情况
			emptyView = LayoutInflater.from(context).inflate(
					R.layout.title_mytouzi_empty_list, null);
			guideArrow = emptyView.findViewById(R.id.iv_guide_arrow);
			arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.guide_arrow_shake);
			loadingView = new EmptyDataView(context);
			loadingView.setViewVisibility(View.INVISIBLE);
	}

	public void setStatus(int status) {
	    loadingView.setViewVisibility(View.VISIBLE);
	    loadingView.setErrorType(status);
	}

	public void setEmptyClickListener(View.OnClickListener l) {
	    loadingView.setRetryListener(l);
	}

	/**
	 * Keeps the same list object; a null argument leaves the list empty.
	 */
	public void setInvests(List invests) {
		investList.clear();
		if (invests != null) {
			investList.addAll(invests);
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置是否为Loading状态.
	 */
	public void setLoading(boolean loading) {
		// Only stores the flag; nothing is redrawn until the list is refreshed, for example by a
		// data setter or notifyDataSetChanged.
		this.loading = loading;
	}

	public void replaceInvests(List invests) {
		// A null list is ignored and the current rows stay.
		if (invests != null) {
			this.investList = new ArrayList(invests);
			notifyDataSetChanged();
		}
	}

	public void addInvests(List invests) {
		if (invests != null) {
			this.investList.addAll(invests);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Example: 4 investments give 4 rows; an empty list gives 1 placeholder row, or 0 in
		// fixed-deposit mode.
		empty = investList == null || investList.isEmpty();
		// The fixed-deposit list has an empty view of its own (FixedDepositListActivity).
		return empty ? (fixedDeposit ? 0 : 1) : investList.size();
	}

	@Override
	public Object getItem(int position) {
		return investList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.title_mytouzi_list, null);
			holder = new InvestViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_ProjectName);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_yt_money);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_EarnedIncome);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.tv_EstimateIncome);
			holder.dividerView = convertView.findViewById(R.id.img_tyjmark);
			holder.progressView = (CircleCorlorTextView) convertView
					.findViewById(R.id.tv_project_state);
			holder.lineView = convertView.findViewById(R.id.invest_list_xuxian);
			holder.lineView.setBackgroundDrawable(dashedLine);

			convertView.setTag(holder);
		} else {
			holder = (InvestViewHolder) convertView.getTag();
			// A recycled view without a holder is replaced by a freshly inflated row; before that
			// the guide arrow's animation is cleared and detached, the same two calls the empty
			// branch makes before attaching it again.
			if (holder == null) {
				    guideArrow.clearAnimation();
				    guideArrow.setAnimation(null);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.title_mytouzi_list, null);
				holder = new InvestViewHolder(this);
	            holder.titleView = (TextView) convertView
	                    .findViewById(R.id.tv_ProjectName);
	            holder.amountView = (TextView) convertView
	                    .findViewById(R.id.tv_yt_money);
	            holder.dateView = (TextView) convertView
	                    .findViewById(R.id.tv_EarnedIncome);
	            holder.stateView = (TextView) convertView
	                    .findViewById(R.id.tv_EstimateIncome);
	            holder.dividerView = convertView.findViewById(R.id.img_tyjmark);
	            holder.progressView = (CircleCorlorTextView) convertView
	                    .findViewById(R.id.tv_project_state);
	            holder.lineView = convertView.findViewById(R.id.invest_list_xuxian);
	            holder.lineView.setBackgroundDrawable(dashedLine);
	            
				convertView.setTag(holder);
			}
		}

		if (empty) {
			// Loading wins over every other empty state; the view is sized to the list's height so
			// it fills the list area.
			if (loading) {
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight());
                loadingView.getRootView().setLayoutParams(params);
                convertView = loadingView.getRootView();
			} else if (loadingView.getErrorType() == 4) {

				convertView = loadingView.getHomeInvestView();

			} else {
			    guideArrow.clearAnimation();
	            guideArrow.setAnimation(null);
				// The animation is detached and attached again on every bind of the empty view.
				guideArrow.setAnimation(arrowAnimation);
				convertView = emptyView;
			}
		} else {
			if (investList == null) {
				return convertView;
			}

			// Every field set below is set on each bind, because a recycled row still shows the
			// values of the project it showed before.
			Project invest = (Project) investList.get(position);
			if (invest != null) {
			    holder.dividerView.setVisibility(invest.projectTypeEnum == ExclusiveType.EXPERIENCE ? View.VISIBLE : View.GONE);
				convertView.setOnClickListener(new InvestClickListener(this, invest));
				holder.titleView.setText(invest.getProjectName());

				// Amounts of 10000 and above are shown in units of 万: 25000 is passed to
				// formatMoney as 2.5 and gets a 万 suffix, and that last character is drawn at
				// 13sp; 9999 is shown as it is.
				if (invest.investAmount > 9999) {
    				String s = Utils.formatMoney((invest.investAmount / 10000.0))+"万";
    				SpannableStringBuilder builder = new SpannableStringBuilder(s);
    				//设置金额中的万单位的大小
    				builder.setSpan(
    						new AbsoluteSizeSpan(13, true),
    						s.length() - 1, s.length(),
    						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.amountView.setText(builder);
				} else {
				    holder.amountView.setText("" + Utils.formatMoney(invest.investAmount));
				}
				holder.dateView.setText(""+Utils.formatWan(invest.earnedIncome, true));
				holder.stateView.setText(""+Utils.formatWan(invest.estimateIncome, true));

				// 设置项目状态
				holder.progressView.setWidth(((int) (82 * BrimelixApplication.getDensity())));
				holder.progressView.setBackgroundResource(R.color.transparent);
				holder.progressView.setProgressEnable(false);
				switch (invest.projectStatusEnum) {
				case BIDDING:
				    try {
    					// Percent financed, capped at 100: 30000 of 200000 gives 15.0, shown as
    					// "抢标中 15%".
    					float progress = (float)(invest.getAlreadyFinancing() * 100.0 / invest
    							.getFinancingAmount());
    					if (progress > 100) {
    						progress = 100;
    					}
    					if (progress > 0) {
    						// Text cases: up to 0.1 shows 0.1%, below 1 one decimal (0.5 gives
    						// "0.5%"), 1 to 99 is rounded, above 99 and below 100 stays at 99%, so
    						// 100% appears only when fully financed.
    						if (progress <= 0.1) {
                                holder.progressView.setText("抢标中 0.1%");
    						} else if (progress >= 100) {
    		                    holder.progressView.setText("抢标中 100%");
    		                } else if (progress > 99) {
                                holder.progressView.setText("抢标中 99%");
                            } else if (progress < 1) {
    							holder.progressView.setText("抢标中 "+String.format("%.1f", progress)+"%");
    						} else{
    							holder.progressView.setText("抢标中 "+Math.round(progress)+"%");
    						}
    					} else {
    						holder.progressView.setText("抢标中 0%");
    					}
    					// The bar gets at least 1% so a barely funded project still shows a
    					// sliver.
    					if (progress <= 1) {
    						progress = 1;
    					}
    					holder.progressView.setWidth(((int)(135 * BrimelixApplication.getDensity())));
    					holder.progressView.setBackgroundColor(Color.parseColor("#ffffcf45"));
    					holder.progressView.setProgressColor(Color.parseColor("#ffffbe22"));
                        holder.progressView.setProgressEnable(true);
                        holder.progressView.setProgress(progress/100);
				    } catch(Exception e){
				        holder.progressView.setText("抢标中 ");
				        e.printStackTrace();
				    }
					break;
				case END_BIDING:
                    holder.progressView.setText("已满标");
                    holder.progressView.setBackgroundColor(Color.parseColor("#ffffbc81"));
                    break;

                case REPAYMENT:
                    // Fraction of the term already elapsed: allDays 90 with surplusDay 30 gives
                    // 60/90, about 0.67; an allDays of 0 keeps it at 0.
                    float progress = 0;
                    if (invest.allDays != 0) {
                        progress = (invest.allDays - invest.surplusDay)*1f/invest.allDays;
                    }
                    if (progress > 1) {
                        progress = 1;
                    }
                    if (invest.surplusDay == 0) {
                        holder.progressView.setText("今日还完");
                    } else {
                        holder.progressView.setText("剩" + invest.surplusDay + "天还完");
                    }
                    holder.progressView.setWidth((int) (135 * BrimelixApplication.getDensity()));
                    holder.progressView.setProgressEnable(true);
                    holder.progressView.setProgressColor(Color.parseColor("#ff3bc22d"));
                    holder.progressView.setBackgroundColor(Color.parseColor("#ff77d448"));
                    holder.progressView.setProgress(progress);
                    break;
				case COMPLETE:
					holder.progressView.setText("已结束");
					holder.progressView.setBackgroundColor(Color.parseColor("#ffdddddd"));
					break;
				default:
					break;
				}
				// Replaces only the text chosen above, keeping that state's colours and width:
				// surplusDay 5 gives "5天后到期", and 0 or less gives "已到期".
				if (fixedDeposit) {
					holder.progressView.setText(invest.surplusDay > 0 ? invest.surplusDay + "天后到期" : "已到期");
				}
			}
		}

		return convertView;
	}

	/** Fixed-term deposits: a row's state says the days left to the end of the term. */
	private boolean fixedDeposit = false;

	/**
	 * Stores the flag only; rows and the count change at the next refresh.
	 */
	public void setFixedDeposit(boolean fixedDeposit) { this.fixedDeposit = fixedDeposit; }

	/**
	 * Same as replaceInvests, so a null list is ignored.
	 */
	public void setData(List invests) { replaceInvests(invests); }

	/**
	 * Same as addInvests, so a null list is ignored.
	 */
	public void addData(List invests) { addInvests(invests); }
}
