/*
 * Lists the user's bank cards and offers the actions that fit what is bound. Each onStart shows
 * the progress indicator and runs the card-list request; refreshCards then redraws the list and
 * picks a button layout from creditCards and cardStatus. openCardDetails either opens the selected
 * debit card's details or fetches the bank list for changing the debit card. bindOrAddCard checks
 * the credit-card restriction and the configured card limit before starting the SMS check screen
 * for a new credit card. The three requests are built once in initRequests and post back through
 * the shared handler.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.CardConstants;
import com.brimelix.app.api.request.BankCardListRequest;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.CardListRequest;
import com.brimelix.app.util.PermissionUtils;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.CardPickerDialog;

import java.util.ArrayList;

/**
 * 银行卡
 *
 */
public class BankCardActivity extends BaseActivity {
    TopBarController titleBar;// 顶部导航条
    RecyclerView cardList;// 展示银行卡的列表
    View addCardLayout;// 添加银行卡
    private View hintLayout;
    private OneClickButton singleButton;
    private OneClickButton leftButton;
    private OneClickButton rightButton;
    private LinearLayout doubleButtonLayout;
    /**
     * 数据绑定
     */
    BankCardAdapter cardAdapter;
    private BankCardListRequest bankListRequest;
    BankCardInfoRequest cardInfoRequest;
    private CardListRequest cardListRequest;
    /**
     * 卡片数据
     */
    ArrayList<BankCard> cards = new ArrayList<>();
    /**
     * 当前选择卡
     */
    BankCard selectedCard;
    int cardCount = 0;
    CardPickerDialog cardDialog;
    /**
     * 正在审核中
     */
    View verifyingLayout;
    TextView verifyingText;
    private View.OnClickListener verifyingClickListener =  new VerifyingLayoutClickListener(this);
    /** The screen's request handler (BaseActivity's). */
    private final WeakActivityHandler handler = requestHandler;
    /** The debit card's state (1: bound) and how many credit cards are bound, as the requests read them. */
    int cardStatus = 0, creditCards = 0;

    public BankCardActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is painted black with normal system UI; on API 19 and 20 the
        // translucent status flag is cleared instead, and older versions are left as they are.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            window.setStatusBarColor(Color.BLACK);
        } else if(Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_bankcard_layout);
        // The requests exist before onStart runs, which executes cardListRequest.
        initRequests();
        initViews();
        // onNewIntent adds nothing beyond the superclass call, so this only forwards the launch
        // intent.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void initRequests() {
        super.initRequests();
        bankListRequest = new BankCardListRequest(handler, new BankListCallback(this));
        cardInfoRequest = new BankCardInfoRequest(handler, new DebitCardInfoCallback(this));
        cardListRequest = new CardListRequest(handler, new CardListCallback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the list reloads after a card is bound or
        // changed elsewhere.
        progressHelper.show();
        cardListRequest.execute(null);
    }

    @Override
    public void onBackPressed() {
        // While the verifying overlay is shown, Back only hides it and restores the title; a
        // second Back leaves the screen.
        if (verifyingLayout.getVisibility() == View.VISIBLE) {
            verifyingLayout.setVisibility(View.GONE);
            titleBar.setTitles("", "我的银行卡", "", TopBarVisibility.ShowAll);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 查看银行卡详情或更换储蓄卡
     */
    final void openCardDetails() {
        // With a bound debit card the details open only if a card is selected, otherwise nothing
        // happens; without one, the bank list is fetched for changing the card.
        if (cardStatus == 1) {
            if (selectedCard != null) {
                Intent intent = new Intent(context, BankCardDetailsActivity.class);
                // The id is concatenated into a String, so the details screen receives it as a
                // String extra.
                intent.putExtra("BankCardId", "" + selectedCard.cardId);//id
                intent.putExtra("BankCardCardType", selectedCard.cardType);//类型
                intent.putExtra("isNewBankCard", selectedCard.newCard);
                startActivity(intent);
            }
        } else {
            trackEvent("me_bankcard_changeBankCard");
            progressHelper.show();
            bankListRequest.execute(null);
        }
    }

    final void bindOrAddCard() {
        // The checks run in order: a restriction message first, then a limit dialog once
        // creditCards reaches the configured maximum (a limit of 5 with 5 cards bound shows it),
        // otherwise the SMS check screen opened in credit-card mode.
        if (PermissionUtils.isRestricted(CardConstants.CREDIT_CARD)) {
            String permissionMessage = PermissionUtils.getRestrictMessage(CardConstants.CREDIT_CARD);
            showMessage(permissionMessage);
        } else if (creditCards >= BrimelixApplication.getSwitchConfig().creditRepaymentConfig.maxCardCount) {
            dialog.reset();
            dialog.setDoubleButton(true);
            dialog.setMessage(getString(R.string.bindCreditCountIsMax));
            dialog.setCancelText("取消");
            dialog.setConfirmText("联系客服");
            dialog.setCancelListener(null);
            dialog.setConfirmListener(new BindLimitContactListener(this));
            dialog.show();
        } else {
            Intent intent = new Intent(context, BindBankCheckSMSActivity.class);
            intent.putExtra("IsBindCreditCard", true);
            startActivity(intent);
        }
    }

    /**
     * Every call first restores the default state (hint shown, single button visible, enabled,
     * orange text, double buttons hidden), so each case sets only what differs: 1 change debit
     * card, 2 under review (disabled, gray), 3 repay plus add credit card, 4 repay only, any other
     * value hides the hint and the button.
     */
    private void updateButtons(int layoutType) {
        doubleButtonLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.VISIBLE);
        singleButton.setVisibility(View.VISIBLE);
        singleButton.setTextColor(resolveColor(R.color.text_orange_w));
        singleButton.setBackgroundResource(R.drawable.btn_bg_fafafa_efefef);
        singleButton.setEnabled(true);

        switch (layoutType) {
            case 1:
                hintLayout.setVisibility(View.GONE);
                singleButton.setText("更换储蓄卡");
                singleButton.setTextColor(resolveColor(R.color.text_white_w));
                singleButton.setBackgroundResource(R.drawable.btn_yellow_bgc_selector);
                singleButton.setOnClickListener(new ChangeDebitCardListener(this));
                break;

            case 2:
                singleButton.setText("审核中");
                singleButton.setTextColor(BrimelixApplication.getColorValue(R.color.text_gray_w_d));
                singleButton.setEnabled(false);

                break;

            case 3:
                singleButton.setVisibility(View.GONE);
                doubleButtonLayout.setVisibility(View.VISIBLE);
                leftButton.setText("信用卡还款");
                rightButton.setText("新增信用卡");
                leftButton.setOnClickListener(new CreditRepayListener(this));
                rightButton.setOnClickListener(new AddCreditCardListener(this));
                break;
            case 4:
                singleButton.setText("信用卡还款");
                singleButton.setOnClickListener(new SingleCreditRepayListener(this));
                break;
            default:
                hintLayout.setVisibility(View.GONE);
                singleButton.setVisibility(View.GONE);
                break;
        }
    }


    private void initViews() {
        titleBar = new TopBarController(this);
        titleBar.setTitles("", "我的银行卡", "", TopBarVisibility.ShowAll);
        // The title bar is 50 dp high in pixels, on a transparent background with dark back and
        // help icons.
        titleBar.setHeight((int) (BrimelixApplication.getDensity() * 50));
        titleBar.setTitleColor(resolveColor(R.color.text_black_w));
        titleBar.setBackgroundRes(R.color.transparent);
        titleBar.setLeftImage(R.drawable.navig_img_back_black);
        titleBar.setRightImage(R.drawable.navig_img_question_black);
        titleBar.setLeftListener(new BankCardTitleLeftListener(this));
        titleBar.setRightListener(new BankCardTitleRightListener(this));

        cardList = findView(this, R.id.fast_find_id_1);
        addCardLayout = findView(this, R.id.creditCard_add_layout);
        hintLayout = findView(this, R.id.fast_find_id_2);
        doubleButtonLayout = findView(this, R.id.doubleButtonLayout);
        singleButton = findView(this, R.id.oneButtonClick);
        leftButton = findView(this, R.id.buttonLeftClick);
        rightButton = findView(this, R.id.buttonRightClick);
        verifyingLayout = findView(this, R.id.changebankcard_verifying_layout);
        verifyingText = findChildView(verifyingLayout, R.id.text_changebankcard_verifying);
        verifyingLayout.setOnClickListener(verifyingClickListener);

        cardList.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new BankCardAdapter(this);
        cardList.setAdapter(cardAdapter);

        addCardLayout.setOnClickListener(new AddCardClickListener(this));

        // The card picker dialog is built once here and reused.
        cardDialog = new CardPickerDialog(context);
        cardDialog.setOnItemListener(new CardPickerListener(this));
    }

    /**
     * The cards read: the list shows them, and the buttons follow them (credit cards: repay or add
     * one; only the debit card: change it; none: no button).
     */
    final void refreshCards() {
        cardAdapter.notifyDataSetChanged();
        // Credit cards take precedence: with 2 credit cards the layout is 3 whatever cardStatus
        // is; layouts 2 and 4 are never chosen here.
        if (creditCards > 0) {
            updateButtons(3);
        } else if (cardStatus == 1) {
            updateButtons(1);
        } else {
            updateButtons(0);
        }
    }

}
