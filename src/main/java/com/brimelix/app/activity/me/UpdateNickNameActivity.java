/*
 * Screen for editing the nickname. It opens the keyboard on the field and prefills the current
 * nickname when one is set. The Save action starts orange and not clickable. Save, cancel, clear
 * and text-change handling are delegated to separate listener objects built around this activity.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class UpdateNickNameActivity extends BaseActivity {
    WeakActivityHandler handler = new UpdateNickNameHandler(this, this);

    TopBarController topBarController;

    EditText et_nickname;
    private ImageView clear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nickname);
        topBarController = new TopBarController(currentActivity);
        topBarController.setTextsAndVisibility("", "昵称", "保存", TopBarVisibility.ShowLeft);
        topBarController.setBackClickListener(new UpdateNickNameCancelListener(this));
        topBarController.setRightClickListener(new UpdateNickNameSaveListener(this));

        initViews();
    }


    private void initViews() {
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        clear = (ImageView) findViewById(R.id.img_all_delete);
        KeyboardUtil.showKeyboard(et_nickname);


        clear.setOnClickListener(new UpdateNickNameClearListener(this));
        // Requires getUserInfo() to return a non-null user. After prefilling, the cursor is placed
        // at the end of the text.
        if (BrimelixApplication.getUserInfo().settings.changeNickName && !Utils.isEmpty(BrimelixApplication.getUserInfo().getNickName())) {
            et_nickname.setText("" + BrimelixApplication.getUserInfo().getNickName());
            et_nickname.setSelection(et_nickname.length());
        }

        topBarController.setRightTextColor(getResources().getColor(R.color.text_orange_ws));
        topBarController.setRightClickable(false);
        // The watcher is added after setText, so prefilling does not trigger it. textWatcher is a
        // field initialised at construction, so it is already set when this line runs.
        et_nickname.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new UpdateNickNameTextWatcher(this);
}
