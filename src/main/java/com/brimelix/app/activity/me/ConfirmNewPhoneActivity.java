/*
 * Changes the phone number the user logs in with. onCreate prepares the request tasks, views, an
 * SMS content observer feeding smsHandler, and the title bar. It then hands the launch intent to
 * onNewIntent, which reads the old number and two flags and picks the click listener that
 * codeDialog gets. Each entry point checks the trimmed new number against an old one and
 * Utils.isPhoneNumber before sending a request; every request has a normal and a secure variant
 * chosen by useLoginApi. handleCheckCodeResult submits UpdatePhoneNumberRequest once the code
 * passes, and handleChangePhoneResult stores the new number in the cached user info.
 */
package com.brimelix.app.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.request.UpdatePhoneNumberRequest;
import com.brimelix.app.api.request.CheckNewPhoneNumberCodeRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.CheckPhoneNumberRequest;
import com.brimelix.app.api.request.SendNewPhoneNumberVoiceRequest;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;
import com.brimelix.app.api.request.SendOldPhoneNumberVoiceRequest;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.CircleProgressBar;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.CodeInputDialog;

import java.util.HashMap;

/**
 * 更换登录手机号界面
 */
public class ConfirmNewPhoneActivity extends BaseActivity {

    //页面控件
    EditText newPhoneEdit;          //输入新手机号控件
    EditText verifyCodeEdit;        //验证码控件

    Button sendCodeButton;
    Button submitButton;            //提交修改按钮

    CircleProgressBar timerBar;     //验证码定时器

    private TextView topTipText;


    String oldPhone;
    String pendingPhone;
    String inputPhone;      //输入的新手机号

    boolean needAuthCode = true;
    boolean notGetAuthCode = false;
    boolean isLoginVerify = false;

    //为 true 时改用 Secure 系列接口发送请求
    boolean useLoginApi = false;

    /*--------------短信部分参数---------------*/
    private final String smsUri = "content://sms";
    int countdownSeconds = 60; //验证码倒计时秒数

    private final int smsMessageWhat = 0xE011;
    /**
     * smsObserver's initializer passes this in, so it must stay declared above smsObserver.
     */
    WeakActivityHandler smsHandler = new ConfirmSmsHandler(this, this);

    CodeInputDialog codeDialog;     //对话框

    private ContentObserver smsObserver = new NewPhoneSmsObserver(this, smsHandler);//短信读取事件监听

    private View.OnClickListener nextClickListener = new NextClickListener(this);
    private View.OnClickListener authClickListener = new AuthClickListener(this);
    private View.OnClickListener loginVerifyListener = new LoginVerifyClickListener(this);

    public ConfirmNewPhoneActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 网络访问任务
     */
    @Override
    protected void initRequestTask() {
        super.initRequestTask();
        // The three tasks are built once here; submitNewPhone reuses sendCodeTask and
        // sendCodeSecureTask on every submit.
        queryBindTask = new CheckPhoneNumberRequest(taskContext, new QueryBindCallback(this));
        sendCodeTask = new SendNewPhoneNumberCodeRequest(taskContext, new SendCodeCallback(this));
        sendCodeSecureTask = new SendNewPhoneNumberVoiceRequest(taskContext, new SendCodeSecureCallback(this));
    }

    /**
     * These have no initializers and stay null until onCreate calls initRequestTask.
     */
    CheckPhoneNumberRequest queryBindTask;
    private SendNewPhoneNumberCodeRequest sendCodeTask;
    private SendNewPhoneNumberVoiceRequest sendCodeSecureTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRequestTask();
        setContentView(R.layout.activity_me_updatephone_newphone);

        initViews();

        getContentResolver().registerContentObserver(Uri.parse(smsUri), true, smsObserver);

        TopBarController titleBar = new TopBarController(context);
        titleBar.setTitle("", "更换登录手机号", "", TopBarVisibility.ShowLeft);
        titleBar.setOnLeftClickListener(new NewPhoneTitleBarListener(this));

        // The launch intent goes through onNewIntent, so first launch and relaunch share one path.
        // This call must follow initViews because it writes to topTipText.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each intent rebuilds codeDialog with this precedence: isLoginVerify first, then
        // IsNotGetAuthCode, else authClickListener. For example, with both flags true the dialog
        // gets loginVerifyListener.
        notGetAuthCode = intent.getBooleanExtra("IsNotGetAuthCode", false);
        isLoginVerify = intent.getBooleanExtra("IsLoginVerifyChangePhone", false);
        oldPhone = intent.getStringExtra("OldPhoneNumber");

        if(isLoginVerify) {
            codeDialog = new CodeInputDialog(context, loginVerifyListener);
        }else {
            if (notGetAuthCode) {
                codeDialog = new CodeInputDialog(context, nextClickListener);
            } else {
                codeDialog = new CodeInputDialog(context, authClickListener);
            }
        }

        // When OldPhoneNumber is missing or empty, the tip falls back to the logged-in user's
        // phone, masked by Utils.maskPhone.
        if(!Utils.isEmpty(oldPhone)) {
            topTipText.setText(getString(R.string.changephone_toptip, ""+ Utils.maskPhone(oldPhone)));
        } else {
            topTipText.setText(getString(R.string.changephone_toptip, ""+ Utils.maskPhone(BrimelixApplication.getUserPhone())));
        }
    }

    private void initViews(){
        topTipText = (TextView) findViewById(R.id.text_topTip);

        newPhoneEdit = (EditText) findViewById(R.id.edit_newPhoneNumber);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verifyCode);

        sendCodeButton = (Button) findViewById(R.id.btn_sendCode);
        submitButton = (Button) findViewById(R.id.btn_long);
        submitButton.setText("提交");
        timerBar = (CircleProgressBar) findViewById(R.id.cpb_timer);

        //按钮可用判定
        submitButton.setEnabled(false);
        sendCodeButton.setEnabled(false);

        newPhoneEdit.addTextChangedListener(new NewPhoneTextWatcher(this));

        verifyCodeEdit.addTextChangedListener(new NewPhoneCodeWatcher(this));

        submitButton.setOnClickListener(new NewPhoneSubmitListener(this));
        sendCodeButton.setOnClickListener(new NewPhoneSendCodeListener(this));
    }

    /**
     * Compares against oldPhone from the intent, while the other two entry points use the stored
     * user phone. A valid number goes under "Id" to the prebuilt sendCodeTask, or to
     * sendCodeSecureTask when useLoginApi is true. A null editable text does nothing.
     */
    final void submitNewPhone(){
        if(newPhoneEdit.getEditableText()!=null ){
            inputPhone = newPhoneEdit.getEditableText().toString().trim();

            // If oldPhone is null, equals is false and only the format check can stop the request.
            if(inputPhone.equals(oldPhone)){
                dialog.setMessage("该号码与原号码一致");
                dialog.setButtonText("好的");
                dialog.setOnConfirmListener(new SameOldPhoneDialogListener(this));
                dialog.show();

            } else if (!Utils.isPhoneNumber(inputPhone)) {
                Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("Id", ""+inputPhone);

                progressHelper.show();
                //发送请求任务
                if(!useLoginApi) {
                    sendCodeTask.execute(map);
                } else {
                    sendCodeSecureTask.execute(map);
                }
            }
        }
    }

    /**
     * 校验新手机号后请求验证码
     */
    final void checkPhoneAndVerify(){
        // Same checks as submitNewPhone, but against BrimelixApplication.getUserPhone(); a passing
        // number goes on to requestCode.
        if(newPhoneEdit.getEditableText()!=null ){
            inputPhone = newPhoneEdit.getEditableText().toString().trim();

            if(inputPhone.equals(BrimelixApplication.getUserPhone())){
                dialog.setMessage("该号码与原号码一致");
                dialog.setButtonText("好的");
                dialog.setOnConfirmListener(new SameCurrentPhoneDialogListener(this));
                dialog.show();

            } else if (!Utils.isPhoneNumber(inputPhone)) {
                Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            } else {
                requestCode();
            }
        }
    }

    /**
     * 请求新手机号验证码
     */
    private void requestCode() {
        // Shows progress, then sends the entered number under "Id" through a new
        // SendOldPhoneNumberCodeRequest, or SendOldPhoneNumberVoiceRequest when useLoginApi is
        // set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", "" + inputPhone);
        progressHelper.show();

        //发送请求任务
        if (!useLoginApi) {
            new SendOldPhoneNumberCodeRequest(taskContext, new SendAuthCodeCallback(this)).execute(map);
        } else {
            new SendOldPhoneNumberVoiceRequest(taskContext, new SendAuthCodeSecureCallback(this)).execute(map);
        }
    }

    /**
     * 验证码校验结果：通过后提交换绑手机号
     */
    final void handleCheckCodeResult(CheckNewPhoneNumberCodeRequest result){
        // A null result leaves the dialog and countdown untouched.
        if(result!=null){
            if(result.success){
                // On success countdownSeconds is zeroed. The number is then sent under lowercase
                // "id", unlike the "Id" key of the code requests, with smsHandler as the request's
                // first argument.
                countdownSeconds = 0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", "" + inputPhone);

                //换绑手机号
                new UpdatePhoneNumberRequest(smsHandler, new ChangePhoneCallback(this)).execute(map);
            } else {
                // The shared dialog is dismissed and reconfigured before being shown again, so one
                // instance serves every error kind.
                dialog.dismiss();
                // A wrong code gets a "重新输入" button wired to RetryInputDialogListener. Other
                // errors go through setError, and a server error also zeroes countdownSeconds
                // first.
                if (result.error.code == ErrorCode.SMSCodeError) {//验证码输入错误
                    dialog.setMessage(result.error.getMessage());
                    dialog.setButtonText("重新输入");
                    dialog.setOnButtonClickListener(new RetryInputDialogListener(this));
                } else { //其他错误
                    if (result.error.code == ErrorCode.NetServerError) {
                        countdownSeconds = 0;
                    }
                    dialog.setError(result.error);
                }
                dialog.show();
            }
        }
    }

    /**
     * 换绑手机号结果
     */
    final void handleChangePhoneResult(UpdatePhoneNumberRequest result) {
        if (result != null) {
            dialog.dismiss();

            if (result.success) {
                // The in-memory user info is updated before anything else, so later reads of the
                // user phone see the new number.
                BrimelixApplication.getUserInfo().setPhone(inputPhone);

                // Built with no context or callback, so its outcome is not observed here.
                new UpdateUserInfoRequest(null, null).execute(null);//清除授权信息

                dialog.setMessage("更改手机号码成功！");
                // Not cancelable, so back presses cannot close it; its button is handled by
                // SuccessDialogListener.
                dialog.setCancelable(false);
                dialog.setOnButtonClickListener(new SuccessDialogListener(this));
                dialog.show();
            } else { //其他错误
                dialog.setError(result.error);
                dialog.show();
            }
        }
    }

    /**
     * 校验新手机号后请求换绑
     */
    final void checkPhoneAndRequestChange() {
        // Same validation against the stored user phone as checkPhoneAndVerify. It dismisses the
        // shared dialog before reusing it for the same-number message, and a passing number
        // continues to requestChange.
        if (newPhoneEdit.getEditableText() != null) {
            inputPhone = newPhoneEdit.getEditableText().toString().trim();

            if (inputPhone.equals(BrimelixApplication.getUserPhone())) {
                dialog.dismiss();
                dialog.setMessage("该号码与原号码一致");
                dialog.setButtonText("好的");
                dialog.setOnConfirmListener(new RequestChangeSamePhoneListener(this));
                dialog.show();

            } else if (!Utils.isPhoneNumber(inputPhone)) {
                Toast.makeText(context, "手机号码格式不正确", Toast.LENGTH_SHORT).show();

            } else {
                requestChange();
            }
        }
    }

    /**
     * Sends a new SendNewPhoneNumberCodeRequest, or SendNewPhoneNumberVoiceRequest when
     * useLoginApi is set, with the number under "id" and smsHandler as first argument. It does not
     * use the prebuilt tasks.
     */
    private void requestChange() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "" + inputPhone);
        progressHelper.show();

        if (!useLoginApi) {
            new SendNewPhoneNumberCodeRequest(smsHandler, new RequestChangeCallback(this)).execute(map);
        } else {
            new SendNewPhoneNumberVoiceRequest(smsHandler, new RequestChangeSecureCallback(this)).execute(map);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before releasing smsHandler means no later SMS change reaches the observer
        // once its handler is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
        smsHandler = releaseHandler(smsHandler);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Only request code 0 with READ_SMS as the first permission is handled. An empty
            // grantResults, possible when the request is interrupted, throws; the exception is
            // caught below and only printed.
            if (requestCode == 0 && permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_SMS)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && smsHandler != null) {
                    smsHandler.sendEmptyMessage(smsMessageWhat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
