/*
 * Wraps a full-screen Dialog offering take-photo, pick-photo, a choice area and cancel. Each
 * control is wired through a setter to a caller listener, or to the default one that hides the
 * dialog and forwards a cancel. Showing goes through the handler: show and showWithRetry post a
 * delayed message that DialogShowHandler turns into dialog.show(), retrying until the dialog is
 * visible. hide removes that pending message before hiding. release also drops the handler and the
 * activity and dismisses the dialog, after which showing posts nothing.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimelix.app.R;

public class PhotoChoiceDialog {
    
    private boolean canceledOnTouchOutside = false;
    
    /**
     * Created in the field initializer, so it binds to the Looper of the thread constructing this
     * object; release sets it to null.
     */
    Handler handler = new DialogShowHandler(this);
    
    /**
     * Shared fallback for any control whose listener is set to null.
     */
    private View.OnClickListener defaultClickListener = new DialogCancelListener(this);
    
    Dialog dialog;
    Activity activity;
    
    /**按钮*/
    private Button  takePhotoButton;
    private Button  pickPhotoButton;
    private RelativeLayout choiceLayout;
    private Button cancelButton;
    private ImageView choiceImage;
    
    /**
     * Read by DialogCancelListener, so a cancel-button tap reports the same cancel as the back key
     * or an outside touch.
     */
    DialogInterface.OnCancelListener cancelListener;
    
    /**
     * Private, so every instance also goes through the public constructor, which applies the
     * cancel settings and installs the default cancel listener.
     */
    private PhotoChoiceDialog( Activity context ){
        activity = context;
        //定义自己的样式dialog
        dialog = new Dialog(context,R.style.cityDialog);
          //设置它的ContentView
          View view = LayoutInflater.from(context).inflate(R.layout.dialog_selectitem_layout, null);
          //绑定布局文件控件
          takePhotoButton = (Button)view.findViewById(R.id.btn_takePhoto);
          pickPhotoButton =  (Button)view.findViewById(R.id.btn_pickPhoto);
          choiceLayout =  (RelativeLayout)view.findViewById(R.id.rl_choicePhoto);
          cancelButton =  (Button)view.findViewById(R.id.btn_cancel);
          choiceImage = (ImageView)view.findViewById(R.id.img_choicePhoto_new);
          //高版本加的
          if( Build.VERSION.SDK_INT > 10 ){
              // Lets the layout extend under the status bar; the flag exists only from API 11,
              // hence the version check.
              view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          }
          dialog.setContentView(view);
          dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
          //获取Dialog所在的窗体
          Window dialogWindow = dialog.getWindow();
          
          // Makes the window fill the screen in both directions, matching the full-screen layout
          // flag above.
          dialogWindow.getAttributes().width = LayoutParams.MATCH_PARENT;
          dialogWindow.getAttributes().height = LayoutParams.MATCH_PARENT;
    }
    /**提供默认配置的构造方法*/
    public PhotoChoiceDialog(Activity context,boolean canceledOnBackKey,boolean canceledOnTouchOutside){
        this(context);
        dialog.setCancelable(canceledOnBackKey);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        
        //取消按钮默认关闭对话框
        setCancelListener(defaultClickListener);
    }
    
    public void setOnCancelListener(DialogInterface.OnCancelListener listener){
        cancelListener=listener;
        // Stored in both places: the Dialog uses it for the back key and outside touches, and
        // DialogCancelListener uses it for button taps.
        dialog.setOnCancelListener(listener);
    }
    
    public void setTakePhotoListener(View.OnClickListener takenListener){
        // Passing null restores the default hide-and-cancel behaviour; the other setters below
        // follow the same rule.
        if (takenListener==null) {
            takePhotoButton.setOnClickListener(defaultClickListener);
        }else {
            takePhotoButton.setOnClickListener(takenListener);
        }
        
    }
    
    public void setChoiceImageVisible(boolean visible){
        // GONE rather than INVISIBLE, so the image gives up its space when hidden.
        choiceImage.setVisibility(visible?View.VISIBLE:View.GONE);
    }
    
    public boolean isChoiceImageVisible(){
        return choiceImage.getVisibility()==View.VISIBLE;
    }
    
    public void showWithRetry(){
        // 显示提醒对话框
        if (handler != null) {
            // Removing first means repeated calls within 100 ms collapse into a single pending
            // show.
            handler.removeMessages(57392);
            handler.sendEmptyMessageDelayed(57392, 100);
        }
    }
    
    public void setPickPhotoListener(View.OnClickListener pickListener){
        if (pickListener==null) {
            pickPhotoButton.setOnClickListener(defaultClickListener);
        }else {
            pickPhotoButton.setOnClickListener(pickListener);
        }
    }
    
    public void hide(){
        if(handler != null){
            // Drops any pending or retrying show, so a queued message cannot reopen the dialog
            // after this hide.
            handler.removeMessages(57392);
        }
        dialog.hide();
    }
    
    public void setChoiceLayoutListener(View.OnClickListener choicelistener){
        if (choicelistener==null) {
            choiceLayout.setOnClickListener(defaultClickListener);
        }else {
            choiceLayout.setOnClickListener(choicelistener);
        }
    }
    
    /**
     * Final teardown; once handler and activity are null, DialogShowHandler stops retrying and
     * showWithRetry does nothing.
     */
    public void release() {
    	if (handler != null) {
    		handler.removeMessages(57392);
    		handler = null;
		}
    	activity = null;
    	if (dialog != null) {
			dialog.dismiss();
		}
    }
    
    public void setCancelListener(View.OnClickListener cancalListener){
        if (cancalListener==null) {
            cancelButton.setOnClickListener(defaultClickListener);
        }else {
            cancelButton.setOnClickListener(cancalListener);
        }
    }


    // The names other versions' screens use (PhotoPickerDialog): each choice hides the dialog and runs its listener,
    // or reports its action (back for cancel) to the select listener.
    public static final int ACTION_BACK = 0, ACTION_CAMERA = 1, ACTION_GALLERY = 2, ACTION_DEFAULT = 3;

    public interface OnSelectActionListener {
        void onActionSelected(int action);
    }

    public void setOnSelectActionListener(OnSelectActionListener listener) {
        // Each control gets a PhotoChoiceActionListener carrying its own action code; the cancel
        // button carries ACTION_BACK.
        setCancelListener(new PhotoChoiceActionListener(this, listener, ACTION_BACK));
        setTakePhotoListener(new PhotoChoiceActionListener(this, listener, ACTION_CAMERA));
        setPickPhotoListener(new PhotoChoiceActionListener(this, listener, ACTION_GALLERY));
        setChoiceLayoutListener(new PhotoChoiceActionListener(this, listener, ACTION_DEFAULT));
    }

    /**
     * Wraps the caller's listener in a PhotoChoiceActionListener before installing it on the
     * matching control.
     */
    public void setOnCameraClickListener(View.OnClickListener listener) { setTakePhotoListener(new PhotoChoiceActionListener(this, listener)); }
    public void setOnGalleryClickListener(View.OnClickListener listener) { setPickPhotoListener(new PhotoChoiceActionListener(this, listener)); }
    public void setOnDefaultClickListener(View.OnClickListener listener) { setChoiceLayoutListener(new PhotoChoiceActionListener(this, listener)); }
    /**
     * show and dismiss map onto the retrying show and the full release, so a dismissed instance
     * cannot be shown again.
     */
    public void show() { showWithRetry(); }
    public void dismiss() { release(); }
}
