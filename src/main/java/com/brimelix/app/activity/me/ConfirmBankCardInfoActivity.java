package com.brimelix.app.activity.me;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.ResultCallback;
import com.brimelix.app.helper.ImageLoader;
import com.brimelix.app.helper.ReceiverUtils;
import com.brimelix.app.net.task.ChangeBankCardInfoTask;
import com.brimelix.app.net.task.ConfirmBankCardInfoTask;
import com.brimelix.app.util.StringUtils;
import com.brimelix.app.view.TitleBarView;

/**
 * Shows the card details to confirm before binding, or before changing cards when the "isChange"
 * extra is true. Binding continues only after the server returns a card key.
 */
public class ConfirmBankCardInfoActivity extends BaseActivity {
    /**
     * Sending a broadcast with this action closes the screen; the receiver is registered only
     * between onCreate and onDestroy.
     */
    public static  String ACTION_CLOSE="ConfirmBankCardInfoActivity_close";

    private Button confirmButton;
    private TitleBarView titleBar;
    private TextView bankHintView;
    private ImageView bankIconView;
    private TextView bankCardNumView;
    private TextView bankCardNameView;
    private TextView realNameView;

    boolean isChange = false;

    String cardKey = "";

    private ResultCallback resultCallback = new ConfirmBankCardInfoCallback(this, this);
    private BroadcastReceiver closeReceiver = new ConfirmBankCardCloseReceiver(this);

    View.OnClickListener confirmClickListener = new ContinueBindClickListener(this);


    @Override
    protected void onDestroy() {
       ReceiverUtils.unregister(closeReceiver);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_bankcardinfo_layout);

        ReceiverUtils.register(closeReceiver,new IntentFilter(ACTION_CLOSE));
        initViews();

        isChange = getIntent().getBooleanExtra("isChange", false);
        titleBar = new TitleBarView(this);
        titleBar.setup("", isChange ? "更换银行卡" : "绑定银行卡", "", TitleBarView.ButtonMode.ShowLeft);
        titleBar.setOnLeftClickListener(new ConfirmBankCardBackClickListener(this));

        // Hidden by whichever handler receives the reply.
        loadingDialog.showLoading();
        if (isChange) {
            ChangeBankCardInfoTask cardInfoTask = new ChangeBankCardInfoTask(resultCallback, new ChangeBankCardInfoResultListener(this));
            cardInfoTask.request(null);
        } else {
            ConfirmBankCardInfoTask task = new ConfirmBankCardInfoTask(resultCallback, new ConfirmBankCardInfoResultListener(this));
            task.request(null);
        }
    }
    /**
     * A null result only hides the loading indicator.
     */
    private void handleConfirmInfo(ConfirmBankCardInfoTask result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                bankCardNumView.setText(result.cardNo);
                bankCardNameView.setText(result.bankName);
                realNameView.setText(result.realName);
                cardKey = result.cardKey;

                // The continue button stays disabled until a non-empty card key arrives, and also
                // after a failed reply.
                confirmButton.setEnabled(!StringUtils.isEmpty(cardKey));
                ImageLoader.display("" + result.iconUrl, bankIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
            } else {
                progressDialog.setContent(result.message);
                progressDialog.showDialog();
            }
        }
    }
    /**
     * Same display rules as handleConfirmInfo, applied to the change-card reply.
     */
    private void handleChangeInfo(ChangeBankCardInfoTask result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                bankCardNumView.setText(result.cardNo);
                bankCardNameView.setText(result.bankName);
                realNameView.setText(result.realName);
                cardKey = result.cardKey;

                confirmButton.setEnabled(!StringUtils.isEmpty(cardKey));
                ImageLoader.display("" + result.iconUrl, bankIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
            } else {
                progressDialog.setContent(result.message);
                progressDialog.showDialog();
            }
        }
    }
    private void initViews() {
        bankIconView = (ImageView) findViewById(R.id.bind_bank_mycard_icon);
        bankCardNameView = (TextView) findViewById(R.id.bind_bank_mycard_name);
        bankCardNumView = (TextView) findViewById(R.id.bind_bank_mycard_num);
        realNameView = (TextView) findViewById(R.id.bind_mycard_realname);
        confirmButton = (Button) findViewById(R.id.btn_long);
        confirmButton.setText("继续绑定");

        // Starts disabled, so nothing can be submitted before a card key has been loaded.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        bankHintView = (TextView) viewUtils.findView(this, R.id.activity_confirmBankHint);
        bankHintView.setText(Html.fromHtml(getResources().getString(R.string.bank_info_confirm_hint)));
    }
}
