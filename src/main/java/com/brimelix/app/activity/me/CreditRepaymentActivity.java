/*
 * Collects a credit card repayment request (the card, the paying balance and the date) and
 * forwards it to CreditRepaymentConfirmActivity. onCreate builds the views and pickers, then hands
 * the launch intent to onNewIntent. onNewIntent takes the card from the intent or, failing that,
 * from the first card of a card list request, and calls refreshRepaymentDate to propose a date
 * from the card's repayment day and the server date. onStart picks the paying source and calls
 * refreshBalanceSource, which sets balance and the next button. The two refresh methods share
 * balance, repaymentDate and isRepaymentToday, and with enough balance the button is usable only
 * once a date exists.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.CreditSimple;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.CardListRequest;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.popup.DateOption;
import com.brimelix.app.view.popup.DatePickerPanel;
import com.brimelix.app.view.popup.SourcePickerPanel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditRepaymentActivity extends BaseActivity {
    
    /**
     * The println never runs, because Boolean.FALSE unboxes to false; the branch only places a
     * reference to the Hack class in the constructor.
     */
    public CreditRepaymentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private RelativeLayout balanceLayout;
    private RelativeLayout repaymentSourceLayout;
    private RelativeLayout repaymentDateLayout;

    private ImageView balanceImage;
    private ImageView creditImage;

    private TextView balanceText;
    private TextView creditName;
    private TextView repaymentSourceText;
    TextView repaymentDateText;
    TextView changeRepaymentText;
    TextView sysRepaymentTipText;
    OneClickButton nextStepButton;

    DatePickerPanel repaymentDatePicker;

    SourcePickerPanel sourcePicker;

    /**
     * balance is the amount of the selected source, set by refreshBalanceSource; requiredAmount is
     * the minimum read from the switch config in onCreate, and the two together decide the next
     * button's text and state.
     */
    double balance, requiredAmount;

    /**
     * Date sent to the confirm screen as yyyy-MM-dd, from the proposal or the date picker; null or
     * empty when no date is chosen, which keeps the next button disabled once the balance
     * suffices.
     */
    String repaymentDate;

    BankCard credit;
    
    private TopBarController titleBar;

    int sourceType = 2;// 2-零钱包; 4-可用余额
    CreditSimple creditSimple = new CreditSimple();

    boolean isRepaymentToday = false;// 是否为当日到账 提前还款(点击此预约还款)
    /**
     * Whole days from the server date to the chosen repayment date, recomputed wherever a date is
     * set and passed on as BetweenDays; it stays 30 until a date is found.
     */
    int betweenDays = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_repayment_layout);
        // Read before onNewIntent so that the first refreshRepaymentDate compares against the
        // configured amount rather than 0.
        requiredAmount = BrimelixApplication.getSwitchConfig().creditRepaymentConfig.requiredAmount;
        // credit init in onNewIntent
        initViews();
        // Runs after initViews because refreshRepaymentDate writes to the text views and the date
        // picker. balance is still 0 here, so it is onStart's refreshBalanceSource that first
        // enables the next button when funds suffice.
        onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra falls back to the card list request, which takes the first card; an
        // empty or failed list leaves credit null, so no date is proposed and the next button's
        // click returns without acting.
        credit = (BankCard) intent.getSerializableExtra("Credit");
        if (null == credit) {
            new CardListRequest(requestContext, new GsonUpdateViewHandler<CardListResponse>(
                    this) {
                @Override
                public void onResult(CardListResponse result) {
                    if (result != null && result.cardlist != null
                            && result.cardlist.length > 0) {
                        credit = result.cardlist[0];
                        refreshRepaymentDate();
                    }
                }
            }).request(null);
        } else {
            refreshRepaymentDate();
        }
    }

    /**
     * Fills creditSimple from credit and proposes a date from credit.repaymentDay within 30 days
     * of the server date. When suppressDateUpdate is set by the today/reserve toggle, the toggled
     * isRepaymentToday, repaymentDate and the date label are left alone, except that the label is
     * reset when no date is found; the picker option, betweenDays and the tip texts are still
     * redone. The flag is cleared at the end, so the next call is a full refresh.
     */
    final void refreshRepaymentDate() {
        if(!suppressDateUpdate){
            isRepaymentToday = false;
            repaymentDateText.setText("选择日期");
            repaymentDateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_d));
        }

        if (null != credit) {
            // init all credit data
            creditSimple.cardNo = credit.cardNo;
            creditSimple.bankBranch = credit.bankBranch;// bank branch
            creditSimple.bankName = credit.bankName;
            creditSimple.cardType = credit.cardType;
            creditSimple.logoUrl = credit.logoUrl;// logo
            creditSimple.creditId = credit.creditId + "";// creditid
            creditSimple.repaymentDate = credit.repaymentDate;

            // Days outside 1..31 skip the proposal, the tip texts and the button check;
            // repaymentDate keeps whatever value it had.
            if (credit.repaymentDay <= 0 || credit.repaymentDay > 31) {
                // do nothing
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatterChnese = new SimpleDateFormat("yyyy年MM月dd日");
                DateOption dateOption = new DateOption();
                // Both calendars start from the server date, not the device clock; nextDate is the
                // same day one month later and is used only when the repayment day falls in next
                // month.
                Calendar currDate = Utils.toCalendar(HttpRequest.serverDate);
                Calendar nextDate = Utils.toCalendar(HttpRequest.serverDate);
                nextDate.add(Calendar.MONTH, 1);

                int currDay = currDate.get(Calendar.DATE);
                String repaymentDateString = "";
                int availableDays = 30;
                // A day in this month must be at least 3 days ahead unless it is today; for
                // example, on the 5th the earliest is the 8th.
                int minAvailableDay = currDay + 3;
                boolean isCurrentMonth = true;

                // to add the next month availableDays after the current date
                currDate.set(Calendar.DATE, 1);
                // Setting day 1 and rolling the day back by one wraps within the same month to its
                // last day, so currMonthDays is 28 to 31; currDate is set to the repayment day
                // before it is formatted.
                currDate.roll(Calendar.DATE, -1);// 当月的最后一天
                int currMonthDays = currDate.get(Calendar.DATE);

                availableDays = currDay + availableDays;
                // 超过月份 按月定
                int maxAvailableDay = availableDays > currMonthDays ? currMonthDays : availableDays;

                // In that case day 3 fails this test and goes to next month, since 3 <= 35 - 30,
                // while days 6 and 7 fail both tests and get no date. On the 1st of a 31-day month
                // availableDays equals currMonthDays, so the next-month branch is skipped
                // entirely.
                if ((credit.repaymentDay >= minAvailableDay && credit.repaymentDay <= maxAvailableDay)
                        || credit.repaymentDay == currDay) {
                    // 本月剩下的availableDays天范围内 或 当日还款
                    currDate.set(Calendar.DATE, credit.repaymentDay);
                    if(!suppressDateUpdate) {
                        // Under suppression the stored date stays as the user left it, while
                        // dateOption and betweenDays below still follow the card's day.
                        repaymentDate = formatter.format(currDate.getTime());
                    }

                    // limited max current month
                    dateOption.month = currDate.get(Calendar.MONTH);

                    // A due day equal to today makes this a same-day repayment; unless suppressed,
                    // isRepaymentToday becomes true, which switches the tip texts and blocks the
                    // date picker click.
                    if (credit.repaymentDay == currDay) {
                        repaymentDateString = "今日还款";
                        if (!suppressDateUpdate) {
                            // Set to true here. An unsuppressed refresh clears it first.
                            isRepaymentToday = true;
                        }
                    } else {
                        repaymentDateString = formatterChnese.format(currDate.getTime());
                    }
                } else if (availableDays > currMonthDays) {
                    // 超过本月 取下月
                    isCurrentMonth = false;
                    // The window reaches availableDays - currMonthDays days into next month, here
                    // 50 - 31 = 19. A repaymentDay of 1..19 lands next month. Days 20..22 produce
                    // no date and the label reads "选择日期".
                    if (credit.repaymentDay <= availableDays - currMonthDays) {
                        // nextDate is next month with its day replaced, so the formatted value is
                        // that month with the repayment day.
                        nextDate.set(Calendar.DATE, credit.repaymentDay);
                        if(!suppressDateUpdate) {
                            repaymentDate = formatter.format(nextDate.getTime());
                        }
                        repaymentDateString = formatterChnese.format(nextDate.getTime());

                        // not current month
                        dateOption.month = nextDate.get(Calendar.MONTH);
                    }
                }

                // An empty string means neither branch found a date for this card.
                if (!Utils.isEmpty(repaymentDateString)) {
                    if(!suppressDateUpdate){
                        repaymentDateText.setText(repaymentDateString);
                        repaymentDateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));
                    }

                    dateOption.day = credit.repaymentDay;
                    dateOption.position = 2;

                    // The picker receives the proposed day and month together with whether the day
                    // belongs to this month or next.
                    repaymentDatePicker.setDateOption(dateOption, isCurrentMonth);

                    // caculate the betweenDays
                    Calendar tempCa = Utils.toCalendar(HttpRequest.serverDate);
                    // The millisecond difference divided by 86,400,000 gives whole days,
                    // truncated; set(DATE) keeps the time of day. From the 5th to the 10th this
                    // gives 5, and to the 3rd of next month, in a 30-day month, it gives 28.
                    long startTime = tempCa.getTimeInMillis();
                    if (!isCurrentMonth)
                        tempCa.add(Calendar.MONTH, 1);
                    tempCa.set(Calendar.DATE, dateOption.day);
                    long finishTime = tempCa.getTimeInMillis();
                    betweenDays = Integer.parseInt(String
                            .valueOf((finishTime - startTime) / (1000 * 60 * 60 * 24)));
                } else {
                    // not exist
                    if (!suppressDateUpdate) {
                        // Only an unsuppressed refresh clears the date and so disables the button;
                        // the label below is reset in both cases.
                        repaymentDate = null;
                    }
                    repaymentDateText.setText("选择日期");
                    repaymentDateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_d));
                }

                // The tips follow isRepaymentToday, which under suppression is the value the
                // toggle has just set.
                if(isRepaymentToday){
                    sysRepaymentTipText.setText("当日到账，");
                    changeRepaymentText.setText("点此预约还款");
                }
                else{
                    sysRepaymentTipText.setText("系统会在还款日期1~2天前还款，");
                    changeRepaymentText.setText("点此今日还款");
                }


                LogUtil.debug("repaymentDate", "-------repaymentDateString-----------" + repaymentDateString+"----------repaymentDate------->"+repaymentDate);

                // The button depends on having a date only when the balance is enough; with less,
                // it keeps whatever refreshBalanceSource set.
                if (balance >= requiredAmount){
                    nextStepButton.setEnabled(!Utils.isEmpty(repaymentDate));
                }

            }
        }

        if (null != creditSimple) {
            // cardNo
            String cardNo = creditSimple.cardNo;
            // A card number of 4 characters or fewer leaves creditName unchanged; a longer one
            // shows the bank name and its last 4 digits.
            if (!Utils.isEmpty(cardNo) && cardNo.length() > 4)
                creditName.setText(creditSimple.bankName + "\n" + "信用卡("
                        + cardNo.substring(cardNo.length() - 4) + ")");

            // icon
            GlideImageLoader.display(context,
                    "" + creditSimple.logoUrl, creditImage,
                    R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
        } else {
            creditImage.setImageResource(R.drawable.bank_img_default);
            creditName.setText("信用卡");
        }

        // Cleared here so that a suppression set by the toggle covers just the one refresh it
        // triggers.
        suppressDateUpdate = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Prefers the wallet when it covers requiredAmount, then the available balance, and
        // otherwise falls back to the wallet. This runs on every start, so a source picked earlier
        // in the picker is replaced when the activity comes back to the foreground.
        if (appState.pocketMoney.available >= requiredAmount) {
            // default is wallet
            sourceType = 2;
        } else if (appState.available >= requiredAmount) {
            // available balance
            sourceType = 4;
        } else {
            // default is wallet
            sourceType = 2;
        }

        refreshBalanceSource();
    }

    /**
     * Copies the chosen source's amount into balance and sets its labels; any sourceType other
     * than 4 is forced to 2. Below requiredAmount the text asks for a top-up and the button stays
     * enabled; with enough balance it is enabled only when repaymentDate is non-empty.
     */
    final void refreshBalanceSource() {

        if (sourceType == 4) {
            balance = appState.available;
            balanceImage.setImageResource(R.drawable.common_img_balance);
            balanceText.setText("可用余额");
            repaymentSourceText.setText("可用余额(" + Utils.formatAmount(appState.available) + "元)");
        } else {
            // 统一使用默认余额支付
            balance = appState.pocketMoney.available;
            sourceType = 2;
            balanceImage.setImageResource(R.drawable.common_img_coinpurse);
            balanceText.setText("零钱包");
            repaymentSourceText.setText("零钱包(" + Utils.formatAmount(appState.pocketMoney.available) + "元)");
        }

        nextStepButton.setText(balance >= requiredAmount ? "下一步" : "余额不足" + (int)requiredAmount + "，去充值");
        nextStepButton.setEnabled(true);
        if (balance >= requiredAmount){
            nextStepButton.setEnabled(!Utils.isEmpty(repaymentDate));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both picker panels before the base class runs its own teardown.
        if (repaymentDatePicker != null) {
            repaymentDatePicker.release();
        }

        if (sourcePicker != null) {
            sourcePicker.release();
        }

        super.onDestroy();
    }

    private void initViews() {
        
        titleBar = new TopBarController(this);
        titleBar.setup("", "信用卡还款", "", TopBarVisibility.ShowAll);
        titleBar.setBackgroundColorRes(R.color.bar_red);
        titleBar.setRightImage(R.drawable.navig_img_question);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.bankCardFaqUrl,"帮助");
            }
        });
        
        // balance selection
        balanceLayout = (RelativeLayout) findView(this, R.id.balanceClickLayout);
        // repayment source selection
        repaymentSourceLayout = (RelativeLayout) findView(this, R.id.repaymentSourceLayout);
        // repayment date time selection
        repaymentDateLayout = (RelativeLayout) findView(this, R.id.repaymentDateLayout);

        // find views
        balanceImage = (ImageView) findView(this, R.id.balanceImg);
        creditImage = (ImageView) findView(this, R.id.creditImg);
        balanceText = (TextView) findView(this, R.id.balanceText);
        creditName = (TextView) findView(this, R.id.creditName);
        repaymentSourceText = (TextView) findView(this, R.id.repaymentSourceText);
        repaymentDateText = (TextView) findView(this, R.id.repaymentDateText);
        changeRepaymentText = (TextView) findView(this, R.id.changeRepaymentText);
        sysRepaymentTipText = (TextView) findView(this, R.id.sysRepaymentTipText);
        nextStepButton = (OneClickButton) findView(this, R.id.nextStepButton);
        // Disabled until a date and the balance check enable it.
        nextStepButton.setEnabled(false);

        // repayment date picker
        repaymentDatePicker = new DatePickerPanel(this);
        // The picker reports either a Date, which is formatted straight into repaymentDate, or a
        // DateOption whose flag tells this month from next. A DateOption with day 0 or less
        // changes nothing, and the button update below still depends on repaymentDate.
        repaymentDatePicker.setOnDateSelectedListener(new IResponseHandler() {
            @Override
            public void onSuccess(Object result, String flag) {
                if (null != result && result instanceof Date) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    repaymentDate = formatter.format(result);
                    LogUtil.debug("###REPAYMENTDATE", "###REPAYMENTDATE: " + repaymentDate);
                } else {
                    DateOption dateOption = (DateOption) result;
                    LogUtil.debug("###DATEPICKER", "###DATEPICKER: " + dateOption.toString() + ", FLAG="
                            + flag + ", Arg = " + dateOption.toString());
                    if (dateOption.day > 0) {
                        // Also stored on creditSimple, so the confirm screen and its agreement
                        // page see the chosen date.
                        repaymentDate = dateOption.toString();
                        creditSimple.repaymentDate = repaymentDate;
                        repaymentDateText.setText(dateOption.toLocalString());
                        repaymentDateText.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));

                        // caculate the betweenDays
                        Calendar currDate = Utils.toCalendar(HttpRequest.serverDate);
                        long startTime = currDate.getTimeInMillis();
                        // Any flag other than 本月 counts as next month, so one month is added
                        // before the day is set; days are then counted as in refreshRepaymentDate.
                        if (!flag.equals("本月")) {
                            currDate.add(Calendar.MONTH, 1);
                        }
                        currDate.set(Calendar.DATE, dateOption.day);
                        long finishTime = currDate.getTimeInMillis();
                        betweenDays = Integer.parseInt(String
                                .valueOf((finishTime - startTime) / (1000 * 60 * 60 * 24)));
                    }
                }

                // Same button rule as in refreshBalanceSource, applied only once a date exists.
                if (repaymentDate != null) {
                    nextStepButton.setText(balance >= requiredAmount ? "下一步" : "余额不足"
                            + (int) requiredAmount + "，去充值");
                    nextStepButton.setEnabled(true);

                    if (balance >= requiredAmount) {
                        nextStepButton.setEnabled(!Utils.isEmpty(repaymentDate));
                    }
                }
            }
        });

        // available balance picker
        sourcePicker = new SourcePickerPanel(this);
        sourcePicker.setTitle("还款来源");
        sourcePicker.setBalanceOption(true, true, appState.available, 0);
        sourcePicker.setWalletOption(true, true, appState.pocketMoney.available, 0);
        sourcePicker.setCardOption(false, false, "");
        sourcePicker.setReceivableOption(false, false, 0, 0);
        sourcePicker.setOnSourceSelectedListener(new IResponseHandler() {
            @Override
            public void onSuccess(Object result, String flag) {
                // The picker's result is unboxed to an int; refreshBalanceSource treats any value
                // but 4 as 2.
                sourceType = (int) result;
                refreshBalanceSource();
            }
        });

        // click balance
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourcePicker.show(sourceType, 0);
            }
        });

        // repayment source
        repaymentSourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than 2 opens the picker on 4, with the second argument 0 for the
                // wallet and 1 otherwise.
                sourcePicker.show(sourceType == 2 ? 2 : 4,
                        sourceType == 2 ? 0 : 1);
            }
        });

        // repayment date selection
        repaymentDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates cannot be picked in same-day mode; otherwise the picker opens with the
                // current label text.
                if(isRepaymentToday) return;
                repaymentDatePicker.show(repaymentDateText.getText().toString());
            }
        });

        // repayment now
        changeRepaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before refreshing, so refreshRepaymentDate keeps the toggled
                // isRepaymentToday and the chosen date instead of recomputing them from the card's
                // day.
                suppressDateUpdate = true;
                if(isRepaymentToday){
                    // reserve repayment
                    isRepaymentToday = false;
                    changeRepaymentText.setText("点此今日还款");
                }else{
                    isRepaymentToday = true;
                    changeRepaymentText.setText("点此预约还款");
                }

                refreshRepaymentDate();
            }
        });

        nextStepButton.setOnClickListener(nextStepClickListener);
    }

    /**
     * True only between a toggle click and the end of the refreshRepaymentDate call it triggers.
     */
    boolean suppressDateUpdate = false;

    private View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a card the click does nothing, since credit.creditId is needed below.
            if (null == credit) {
                return;
            }
            // These extra keys must match those read in
            // CreditRepaymentConfirmActivity.onNewIntent, where creditSimple is read back with
            // getSerializableExtra.
            Intent intent = new Intent(context, CreditRepaymentConfirmActivity.class);
            intent.putExtra("RepaymentSourceType", sourceType); // 4-可用余额 2-零钱包
            intent.putExtra("IsTodayRepayment", isRepaymentToday); // 是否是即时还款(true-立即还款; false-预约还款)
            intent.putExtra("RepaymentDate", repaymentDate); // 还款日期
            intent.putExtra("BetweenDays", betweenDays);
            intent.putExtra("CreditCardId", credit.creditId);
            intent.putExtra("CreditSimpleEntity", creditSimple);
            startActivity(intent);
        }
    };

    protected boolean isBackEnabled() {
        return true;
    }
}
