/*
 * Confirms a credit card repayment. It takes an amount, checks it against the configured minimum
 * and maximum and the source balance, asks for the pay password, and then sends either an
 * immediate repayment or a reservation. onNewIntent reads what CreditRepaymentActivity passes,
 * plus extras for turning an existing reservation into an immediate one, and shows the header for
 * today or reserve mode. The amount field's watcher keeps inputAmount current and calls
 * refreshConfirmButton. A click shows the password dialog, and resultListener.onVerifySuccess runs
 * repayTask or reserveTask, whose handlers open CreditRepaymentDetailsActivity and finish this
 * screen.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultListener;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.CreditCardInfo;
import com.brimelix.app.model.CreditSimple;
import com.brimelix.app.api.request.CardListRequest;
import com.brimelix.app.api.request.RepayTask;
import com.brimelix.app.api.request.ReserveTask;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.PayPwdDialog;

public class CreditRepaymentConfirmActivity extends BaseActivity {

    private RelativeLayout reserveHeadLayout;
    private RelativeLayout nowHeadLayout;
    private TextView reserveTitleText;
    TextView reserveMaxEarnText;

    private TextView repaymentSourceText;
    private TextView repaymentAgreementText;
    EditText inputAmountEdit;
    private OneClickButton confirmButton;
    
    private TopBarController titleBar;
    private TextView sysTipsView;
    PayPwdDialog successDialog;
    ReserveTask reserveTask;
    RepayTask repayTask;
    public String repaymentDate = "";
    /**
     * Days until the reserved date, 30 by default; shown in the reserve header and sent with a
     * reservation.
     */
    public int betweenDays = 30;
    /**
     * The amount currently typed, with commas removed; 0 for an empty or unparsable field.
     */
    double inputAmount = 0;
    private double amount = 0;// 从上个页面传过来的固有值
    /**
     * Balance of the source named by sourceType, set in onStart; for a type other than 2 or 4 it
     * keeps its earlier value, initially 0.
     */
    double availableBalance = 0;

    String reserveId;
    /**
     * True when the screen pays an existing reservation now; the amount is then locked and the
     * confirm button is always enabled.
     */
    boolean isReserveToNow = false;
    int creditCardId;
    CreditSimple creditSimple;
    CreditCardInfo cardInfo;
    int sourceType = 2;// 2-零钱包; 4-可用余额
    double requiredAmount;
    /**
     * Upper limit on the typed amount, from the switch config, enforced in the text watcher.
     */
    private double maxAmount;
    boolean isTodayRepayment = false;// 是否为当日到账 提前还款
    double earnAmount = 0;

    /**
     * The println never runs, because Boolean.FALSE unboxes to false.
     */
    public CreditRepaymentConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditcard_reserve_layout);
        // The limits are read before onNewIntent, whose setText fires the watcher, so the first
        // checks use the configured values.
        this.maxAmount = BrimelixApplication.getSwitchConfig().creditRepaymentConfig.maxAmount;
        this.requiredAmount = BrimelixApplication.getSwitchConfig().creditRepaymentConfig.requiredAmount;
        // initViews must come before onNewIntent, which writes to the title bar, the headers and
        // the amount field. resultListener is already built when successDialog is created, because
        // field initializers run during construction.
        initViews();
        initTasks();
        successDialog = new PayPwdDialog(context, resultListener, "", "", false, true);
        successDialog.setSuccessText("验证成功");
        onNewIntent(this.getIntent());
    }

    protected void initTasks() {
        reserveTask = new ReserveTask(requestContext, new GsonUpdateViewHandler<ReserveResponse>(
                this) {
            @Override
            public void onResult(ReserveResponse result) {
                // A created reservation passes its id with the typed amount, the days and the
                // date; finish removes this screen so that back does not return to it.
                Intent reserveToSuccess = new Intent(context, CreditRepaymentDetailsActivity.class);
                reserveToSuccess.putExtra("Id", result.id);
                reserveToSuccess.putExtra("inputAmount", inputAmount);
                reserveToSuccess.putExtra("betweenDays", betweenDays);
                reserveToSuccess.putExtra("repaymentDate", repaymentDate);
                startActivity(reserveToSuccess);
                finish();
            }
        });

        repayTask = new RepayTask(requestContext, new GsonUpdateViewHandler<RepayResponse>(this) {
            @Override
            public void onResult(RepayResponse result) {
                // An immediate repayment passes its id and the amount the response reports as
                // paid.
                Intent repaymentToSuccess = new Intent(context, CreditRepaymentDetailsActivity.class);
                repaymentToSuccess.putExtra("Id", result.id);
                repaymentToSuccess.putExtra("successAmount", result.successAmount);
                startActivity(repaymentToSuccess);
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without these extras the defaults apply: wallet, reserve mode, 30 days and card id 0.
        sourceType = intent.getIntExtra("RepaymentSourceType", 2);
        isTodayRepayment = intent.getBooleanExtra("IsTodayRepayment", false);
        repaymentDate = intent.getStringExtra("RepaymentDate");
        betweenDays = intent.getIntExtra("BetweenDays", 30);

        creditSimple = (CreditSimple) intent.getSerializableExtra("CreditSimpleEntity");
        creditCardId = intent.getIntExtra("CreditCardId", 0);

        // CreditRepaymentActivity does not set these three extras, so when opened from there
        // reserveId is null, isReserveToNow is false and amount is 0.
        reserveId = intent.getStringExtra("CreditReserveId");
        isReserveToNow = intent.getBooleanExtra("IsReserveToNow", false);
        amount = intent.getDoubleExtra("Amount", 0);

        inputAmountEdit.setTextColor(BrimelixApplication.getResColor(R.color.text_black_w));
        if (isReserveToNow) {
            // Commas are stripped from the formatted amount so that parseAmount can read it back;
            // setText fires the watcher, which sets inputAmount and refreshes the button.
            String amountX = Utils.formatAmount(amount);
            amountX = !Utils.isEmpty(amountX) ? amountX.replaceAll(",", "") : "";
            inputAmountEdit.setText(amountX);
            inputAmountEdit.setSelection(inputAmountEdit.length());
        }

        // Today mode shows the immediate header, and reserve mode shows the reserve header titled
        // with betweenDays; the tips view is hidden in both.
        if (isTodayRepayment) {
            titleBar.setTitle("极速还款");

            reserveHeadLayout.setVisibility(View.GONE);
            sysTipsView.setVisibility(View.GONE);
            nowHeadLayout.setVisibility(View.VISIBLE);

            // 从已有预约转即时预约过来的
            if (isReserveToNow) {
                // 此时需要输入值(隐藏输入并且编辑字段直接设置默认值)
                inputAmountEdit.setTextColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));
                // For a converted reservation the field is locked, so the amount sent matches the
                // one passed in.
                inputAmountEdit.setEnabled(false);
                inputAmountEdit.clearFocus();
            }
        } else {
            titleBar.setTitle("预约还款");

            nowHeadLayout.setVisibility(View.GONE);
            sysTipsView.setVisibility(View.GONE);
            reserveHeadLayout.setVisibility(View.VISIBLE);
            reserveTitleText.setText(betweenDays + "天预计可赚");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sources 2 and 4 read different balances from appState; a converted reservation replaces
        // the label below but keeps the balance.
        if (sourceType == 2) {
            availableBalance = appState.pocketMoney.available;
            repaymentSourceText.setText("零钱包("
                    + Utils.formatAmount(appState.pocketMoney.available) + "元)");
        }

        if (sourceType == 4) {
            availableBalance = appState.available;
            repaymentSourceText.setText("可用余额("
                    + Utils.formatAmount(appState.available) + "元)");
        }

        if(isReserveToNow){
            // 已有预约转即时预约
            repaymentSourceText.setText("预约还款");
        }

        // Refreshed on each start so the button text uses the balance just read.
        refreshConfirmButton();

        // Runs only when the entity extra was missing. The card list is searched for creditCardId;
        // with an id of 0 or no match, creditSimple stays null, so onVerifySuccess returns without
        // a request and the agreement link does nothing.
        if (creditSimple == null) {
            new CardListRequest(requestContext, new GsonUpdateViewHandler<CardListResponse>(
                    this) {
                @Override
                public void onResult(CardListResponse result) {
                    if (result != null && result.cardlist != null
                            && result.cardlist.length > 0) {
                        if (creditCardId > 0) {
                            BankCard[] cards = result.cardlist;
                            for (BankCard card : cards) {
                                if (card.creditId == creditCardId) {
                                    creditSimple = new CreditSimple();
                                    creditSimple.cardNo = card.cardNo;
                                    creditSimple.bankBranch = card.bankBranch;// bank branch
                                    creditSimple.bankName = card.bankName;
                                    creditSimple.cardType = card.cardType;
                                    creditSimple.logoUrl = card.logoUrl;// logo
                                    creditSimple.creditId = card.creditId + "";// creditid
                                    creditSimple.repaymentDate = card.repaymentDate;
                                    break;
                                }
                            }
                        }
                    }
                }
            }).request(null);
        }
    }

    /**
     * Text and enabled state are decided separately. With requiredAmount 100 and availableBalance
     * 500, typing 50 shows the shortfall and is disabled, 200 shows the confirm text and is
     * enabled, and 600 shows the top-up text yet stays enabled, since enabling checks only the
     * minimum. 0 shows the confirm text but is disabled, and a converted reservation always reads
     * 立即还款 and is enabled.
     */
    final void refreshConfirmButton() {
        if (inputAmount < requiredAmount && inputAmount > 0) {
            confirmButton.setText("还款金额不足" + (int) requiredAmount);
        } else if (inputAmount <= availableBalance) {
            confirmButton.setText(isTodayRepayment ? "立即还款" : "确认预约");
        } else {
            confirmButton.setText("余额不足，去充值");
        }

        if (isReserveToNow) {
            confirmButton.setText("立即还款");
        }

        boolean isEnable = (isReserveToNow && true)
                || ((inputAmount > 0 && inputAmount >= requiredAmount));
        confirmButton.setEnabled(isEnable);
    }

    private void initViews() {
        // find views
        
        titleBar = new TopBarController(this);
        titleBar.setup("", "", "", TopBarVisibility.ShowAll);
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
        
        reserveHeadLayout = (RelativeLayout) findView(this, R.id.reserveHeadLayout);
        nowHeadLayout = (RelativeLayout) findView(this, R.id.nowHeadLayout);
        sysTipsView = (TextView) findView(this, R.id.sysTipsView);

        reserveTitleText = (TextView) findView(this, R.id.reserve_title_text);
        reserveMaxEarnText = (TextView) findView(this, R.id.reserve_maxEarn_text);
        repaymentSourceText = (TextView) findView(this, R.id.repayment_source_text);
        repaymentAgreementText = (TextView) findView(this, R.id.repayment_agreement);
        inputAmountEdit = (EditText) findView(this, R.id.inputAmount_edit);
        confirmButton = (OneClickButton) findView(this, R.id.btnConfirm);

        repaymentAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen as the agreement page with the card's fields; without a
                // card the click is ignored.
                if (null != creditSimple) {
                    CreditCardInfo cardInfo = new CreditCardInfo();
                    cardInfo.cardNo = creditSimple.cardNo;
                    cardInfo.bankBranch = creditSimple.bankBranch;
                    cardInfo.bankName = creditSimple.bankName;
                    cardInfo.logoUrl = creditSimple.logoUrl;
                    cardInfo.repaymentDate = creditSimple.repaymentDate;

                    Intent intent = new Intent(context, CreditRepaymentDetailsActivity.class);
                    intent.putExtra("Title", "支付授权协议");
                    intent.putExtra("CreditCardInfo", cardInfo);
                    startActivity(intent);
                }
            }
        });

        inputAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                LogUtil.debug("TEXTWATCHER", "AMOUNT: " + amount);
                if (!Utils.isEmpty(amount)) {
                    amount = amount.replaceAll(",", "");
                    double amountVal = parseAmount(amount);

                    reserveMaxEarnText.setText(BrimelixApplication.formatSpan(BrimelixApplication.getResColor(R.color.text_gray_w_a5),
                            Html.fromHtml("<font color=\"#FFC317\">" + ((int) amountVal) + "</font>"
                                    + "元保本保息"), 13, 4));

                    if (amountVal > maxAmount) {
                        normalDialog.showMessage("还款金额不能超过" + ((int) maxAmount), true);
                        normalDialog.reset();

                        // setText fires this watcher again on the shortened text, so the nested
                        // call recomputes inputAmount first, and a value still too large is
                        // shortened again on each pass.
                        inputAmountEdit.setText(Utils.substring(amount, 0,
                                amount.length() - 1));
                        inputAmountEdit.setSelection(inputAmountEdit.getText().toString().length());
                    }
                }

                // The field is read again instead of s because it may just have been shortened.
                String inputedAmount = inputAmountEdit.getText().toString();
                if (Utils.isEmpty(inputedAmount))
                    inputAmount = 0;
                else
                    inputAmount = parseAmount(inputedAmount.replaceAll(",", ""));

                refreshConfirmButton();
            }
        });

        inputAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without user info or a set pay password, offers to open SetPayPwdActivity
                // instead of asking for the password.
                if (null == userInfo || !userInfo.settings.withdrawalPassword) {
                    PromptDialog dialog = new PromptDialog(context, "您还未设置支付密码，现在就去设置？", true, true, true);
            		dialog.setCancelText("取消");
            		dialog.setConfirmText("去设置");
            		dialog.setConfirmListener(new View.OnClickListener() {
            			@Override
            			public void onClick(View v) {
            				startActivity(new Intent(context, SetPayPwdActivity.class));
            			}
            		});
            		dialog.reset();
                } else {
                    // The dialog's verification result arrives in resultListener.onVerifySuccess.
                    successDialog.show();
                }
            }
        });
    }

    /**
     * Returns 0 for text that is not a number, so bad input leaves the button disabled instead of
     * throwing.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private ResultListener resultListener = new ResultListener(this) {

        @Override
        protected void onVerifySuccess(String result, String requestFlag) {
            successDialog.hideKeyboard();
            successDialog.dismiss();

            double amount = 0;
            // Reparses the field itself rather than using inputAmount, removing commas as the
            // watcher does.
            if (!Utils.isEmpty(inputAmountEdit.getText().toString()))
                amount = Double.parseDouble(inputAmountEdit.getText().toString().replaceAll(",", ""));

            // With no card, as left by a failed lookup in onStart, the flow ends here after the
            // dialog has been closed.
            if (creditSimple == null) {
                return;
            }

            // Today mode repays at once, passing reserveId, which is null unless a reservation is
            // being converted; otherwise a reservation is made for repaymentDate with betweenDays.
            if (isTodayRepayment) {
                // The verification result is passed on as the task's password argument.
                repayTask.request(creditSimple.cardNo, amount, result, reserveId);
            } else {
                reserveTask.request(creditSimple.cardNo, amount, betweenDays, repaymentDate, result);
            }
        }
    };
}
