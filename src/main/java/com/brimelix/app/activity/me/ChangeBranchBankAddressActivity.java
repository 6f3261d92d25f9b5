/*
 * Edits the name of the bank branch where the account was opened. onCreate reads subbranchName,
 * province and city from the launching intent and prefills the edit field with the name. The title
 * bar's save button starts disabled. handleUpdateResult takes the UpdateOpenBankInfoRequest
 * result. On success it broadcasts "action_refreshbranchName" locally with the name, logs an
 * analytics event and finishes; on failure it shows the request's error.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

/**
 * 修改开户支行界面
 */
public class ChangeBranchBankAddressActivity extends BaseActivity {

    EditText branchEdit;
    TopBarController titleBar;
    
    String subbranchName;
    String province;
    String city;

    public ChangeBranchBankAddressActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_branchbankaddress_layout);

        titleBar = new TopBarController(context);
        initViews();
        titleBar.setTitle("", "修改开户支行", "保存", TopBarVisibility.ShowLeft);

        //初始化支行对象参数
        Intent intent = getIntent();
        subbranchName = intent.getStringExtra("subbranchName");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");

        if (!Utils.isEmpty(subbranchName)) {
            branchEdit.setText(subbranchName);
            CharSequence sequence = branchEdit.getText();
            // An EditText's text is normally an Editable, which is Spannable, so this puts the
            // cursor after the prefilled name; an empty or null name leaves the field untouched.
            if (sequence instanceof Spannable) {
                Spannable spannable = (Spannable) sequence;
                Selection.setSelection(spannable, sequence.length());
            }
        }

        titleBar.setOnLeftClickListener(new TitleBarBackListener(this));
        titleBar.setOnRightClickListener(new TitleBarSaveListener(this));
        // Save starts disabled even when a name was prefilled.
        titleBar.setRightEnabled(false);
        titleBar.setRightTextColor(getResources().getColor(R.color.text_orange_ws));
    }

    /**
     * 网络请求回调 更新返回
     */
    void handleUpdateResult(UpdateOpenBankInfoRequest result) {
        progressHelper.dismiss();
        // A null result only dismisses the progress indicator; no dialog or broadcast follows.
        if (result != null) {
            if (result.success) {
                Intent refreshIntent = new Intent("action_refreshbranchName");
                // Sends the subbranchName field as it is at this moment; "" + turns a null field
                // into the text "null".
                refreshIntent.putExtra("branchName", "" + subbranchName);
                LocalBroadcastHelper.sendBroadcast(refreshIntent);
                AnalyticsHelper.onEvent(context, "me_modifyBranchName_save");
                finish();
            } else {
                normalDialog.setError(result.errorInfo);
                normalDialog.show();
            }
        }
    }

    private void initViews() {
        branchEdit = (EditText) findViewById(R.id.edit_branchBankAddress);

        branchEdit.addTextChangedListener(new BranchTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        trackEvent("me_modifyBranchName_back");
        super.onBackPressed();
    }
}
