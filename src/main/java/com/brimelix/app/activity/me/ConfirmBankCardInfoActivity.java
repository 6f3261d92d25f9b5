/*
 * Fetches the pending bank card with PendingBankCardRequest and shows its number, bank, holder
 * name and icon. The "isChange" intent extra picks change or bind mode, which sets the title and
 * which result listener gets the request's reply. The confirm button stays disabled until a
 * successful result carries a non-empty card key. handleConfirmInfo and handleChangeInfo make the
 * same view updates for the two modes. A local broadcast with ACTION_CLOSE reaches closeReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
 */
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
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.request.PendingBankCardRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class ConfirmBankCardInfoActivity extends BaseActivity {
    /**
     * This is the action string in closeReceiver's filter; a local broadcast with this action
     * reaches the receiver while the activity is alive.
     */
    public static  String ACTION_CLOSE="ConfirmBankCardInfoActivity_close";

    private Button confirmButton;
    private TopBarController titleBar;
    private TextView bankHintView;
    private ImageView bankIconView;
    private TextView bankCardNumView;
    private TextView bankCardNameView;
    private TextView realNameView;

    boolean isChange = false;

    /**
     * Empty until a successful result arrives, and the confirm button is enabled only while it is
     * non-empty.
     */
    String cardKey = "";

    private WeakActivityHandler resultCallback = new ConfirmBankCardInfoCallback(this, this);
    private BroadcastReceiver closeReceiver = new ConfirmBankCardCloseReceiver(this);

    View.OnClickListener confirmClickListener = new ContinueBindClickListener(this);


    @Override
    protected void onDestroy() {
       LocalBroadcastHelper.unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_bankcardinfo_layout);

        // The receiver is registered before the views and the request are set up, so a close
        // broadcast sent during loading is still received.
        LocalBroadcastHelper.registerReceiver(closeReceiver,new IntentFilter(ACTION_CLOSE));
        initViews();

        // Defaults to false, which means bind mode when the extra is absent.
        isChange = getIntent().getBooleanExtra("isChange", false);
        titleBar = new TopBarController(this);
        titleBar.setup("", isChange ? "更换银行卡" : "绑定银行卡", "", TopBarVisibility.ShowLeft);
        titleBar.setOnLeftClickListener(new ConfirmBankCardBackClickListener(this));

        // The handlers hide the loading indicator first, whatever the result.
        loadingDialog.showLoading();
        // Both branches send the same request with no parameters; only the listener that receives
        // the result differs.
        if (isChange) {
            PendingBankCardRequest cardInfoTask = new PendingBankCardRequest(resultCallback, new ChangeBankCardInfoResultListener(this));
            cardInfoTask.sendRequest(null);
        } else {
            PendingBankCardRequest task = new PendingBankCardRequest(resultCallback, new ConfirmBankCardInfoResultListener(this));
            task.sendRequest(null);
        }
    }
    /**
     * A null result only hides the loading indicator. A failed result shows the server message and
     * leaves the button as it was, which is disabled on first load.
     */
    void handleConfirmInfo(PendingBankCardRequest result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                bankCardNumView.setText(result.cardNo);
                bankCardNameView.setText(result.bankName);
                realNameView.setText(result.realName);
                cardKey = result.cardKey;

                // For example, a result whose cardKey is empty keeps the button disabled even
                // though the card details are shown.
                confirmButton.setEnabled(!Utils.isEmpty(cardKey));
                GlideImageLoader.display(this, "" + result.iconUrl, bankIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
            } else {
                normalDialog.showMessage(result.message, false);
                normalDialog.reset();
            }
        }
    }
    /**
     * Same steps as handleConfirmInfo, used for change mode.
     */
    void handleChangeInfo(PendingBankCardRequest result) {
        loadingDialog.hideLoading();
        if (result != null) {
            if (result.success) {
                bankCardNumView.setText(result.cardNo);
                bankCardNameView.setText(result.bankName);
                realNameView.setText(result.realName);
                cardKey = result.cardKey;

                confirmButton.setEnabled(!Utils.isEmpty(cardKey));
                GlideImageLoader.display(this, "" + result.iconUrl, bankIconView, R.drawable.bank_img_default, R.drawable.bank_img_default, 30);
            } else {
                normalDialog.showMessage(result.message, false);
                normalDialog.reset();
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

        // Stays disabled until a handler receives a non-empty card key.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        // The hint is HTML formatted and built from a string resource, so markup in that resource
        // is rendered.
        bankHintView = (TextView) findView(this, R.id.activity_confirmBankHint);
        bankHintView.setText(Html.fromHtml(getResources().getString(R.string.bank_info_confirm_hint)));
    }
}
