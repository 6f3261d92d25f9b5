/*
 * Lets the user replace the phone number reserved with their bank card. onCreate wires the inputs
 * and buttons, registers an SMS content observer that forwards changes to smsHandler, and reads
 * the current number from the "oldReservePhone" extra. submitPhone rejects a number equal to that
 * old one or failing Utils.isPhoneNumber; otherwise it sends a CheckBankReservePhoneRequest whose
 * callback depends on useLoginApi. A granted READ_SMS permission posts smsMessageWhat to the same
 * handler. onDestroy releases the handler and unregisters the observer.
 */
package com.brimelix.app.activity.me;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.CheckBankReservePhoneRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.CodeInputDialog;

import java.util.HashMap;

/**
 * 更换银行预留手机号界面
 */
public class ChangeBankReservePhoneActivity extends BaseActivity{

    TopBarController titleBar;

    //页面控件
    LinearLayout bankCardLayout;    //银行卡布局（main）
    EditText phoneEdit;             //输入手机号控件
    EditText codeEdit;              //验证码控件
    private CircleCorlorTextView endButton;

    Button sendCodeButton;
    Button submitButton;            //提交修改按钮

    LinearLayout successLayout;

    CircleProgressBar timerBar;     //验证码定时器


    String oldPhone;
    String pendingPhone;
    String newPhone;

    //为 true 时改用 CheckBankPhoneSecureTask 发送请求
    boolean useLoginApi = false;
    
    /*--------------短信部分参数---------------*/
    private final String smsUri = "content://sms";
    int countdownSeconds = 60; //验证码倒计时秒数

    /**
     * The what code that onRequestPermissionsResult posts to smsHandler after READ_SMS is granted.
     */
    private final int smsMessageWhat = 0xE011;
    /**
     * smsObserver's initializer passes this in, so this field has to stay declared above
     * smsObserver.
     */
    WeakActivityHandler smsHandler = new SmsHandler(this, this);

    CodeInputDialog codeDialog;     //对话框

    private ContentObserver smsObserver = new ReservePhoneSmsObserver(this, smsHandler);//短信读取事件监听

    private View.OnClickListener dialogListener = new DialogClickListener(this);

    public ChangeBankReservePhoneActivity() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only gives the
        // constructor a reference to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_changephone_bankreserve_layout);

        initViews();

        getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);

        titleBar = new TopBarController(context);
        titleBar.setTitle("", "更换银行预留手机号", "", TopBarVisibility.ShowLeft);
        titleBar.setOnLeftClickListener(new TitleBarClickListener(this));

        // dialogListener is a field initializer, so it already exists when the dialog is built
        // here.
        codeDialog = new CodeInputDialog(context, dialogListener);
        //核心参数传递
        oldPhone = getIntent().getStringExtra("oldReservePhone");
    }



    private void initViews(){
        phoneEdit = (EditText) findViewById(R.id.edit_reservePhoneNumber);
        codeEdit = (EditText) findViewById(R.id.edit_verifyCode);
        sendCodeButton = (Button) findViewById(R.id.btn_sendCode);
        successLayout = (LinearLayout) findViewById(R.id.layout_changeSuccess);
        bankCardLayout = (LinearLayout) findViewById(R.id.layout_bankcard);
       
        //初始化结束按钮颜色
        endButton = (CircleCorlorTextView) findViewById(R.id.circle_btnEnd);
        endButton.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));

        submitButton = (Button) findViewById(R.id.btn_long);
        submitButton.setText("更换");
        timerBar = (CircleProgressBar) findViewById(R.id.cpb_timer);

        //按钮可用判定
        submitButton.setEnabled(false);
        sendCodeButton.setEnabled(false);

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        endButton.setOnClickListener(new EndClickListener(this));
    }


    /**
     * The input is trimmed before comparing, so a number typed with surrounding spaces still
     * matches the stored old number. If the extra was missing, oldPhone is null, equals is false
     * and only the format check can stop the request. A null editable text does nothing.
     */
    final void submitPhone(){

        if(phoneEdit.getEditableText()!=null ){
            newPhone = phoneEdit.getEditableText().toString().trim();

            if(newPhone.equals(oldPhone)){

                // This path only informs the user; ConfirmDialogListener handles the "好的" button
                // and no request is sent.
                normalDialog.showMessage("该预留手机号与原号码一致", false);
                normalDialog.setButtonText("好的");
                normalDialog.setButtonsListener(new ConfirmDialogListener(this));
                normalDialog.show();

            }else if (!Utils.isPhoneNumber(newPhone)) {
                Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The number goes under key "Id"; trim has already made it non-null.
                map.put("Id", ""+newPhone);

                progressHelper.show();
                //发送请求任务
                if(!useLoginApi) {

                    // useLoginApi starts false, so this branch runs by default; the other branch
                    // sends the same request class and map with a different callback.
                    new CheckBankReservePhoneRequest(taskContext, new CheckBankPhoneCallback(this)).sendRequest(map);
                } else {
                    new CheckBankReservePhoneRequest(taskContext, new CheckBankPhoneSecureCallback(ChangeBankReservePhoneActivity.this)).sendRequest(map);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // smsHandler takes whatever releaseHandler returns, and onRequestPermissionsResult
        // null-checks it before posting.
        smsHandler = releaseHandler(smsHandler);
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Logged before super, which may finish the activity.
        trackEvent("reservePhone_back");
        super.onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Only request code 0 with READ_SMS as the first permission is handled; other results
            // are ignored.
            if (requestCode == 0 && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_SMS)) {
                // grantResults can be empty when the request is interrupted; the resulting
                // exception is caught below and only printed.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && smsHandler != null) {
                    smsHandler.sendEmptyMessage(smsMessageWhat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
