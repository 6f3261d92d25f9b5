/*
 * Shows a list of bank cards fetched from the server. onCreate builds the list with an empty
 * adapter, shows a delayed loading dialog and sends a BankCardListRequest. Its result reaches
 * onBankResult, which either fills the adapter or switches it to a retry state. One launch extra
 * changes the title for the bind-card flow, and another supplies a BankCard that is kept in the
 * bank field.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.BankCardListRequest;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;

public class SelectBankActivity extends BaseActivity {

    private TopBarController titleBar;
    private ListView bankList;
    private SelectBankAdapter adapter;

    boolean fromBindCard = false;
    /**
     * Created at construction with this activity, so it already exists when onCreate hands it to
     * the request.
     */
    WeakActivityHandler listener = new SelectBankHandler(this, this);

    Intent intent;
    BankCard bank;

    /**
     * Hides the loading dialog in every case. A null result leaves the list unchanged, and a
     * failed result calls showLoading(4) on the adapter instead of listing cards.
     */
    void onBankResult(BankCardListRequest result) {
        loadingDialog.hide();
        if (result != null) {
            if (result.success) {
                adapter.setBanks(result.cards);
            } else {
                adapter.showLoading(4);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_bank_layout);

        fromBindCard = getIntent().getBooleanExtra("isFromBindCardTitle", false);

        bankList = (ListView) findViewById(R.id.bank_list);

        titleBar = new TopBarController(this);
        titleBar.setTextsAndVisibility("", getString(R.string.select_bank), "", TopBarVisibility.ShowLeft);
        // The select_bank title is replaced with fixed text only when the launch extra is true.
        if (fromBindCard) {
            titleBar.setTitle("银行限额说明");
        }
        findViewById(R.id.ll_naving_back).setOnClickListener(new SelectBankBackListener(this));
        intent = getIntent();
        bank = (BankCard) intent.getSerializableExtra("bank");


        // Starts empty so the list view has an adapter before the request returns.
        adapter = new SelectBankAdapter(this, this, new ArrayList<>());
        bankList.setAdapter(adapter);
        //show loading.
        loadingDialog.showDelayed();
        new BankCardListRequest(listener, new SelectBankResultCallback(this)).sendRequest(null);
        //set retry listener.
        adapter.setRetryListener(new SelectBankLoadListener(this));
    }

}
