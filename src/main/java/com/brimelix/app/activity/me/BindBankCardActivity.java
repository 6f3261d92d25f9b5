/*
 * Runs the screen where a user either fills in a bank card form (holder name, ID number, bank,
 * region, card number) or views the card already bound, choosing between them from intent extras
 * and the application's UserInfo settings. onCreate reads the extras and session, builds the top
 * bar and calls runStartupTasks to find views, attach listeners and set first visibility. onStart
 * then picks among the card panel, the form, the verifying view, the retry page and the success
 * page, all drawn inside shared layouts. Card details come first from a JSON string in
 * PreferenceCache and then from a cardQueryTask reply rendered by fillCardInfo. Bind and change
 * replies go through handleBindResult and handleChangeResult, which open BindBankCheckSMSActivity
 * on success.
 */
package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.api.request.ChangeBankCardRequest;
import com.brimelix.app.api.request.PostRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CitySelectView;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the bank picker's result; 0x10 is
     * 16.
     */
    private final int bankRequestCode = 0x10;
    private final int otherRequestCode = 0x20;

    private String tempText = "";

    EditText usernameInput;
    private TextView verifyStateText;

    private ImageView myCardIconView;
    private TextView myCardNumText;
    private TextView myCardNameText;
    private TextView errorText;

    private View verifyingView;
    private ImageView arrowView;

    private TextView limitHintText;
    private TextView hintBelowButtonText;

    private View myCardLayout;
    private View itemView1;
    private View itemView2;
    private View userIdLayout;

    View errorLayout;

    View checkTimeErrorView;

    EditText userIdInput;

    EditText cardNumberInput;
    TextView bankAddressText;
    TextView bankNameText;
    EditText bankNameInput;
    private ImageView bankIconView;
    Button submitButton;
    CitySelectView citySelector;

    private LinearLayout noNetLayout;

    Context context = this;

    /**
     * Read from the "isBindOrChangeSuccess" extra in onCreate and onNewIntent; when true, onStart
     * ends by drawing the success page, with isBindBankCardSuccess choosing the bind or the change
     * wording.
     */
    boolean isBindOrChangeSuccess;
    private boolean isBindBankCardSuccess;

    /**
     * Card number, bank name and icon URL currently shown in the card panel, filled either from
     * the cached JSON or from a successful fillCardInfo reply.
     */
    String cachedCardNo = "";

    String cachedBankName = "";
    String cachedIconUrl = "";

    boolean isBackBindBank = false;

    /**
     * Lets loadCachedCard show the delayed loading dialog on its first call only, so later onStart
     * passes refresh quietly.
     */
    private boolean firstLoad = true;
    /**
     * loadCachedCard sets this to true only when no cached card exists; fillCardInfo shows the
     * no-network layout on a failed reply only while it is true, so a cached card stays on screen
     * instead of being covered.
     */
    private boolean showNoNetHint = true;

    String cachedNameInput = "";
    String cachedCardNoInput = "";

    /**
     * Handler and card query are built with the activity; cardQueryTask.sendRequest(null) is sent
     * from loadCachedCard and onNewIntent.
     */
    WeakActivityHandler cardInfoClickListener = new BindBankCardHandler(this, this);

    BankCardInfoRequest cardQueryTask = new BankCardInfoRequest(cardInfoClickListener, new CardInfoCallback(this));

    /**
     * Taken from the "changeBankCard" extra; true means the user is replacing a bound card, which
     * keeps the form visible and the card panel hidden in the startup and onStart branches.
     */
    boolean isChangeBankCard = false;

    UserInfo userSession;

    TopBarController titleBar;

    /**
     * Last bank picked in onActivityResult; the same object is also stored as the tag of
     * bankNameText.
     */
    BankCard selectedBank = null;

    private View.OnFocusChangeListener focusListener = new BindCardFocusListener(this);

    private View.OnClickListener buttonClickListener = new BindCardClickListener(this);

    private TextWatcher cardNumberWatcher = new CardNumberWatcher(this);

    /**
     * Regroups the card number field into blocks of four digits split by single spaces, caps it at
     * 30 characters and puts the cursor back near where the user was typing; the method is
     * synchronized and returns early on a null field.
     */
    synchronized void formatCardNumber(EditText numberText) {
        try {
            if (numberText == null) {
                return;
            }
            int selectionEnd = numberText.getSelectionEnd();
            String baseTxt = numberText.getEditableText().toString();
            // All whitespace is stripped first so spaces left from an earlier pass cannot shift
            // the grouping.
            String resultTxt = baseTxt.replaceAll("\\s", "");
            Pattern pattern = Pattern.compile("[\\d]{4}");
            Matcher matcher = pattern.matcher(resultTxt);
            StringBuffer sb = new StringBuffer();
            // Each run of four digits gets a trailing space, appendTail adds the leftover digits,
            // and trim removes the trailing space when the count is a multiple of four: "12345678"
            // becomes "1234 5678 " and then "1234 5678".
            while (matcher.find()) {
                matcher.appendReplacement(sb, matcher.group() + " ");
            }
            matcher.appendTail(sb);
            resultTxt = sb.toString().trim();

            // setText below fires the field's TextWatchers again; when the text is already in
            // grouped form this check returns without touching it, so a second pass changes
            // nothing.
            if (baseTxt.equals(resultTxt)) {
                return;
            } else {
                if (resultTxt.length() > 30) {
                    resultTxt = resultTxt.substring(0, 30);
                }
                if (selectionEnd > resultTxt.length()) {
                    selectionEnd = resultTxt.length();
                }
                // When text grew and the cursor now sits just after an inserted space, it is moved
                // past it: typing "12345" with the cursor at 5 gives "1234 5", charAt(4) is a
                // space, so the cursor becomes 6, after the "5".
                if (resultTxt.length() > baseTxt.length()) {
                    if (resultTxt.charAt(Math.max(0, selectionEnd - 1)) == ' ') {
                        selectionEnd++;
                        selectionEnd = Math.min(selectionEnd, resultTxt.length());
                    }
                }
            }
            numberText.setText(resultTxt);
            // The cursor is bounded again by the field's real length, since setText may have left
            // fewer characters than the computed position.
            numberText.setSelection(selectionEnd > numberText.length() ? numberText.length() : selectionEnd);
        } catch (Exception e) {
            // Any failure is printed and sent to logError instead of escaping from the text change
            // callback.
            e.printStackTrace();
            logError(e, "BindBankCardActivity.formatNum()");
        }
    }

    private TextWatcher fieldTextWatcher = new FieldTextWatcher(this);

    View.OnClickListener generalClickListener = new EmptyClickListener(this);

    /**
     * Handles a bind reply: the loading dialog is hidden first; on success the SMS check screen
     * opens with customAuthCode and the change flag; on failure the error dialog is shown and the
     * code picks the next view. A null reply only hides the dialog.
     */
    void handleBindResult(PostRequest response) {
        loadingDialog.hide();

        if (response != null) {
            if (response.success) {
                // currentActivity comes from BaseActivity; when it is null the success reply opens
                // nothing.
                if (currentActivity != null) {
                    Intent intent = new Intent(currentActivity, BindBankCheckSMSActivity.class);
                    intent.putExtra("customAuthCode", response.customAuthCode);
                    intent.putExtra("isChangeBank", isChangeBankCard);
                    startActivity(intent);
                }
            } else {
                normalDialog.showError(response.errorInfo);
                if (response.errorInfo.code == ErrorCode.CheckTimeError) {
                    // A CheckTimeError sends the user to the retry page in bind mode, whose button
                    // resubmits through BindOrChangeCardListener.
                    showRetryPage(true);

                } else if (response.errorInfo.code == ErrorCode.AuthenError2 || response.errorInfo.code == ErrorCode.AuthenError3) {
                    errorText.setText(R.string.bind_bank_card_error_hint2);
                    showErrorPage(response.errorInfo.code);
                } else {
                    // Any other code leaves the user on the form and only resets the dialog.
                    normalDialog.reset();
                }
            }
        }
    }

    /**
     * Same flow as handleBindResult for a card change, except that AuthenError2 leads to the retry
     * page in change mode and AuthenError3 is not singled out, so it falls through to reset.
     */
    void handleChangeResult(ChangeBankCardRequest response) {
        loadingDialog.hide();
        if (response != null) {
            if (response.success) {
                if (currentActivity != null) {
                    Intent intent = new Intent(currentActivity, BindBankCheckSMSActivity.class);
                    intent.putExtra("customAuthCode", response.customAuthCode);
                    intent.putExtra("isChangeBank", isChangeBankCard);
                    startActivity(intent);
                }
            } else {
                normalDialog.showError(response.errorInfo);
                if (response.errorInfo.code == ErrorCode.CheckTimeError) {
                    showRetryPage(false);

                } else if (response.errorInfo.code == ErrorCode.AuthenError2) {
                    errorText.setText(R.string.bind_bank_card_error_hint2);
                    showRetryPage(false);
                } else {
                    normalDialog.reset();
                }
            }
        }
    }

    /**
     * Renders a card info reply: on success the no-network layout is hidden, the card number, bank
     * name and icon are drawn and copied into the cached* fields, and a limit line is built; the
     * PreferenceCache JSON itself is not rewritten here.
     */
    void fillCardInfo(BankCardInfoRequest response) {
        loadingDialog.hide();
        if (response != null) {
            if (response.success) {
                noNetLayout.setVisibility(View.GONE);

                String limitText = "";

                myCardNumText.setText(response.cardNo);
                myCardNameText.setText(response.bankName);
                GlideImageLoader.loadImage(response.iconUrl,
                        myCardIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);

                cachedCardNo = response.cardNo;
                cachedBankName = response.bankName;
                cachedIconUrl = response.iconUrl;

                // Each limit is added only when above zero, joined with a full-width comma:
                // eachLimit 5000, dailyLimit 0, monthlyLimit 20000 gives "充值限额：单笔A，单月B", where A
                // and B are Utils.formatAmountShort results; all three at zero leave the hint
                // empty.
                if (response.eachLimit > 0) {
                    limitText = "单笔" + Utils.formatAmountShort(response.eachLimit);
                }
                if (response.dailyLimit > 0) {
                    limitText += ((limitText.length() > 0 ? "，" : "") + "单日" + Utils.formatAmountShort(response.dailyLimit));
                }
                if (response.monthlyLimit > 0) {
                    limitText += ((limitText.length() > 0 ? "，" : "") + "单月" + Utils.formatAmountShort(response.monthlyLimit));
                }


                if (limitText.length() > 0) {
                    limitText = "充值限额：" + limitText;
                }

                limitHintText.setText("" + limitText);

                // The card panel is shown only when a session exists,
                // userSession.settings.bindBankCard is true and this is not a card change.
                if (userSession == null || !userSession.settings.bindBankCard || isChangeBankCard) {

                } else {
                    myCardLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // On a failed reply the no-network layout appears only for a user who has a bound
                // card and no cached card was found by loadCachedCard.
                if (userSession != null) {
                    if (userSession.settings.bindBankCard && showNoNetHint) {
                        noNetLayout.setVisibility(View.VISIBLE);
                    }
                }

            }

        }


    }

    /**
     * Turns the shared error layout into a customer service page: title reset with all top bar
     * items shown, error image set, hint text chosen by code and the long button relabelled to
     * open ServiceCallListener.
     */
    private void showErrorPage(ErrorCode errorCode) {
        titleBar.setTextsAndVisibility("", "我的银行卡", "", TopBarVisibility.ShowAll);
        errorLayout.setOnClickListener(generalClickListener);
        CircleCorlorTextView btn = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_long);
        btn.setBackground(getResources().getColorStateList(R.color.color_ffba00_fbad04_select));

        ImageView errorImageView = (ImageView) errorLayout.findViewById(R.id.iv_img_bindbank_error);
        if (errorImageView != null) {
            errorImageView.setImageResource(R.drawable.card_img_cerror);
        }
        TextView errorTextView = (TextView) errorLayout.findViewById(R.id.bind_bank_card_error_tv);
        // AuthenError2 and AuthenError3 each select their own HTML hint; any other code leaves
        // whatever text the layout already held.
        if (errorCode == ErrorCode.AuthenError2) {
            errorTextView.setText(Html.fromHtml(getResources().getString(R.string.bind_bank_card_idres_error_hint)));

        }if (errorCode == ErrorCode.AuthenError3) {
            errorTextView.setText(Html.fromHtml(getResources().getString(R.string.bind_bank_card_res_error_hint)));

        }
        errorLayout.setVisibility(View.VISIBLE);

        if (btn != null) {
            btn.setText("联系客服");

            btn.setOnClickListener(new ServiceCallListener(this));
        }
    }

    /**
     * Reuses the error layout as a success page: the long button is hidden, the finish button
     * shown and wired to BindCardBackListener, and the top bar is titled and then hidden through
     * HideAll.
     */
    private void showSuccessPage(boolean isBindBankCard) {
        errorLayout.setOnClickListener(generalClickListener);
        CircleCorlorTextView btn = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_long);
        CircleCorlorTextView finish = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_finish);
        finish.setVisibility(View.VISIBLE);
        btn.setVisibility(View.GONE);
        finish.setBackground(getResources().getColorStateList(R.color.color_ffba00_fbad04_select));
        ImageView errorImageView = (ImageView) errorLayout.findViewById(R.id.iv_img_bindbank_error);
        errorImageView.setImageResource(R.drawable.card_img_id);

        errorLayout.setVisibility(View.VISIBLE);
        TextView errorTextView = (TextView) errorLayout.findViewById(R.id.bind_bank_card_error_tv);
        titleBar.setTextsAndVisibility("", "绑定成功", "", TopBarVisibility.HideAll);
        // True selects the wording for a first bind, false the wording for a card change.
        if (isBindBankCard) {
            errorTextView.setText(Html.fromHtml(getResources().getString(R.string.bindbankcard_success_hint)));
        } else {
            errorTextView.setText(Html.fromHtml(getResources().getString(R.string.changebankcard_success_hint)));
        }

        if (finish != null) {
            finish.setText("完成");

            finish.setOnClickListener(new BindCardBackListener(this));
        }
    }

    /**
     * Reuses the error layout as a retake page with the photograph image; the button is relabelled
     * and given a BindOrChangeCardListener carrying the bind or change mode passed in.
     */
    private void showRetryPage(boolean isBindBankCard) {
        titleBar.setTextsAndVisibility("", "我的银行卡", "", TopBarVisibility.ShowAll);
        errorLayout.setOnClickListener(generalClickListener);
        CircleCorlorTextView btn = (CircleCorlorTextView) errorLayout.findViewById(R.id.title_btn_long);
        ImageView errorImageView = (ImageView) errorLayout.findViewById(R.id.iv_img_bindbank_error);
        errorImageView.setImageResource(R.drawable.card_img_photograph);
        btn.setBackground(getResources().getColorStateList(R.color.color_ffba00_fbad04_select));
        errorLayout.setVisibility(View.VISIBLE);

        if (btn != null) {
            btn.setText("上传重试");
            btn.setOnClickListener(new BindOrChangeCardListener(this, isBindBankCard));
        }

    }

    /**
     * Finds and wires every view once, then sets the first visibility from isChangeBankCard and
     * userSession.settings; userSession must already be assigned, since the branches at the end
     * read userSession.settings directly, which is why onCreate fetches it before calling this.
     */
    private void runStartupTasks() {
        noNetLayout = (LinearLayout) findViewById(R.id.activity_bind_bank_nonet_layout);
        EmptyDataView emptyDataView = new EmptyDataView(this);
        // The no-network area is an EmptyDataView stretched to fill its parent, whose retry button
        // is handled by CardRefreshListener.
        emptyDataView.setErrorType(4);
        emptyDataView.getRootView().setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyDataView.setRetryListener(new CardRefreshListener(this));
        noNetLayout.addView(emptyDataView.getRootView());
        noNetLayout.setOnClickListener(generalClickListener);


        usernameInput = (EditText) findViewById(R.id.bind_bank_card_username);
        userIdInput = (EditText) findViewById(R.id.bind_bank_card_user_id);
        userIdLayout = this.findViewById(R.id.bind_bank_card_userid_layout);
        verifyingView = this.findViewById(R.id.bind_bank_verifying);
        verifyStateText = (TextView) this.findViewById(R.id.bind_mycard_verify_state);
        arrowView = (ImageView) this.findViewById(R.id.common_btn_vector);

        myCardIconView = (ImageView) this.findViewById(R.id.bind_bank_mycard_icon);

        myCardNameText = (TextView) this.findViewById(R.id.bind_bank_mycard_name);

        myCardNumText = (TextView) this.findViewById(R.id.bind_bank_mycard_num);

        checkTimeErrorView = this.findViewById(R.id.bind_bank_checktime_error);

        errorLayout = this.findViewById(R.id.bind_bank_error);
        errorText = (TextView) findViewById(R.id.bind_bank_card_error_tv);

        myCardLayout = this.findViewById(R.id.bind_bank_mycard);
        myCardLayout.setOnClickListener(generalClickListener);
        //查看卡详情
        View cardView = findViewById(R.id.layout_bankcard_info);
        cardView.setOnClickListener(new CardDetailsListener(this));

        limitHintText = (TextView) findViewById(R.id.bind_bank_hint_text);

        hintBelowButtonText = (TextView) findViewById(R.id.bind_bank_hint_text_belowbtn);
        hintBelowButtonText.setText(Html.fromHtml(getString(R.string.me_bind_bank_card_hint3)));

        itemView1 = this.findViewById(R.id.bind_bank_card_item1);
        itemView2 = this.findViewById(R.id.bind_bank_card_item2);
        bankNameText = (TextView) findViewById(R.id.bind_bank_card_name);
        bankIconView = (ImageView) findViewById(R.id.bind_bank_card_icon);
        bankAddressText = (TextView) findViewById(R.id.bind_bank_card_address);
        bankNameInput = (EditText) findViewById(R.id.bind_bank_card_bankname);
        cardNumberInput = (EditText) findViewById(R.id.bind_bank_card_number);
        submitButton = (Button) findViewById(R.id.bind_bank_card_bindsub);
        // The submit button starts disabled; dismissDialogs reports whether the required fields
        // hold text.
        submitButton.setEnabled(false);

        itemView1.setOnClickListener(buttonClickListener);
        itemView2.setOnClickListener(buttonClickListener);
        submitButton.setOnClickListener(buttonClickListener);

        // Holder name, ID, region and bank name share fieldTextWatcher while the card number gets
        // its own watcher; bankNameInput gets a focus listener but no text watcher.
        usernameInput.addTextChangedListener(fieldTextWatcher);
        userIdInput.addTextChangedListener(fieldTextWatcher);
        bankAddressText.addTextChangedListener(fieldTextWatcher);
        cardNumberInput.addTextChangedListener(cardNumberWatcher);
        bankNameText.addTextChangedListener(fieldTextWatcher);

        usernameInput.setOnFocusChangeListener(focusListener);
        userIdInput.setOnFocusChangeListener(focusListener);
        bankAddressText.setOnFocusChangeListener(focusListener);
        cardNumberInput.setOnFocusChangeListener(focusListener);
        bankNameText.setOnFocusChangeListener(focusListener);
        bankNameInput.setOnFocusChangeListener(focusListener);

        citySelector = new CitySelectView(this, this.findViewById(R.id.select_city_rootlayout));
        citySelector.setSelectListener(new RegionPickListener(this));

        // The selector's title bar height is 50 density-independent pixels turned into pixels, for
        // example 150 at density 3.0.
        citySelector.setTitleBarState((int) (50 * BrimelixApplication.getDensity()));

        // When not changing cards and userSession.settings.bindBankCard is true, the bind form is
        // hidden and the last cached card is shown right away, before any network reply arrives.
        if (!isChangeBankCard && userSession.settings.bindBankCard) {
            (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.GONE);
            myCardLayout.setVisibility(View.VISIBLE);
            // The cached card is a JSON object read from store "cache_name", key "bank_card_info";
            // optString and optInt yield an empty string or 0 for missing keys, so an absent limit
            // simply drops out of the hint.
            String cache = PreferenceCache.getString2("cache_name", "bank_card_info", "");


            if (!Utils.isEmpty(cache)) {
                try {
                    JSONObject object = new JSONObject(cache);

                    if (object != null) {
                        myCardNumText.setText(object.optString("CardNo"));
                        myCardNameText.setText(object.optString("BankName"));
                        GlideImageLoader.loadImage(
                                "" + object.optString("IconUrl"),
                                myCardIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);

                        cachedCardNo = object.optString("CardNo");
                        cachedBankName = object.optString("BankName");
                        cachedIconUrl = object.optString("IconUrl");

                        String limitText = "";

                        if (object.optInt("EachLimit") > 0) {
                            limitText = "单笔" + Utils.formatAmountShort(object.optInt("EachLimit"));
                        }
                        if (object.optInt("DailyLimit") > 0) {
                            limitText += ((limitText.length() > 0 ? "，" : "") + "单日" + Utils.formatAmountShort(object.optInt("DailyLimit")));
                        }
                        if (object.optInt("MonthlyLimit") > 0) {
                            limitText += ((limitText.length() > 0 ? "，" : "") + "单月" + Utils.formatAmountShort(object.optInt("MonthlyLimit")));
                        }


                        if (limitText.length() > 0) {
                            limitText = "充值限额：" + limitText;
                        }

                        limitHintText.setText("" + limitText);
                    }

                } catch (JSONException e) {

                    // Malformed cached JSON is printed and leaves the panel as it was.
                    e.printStackTrace();
                }

            }
        } else {
            (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.VISIBLE);
            myCardLayout.setVisibility(View.GONE);
            // In change mode the error layout is shown while userSession.settings.realNameAuth is
            // false.
            if (isChangeBankCard) {
                if (!userSession.settings.realNameAuth) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // With both userSession.settings.bindBankCard and userSession.settings.realNameAuth false,
        // the error layout is shown whatever the branch above chose.
        if (!userSession.settings.bindBankCard && !userSession.settings.realNameAuth) {
            // This check runs after either branch above and so can show the error layout over the
            // form as well.
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when every required field has text; the holder name and ID count only
     * while usernameInput is enabled. Example: name locked by onStart, bank, card number and
     * region filled, ID empty, so true.
     */
    final boolean dismissDialogs() {
        boolean canClick = true;

        if (usernameInput.isEnabled()) {
            if (usernameInput.length() <= 0 || userIdInput.length() <= 0 || bankNameText.length() <= 0
                    || cardNumberInput.length() <= 0 || bankAddressText.length() <= 0) {
                canClick = false;
            }
        } else {
            if (bankNameText.length() <= 0 || cardNumberInput.length() <= 0 || bankAddressText.length() <= 0) {
                canClick = false;
            }
        }

        return canClick;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the bank picker's reply with RESULT_OK is used; its "bank" extra must be a
        // serialized BankCard, and a missing intent or extra changes nothing.
        if (requestCode == bankRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                BankCard item = (BankCard) data.getSerializableExtra("bank");
                if (item != null) {

                    selectedBank = item;

                    bankNameText.setText(item.getBankName());
                    GlideImageLoader.loadImage(
                            "" + item.getIconUrl(),
                            bankIconView, R.drawable.bank_img_default,
                            R.drawable.bank_img_default, 30);

                    bankNameText.setTag(item);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches the screen to the card panel, fills it from the cached JSON when present, sets
     * showNoNetHint by whether a cache exists, shows the loading dialog on the first call only,
     * and always sends a fresh card query so fillCardInfo can replace the cached values.
     */
    private void loadCachedCard() {
        verifyStateText.setVisibility(View.GONE);
        (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.GONE);
        myCardLayout.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.bind_bank_mycard));
        String cache = PreferenceCache.getString2("cache_name",
                "bank_card_info", "");

        if (!Utils.isEmpty(cache)) {
            try {

                showNoNetHint = false;

                JSONObject object = new JSONObject(cache);
                if (object != null) {
                    myCardNumText.setText(object.optString("CardNo"));
                    myCardNameText.setText(object.optString("BankName"));
                    GlideImageLoader.loadImage(
                            object.optString("IconUrl"),
                            myCardIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);

                    cachedCardNo = object.optString("CardNo");
                    cachedBankName = object.optString("BankName");
                    cachedIconUrl = object.optString("IconUrl");
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        } else {
            showNoNetHint = true;
        }

        if (firstLoad) {
            loadingDialog.showDelayed();
            firstLoad = false;
        }

        // Sent whether or not the cache held a card, so the panel is refreshed on every call.
        cardQueryTask.sendRequest(null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the city selector; the activity handles back itself only when dismiss
        // returns false.
        if (!citySelector.dismiss()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets an opaque status bar, inflates the layout, reads the mode extras and the session, then
     * builds the screen; the extras and userSession must be read before runStartupTasks, whose
     * branches depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(0);
            window.setStatusBarColor(Color.parseColor("#ff973a"));
        }

        setContentView(R.layout.activity_bindbankcard_layout);

        isChangeBankCard = getIntent().getBooleanExtra("changeBankCard", false);
        isBindOrChangeSuccess = getIntent().getBooleanExtra("isBindOrChangeSuccess", false);
        isBindBankCardSuccess = getIntent().getBooleanExtra("isBindBankCardSuccess", false);

        isBackBindBank = getIntent().getBooleanExtra("isBackBindBank", false);

        userSession = BrimelixApplication.getUserInfo();

        titleBar = new TopBarController(this);

        // Registered before the setup block so it is in place even when setup throws; onDestroy
        // unregisters it.
        LocalBroadcastHelper.registerReceiver(verifyStateReceiver, new IntentFilter("ACTION_REFRESH_VERIFYSTATE"));

        try {
            // Exceptions from view setup and the top bar are caught and printed, so onCreate still
            // completes.
            runStartupTasks();
            titleBar.setTopBarHeight((int) (50 * BrimelixApplication.getDensity()));
            titleBar.setTextsAndVisibility("", getString(R.string.bind_bank), "",
                    TopBarVisibility.ShowAll);
            titleBar.setBackClickListener(new BackPressListener(this));
            titleBar.setRightImageResource(R.drawable.navig_img_question);
            titleBar.setRightClickListener(new BankLimitListener(this));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BroadcastReceiver verifyStateReceiver = new CardUploadReceiver(this);

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastHelper.unregisterReceiver(verifyStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance with new extras; isBackBindBank is not re-read here.
        isChangeBankCard = intent.getBooleanExtra("changeBankCard", false);
        isBindOrChangeSuccess = intent.getBooleanExtra("isBindOrChangeSuccess", false);
        isBindBankCardSuccess = intent.getBooleanExtra("isBindBankCardSuccess", false);


        // In change mode every input, the bank icon and the submit state are cleared so the form
        // starts blank.
        if (isChangeBankCard) {
            try {
                usernameInput.getEditableText().clear();
                userIdInput.getEditableText().clear();
                bankAddressText.setText("");
                cardNumberInput.getEditableText().clear();
                bankNameText.setText("");
                bankNameInput.getEditableText().clear();
                bankIconView.setImageResource(R.color.transparent);
                submitButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // The card is queried again whatever the mode.
        cardQueryTask.sendRequest(null);

        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {

        // The session is fetched again on every start so a changed verification state is reflected
        // on return; a null session skips all the branches below.
        userSession = BrimelixApplication.getUserInfo();

        if (userSession != null) {
            if (userSession.settings.bindBankCard) {
                if (!userSession.settings.realNameAuth) {

                    // userSession.settings.bindBankCard is true and
                    // userSession.settings.realNameAuth false. A value of 1 for
                    // userSession.settings.verifyState shows the card read-only, 2 or 0 shows the
                    // cached card, and any other value, or a change request without 1, leads to the
                    // retry page.
                    if (isChangeBankCard && userSession.settings.verifyState != 1) {
                        myCardLayout.setVisibility(View.GONE);
                        showRetryPage(false);
                    } else if (userSession.settings.verifyState == 1) {

                        errorLayout.setVisibility(View.GONE);
                        arrowView.setVisibility(View.GONE);
                        loadCachedCard();
                        myCardLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_bankcard_info).setOnClickListener(generalClickListener);
                        verifyStateText.setVisibility(View.VISIBLE);
                    } else if (userSession.settings.verifyState == 2 || userSession.settings.verifyState == 0) {
                        //跳转到我的银行卡
                        findViewById(R.id.bind_bank_error).setVisibility(View.GONE);
                        loadCachedCard();
                    } else {

                        myCardLayout.setVisibility(View.GONE);
                        showRetryPage(false);
                    }

                } else {//已经实名认证的情况

                    // Changing cards when userSession.settings.realNameAuth is true: the name is
                    // prefilled and locked and the ID row is hidden, which also drops them from the
                    // check in dismissDialogs.
                    if (isChangeBankCard) {
                        //更换银行卡
                        myCardLayout.setVisibility(View.GONE);
                        (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.VISIBLE);
                        titleBar.setTitle(getString(R.string.bind_bank));
                        userIdLayout.setVisibility(View.GONE);
                        usernameInput.setText(userSession.extInfo.realName);
                        usernameInput.setTextColor(getResources().getColor(R.color.a5a5a5_fubiaoti_text));
                        usernameInput.setEnabled(false);
                    } else {
                        loadCachedCard();
                    }
                }
            } else {

                // No card yet (userSession.settings.bindBankCard is false). A value of 1 for
                // userSession.settings.verifyState shows the verifying view; any other value leads
                // to the retry page in bind mode.
                if (!userSession.settings.realNameAuth) {
                    if (userSession.settings.verifyState == 1) {
                        (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        verifyingView.setVisibility(View.VISIBLE);
                    } else {
                        showRetryPage(true);
                    }

                } else {

                    (findViewById(R.id.bind_bank_card_scrollview)).setVisibility(View.VISIBLE);
                    myCardLayout.setVisibility(View.GONE);
                }
            }
        }

        // Drawn last, so the success page covers whatever the branches above showed.
        if (isBindOrChangeSuccess) {
            showSuccessPage(isBindBankCardSuccess);
        }
        super.onStart();
    }
}
