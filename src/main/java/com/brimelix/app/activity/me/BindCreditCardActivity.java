/*
 * Binds a credit card to the user's account. The bank is chosen on another screen started with
 * request code 16, and its "bank" extra fills bankCode, the name and the icon. formatCardNumber
 * regroups the typed number into blocks of four, and the confirm button is enabled only while both
 * the number and the bank name are filled. The bind request is created in initRequests and reports
 * to BindCardCallback, and the loading dialog is released in onDestroy.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.api.request.BindCardRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.OneClickButton;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.LoadingDialog;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定信用卡
 *
 */
public class BindCreditCardActivity extends BaseActivity {
    /**
     * Matches the bank-selection result in onActivityResult.
     */
    private final int selectBankRequestCode = 16;
    private RelativeLayout selectBankLayout;
    private RelativeLayout repaymentDayLayout;
    private TextView cardholderText;
    ImageView bankIconView;
    EditText cardNoEdit;
    TextView bankNameText;
    TextView repaymentDayText;
    TopBarController titleBar;
    /**
     * 绑卡成功布局
     */
    LinearLayout bindSuccessLayout;
    /**
     * 预约按钮
     */
    CircleCorlorTextView bespeakButton;
    /**
     * 确认按钮
     */
    OneClickButton confirmButton;
    LoadingDialog loadingDialog;

    /**
     * 当前选中银行的编码
     */
    String bankCode;
    String cardNumber = "";
    BindCardRequest bindRequest;

    public BindCreditCardActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_creditcard_layout);
        initViews();
        // Here initRequests runs after initViews.
        initRequests();
        // The cardholder field takes the user's real name and is filled only when that name is not
        // empty.
        if (!Utils.isEmpty(userInfo.extInfo.realName))
            cardholderText.setText(userInfo.extInfo.realName);
    }

    protected void initRequests() {
        bindRequest = new BindCardRequest(requestHandler, new BindCardCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == selectBankRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    BankCard bank = (BankCard) data.getSerializableExtra("bank");
                    if (bank != null) {
                        bankCode = bank.getBankCode();
                        bankNameText.setText(bank.getBankName());
                        GlideImageLoader.loadImage(context, bank.getIconUrl() + "", bankIconView,
                                R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
                        // The chosen BankCard is also kept as the name view's tag.
                        bankNameText.setTag(bank);
                    }
                }
            }
        }
        // The button state is recomputed after any activity result, not only after a bank choice.
        if (confirmButton != null) {
            confirmButton.setEnabled(isFormComplete());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After a successful bind, Back also closes the SMS check screen, so the user leaves the
        // whole binding flow.
        if (bindSuccessLayout.getVisibility() == View.VISIBLE) {
            BrimelixApplication.finishActivity(BindBankCheckSMSActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) loadingDialog.release();
        super.onDestroy();
    }

    private void initViews() {
        titleBar = new TopBarController(this);
        titleBar.setTitles("", "绑定信用卡", "", TopBarVisibility.ShowLeft);
        titleBar.setLeftListener(new BindCreditTitleLeftListener(this));
        cardholderText = findView(this, R.id.creditCard_cardholder_text);
        cardNoEdit = findView(this, R.id.creditCard_No_edit);
        selectBankLayout = findView(this, R.id.selectbank_layout);
        bankIconView = findView(this, R.id.creditCardIcon);
        bankNameText = findView(this, R.id.creditCard_name_text);
        confirmButton = findView(this, R.id.btnConfirm);
        bindSuccessLayout = findView(this, R.id.bindSuccessLayout);
        repaymentDayLayout = findView(this, R.id.monthRepaymentDayLayout);
        repaymentDayText = findView(this, R.id.repaymentDayText);
        bespeakButton = findView(this, R.id.btnBespeak);
        loadingDialog = PromptDialog.newPromptBuilder(context);
        loadingDialog.setListener(new BindCreditDialogListener(this));
        bespeakButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
        /**
         * 设置不可长按
         */
        cardNoEdit.setLongClickable(false);
        /**
         * 自定义文本选择菜单
         */
        CardNoActionModeCallback selectionCallback = new CardNoActionModeCallback(this);
        cardNoEdit.setCustomSelectionActionModeCallback(selectionCallback);
        selectBankLayout.setOnClickListener(new SelectBankClickListener(this));
        repaymentDayLayout.setOnClickListener(new RepaymentDayClickListener(this));
        confirmButton.setOnClickListener(new BindConfirmClickListener(this));
        confirmButton.setEnabled(false);

        cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));

        bindSuccessLayout.setOnClickListener(new BindSuccessClickListener(this));
    }

    final boolean isFormComplete() {
        // Only the lengths are checked: any non-empty number together with any bank name enables
        // confirm.
        return cardNoEdit.length() > 0 && bankNameText.length() > 0;
    }

    /**
     * Rewrites the field as blocks of four digits separated by single spaces, caps it at 30
     * characters and moves the cursor past a newly inserted space. Example: typing a fifth digit
     * after 6225 gives 62258, which is rewritten as 6225 8 with the cursor moved from 5 to 6.
     */
    synchronized void formatCardNumber(EditText editText) {
        try {
            if (editText == null) {
                return;
            }
            int selection = editText.getSelectionEnd();
            String str = editText.getEditableText().toString();
            // Spaces are removed first, so earlier grouping cannot shift the blocks.
            String digits = str.replaceAll("\\s", "");
            Pattern pattern = Pattern.compile("[\\d]{4}");
            Matcher matcher = pattern.matcher(digits);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                // Each run of four digits gets a space after it; the trim below drops the one
                // after a final full block, so 62258888 becomes 6225 8888.
                matcher.appendReplacement(sb, matcher.group() + " ");
            }
            matcher.appendTail(sb);
            String newStr = sb.toString().trim();
            // Text already in this form is left alone, so a second pass over formatted text sets
            // nothing.
            if (!str.equals(newStr)) {
                if (newStr.length() > 30) {
                    newStr = newStr.substring(0, 30);
                }
                // The cursor is kept inside the text after the cut.
                if (selection > newStr.length()) {
                    selection = newStr.length();
                }
                // When the text grew and the character just before the cursor is an inserted
                // space, the cursor steps past it.
                if (newStr.length() > str.length() &&
                        newStr.charAt(Math.max(0, selection - 1)) == ' ') {
                    selection += 1;
                    selection = Math.min(selection, newStr.length());
                }
                editText.setText(newStr);
                editText.setSelection(selection > editText.length() ? editText.length() : selection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportException(e, "BindCreditCardActivity.formatNum()");
        }
    }
}
