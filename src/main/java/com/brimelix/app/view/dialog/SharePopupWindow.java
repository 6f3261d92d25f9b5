/*
 * Full-width popup with five share targets and a cancel button. All six report to one caller click
 * listener, which must switch on the clicked view or its id. It uses a semi-transparent dark
 * background, takes focus, and showAtLocation forces top-centre placement whatever gravity is
 * passed. Unlike RecodePopupWindow, it adds no touch listener to the content, so touches outside
 * the content are not checked here.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brimelix.app.R;

public class SharePopupWindow extends PopupWindow {
    
    private View contentView;
    private ImageView sinaImage;
    private ImageView qqImage;
    private ImageView wechatImage;
    private ImageView pyqImage;
    private ImageView qzoneImage;
    private Button  cancelButton;
    
    private Context context;
    
    
    @SuppressWarnings("deprecation")
    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 找到布局控件
        contentView = inflater.inflate(R.layout.popup_share, null);
        // Each lookup is cast directly, so popup_share must define these ids with these view
        // types, or the cast or the listener calls below fail.
        sinaImage = (ImageView) contentView.findViewById(R.id.share_img_sina);
        qqImage = (ImageView) contentView.findViewById(R.id.share_img_qq);
        wechatImage = (ImageView) contentView.findViewById(R.id.share_img_wechat);
        pyqImage = (ImageView) contentView.findViewById(R.id.share_img_pyq);
        qzoneImage = (ImageView) contentView.findViewById(R.id.share_img_qzone);
        cancelButton = (Button) contentView.findViewById(R.id.btn_share_cancer);
        //设置按钮监听
        sinaImage.setOnClickListener(itemsOnClick);
        qqImage.setOnClickListener(itemsOnClick);
        wechatImage.setOnClickListener(itemsOnClick);
        pyqImage.setOnClickListener(itemsOnClick);
        qzoneImage.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);
        
        // The popup's own width and height set below decide its size, because the view was
        // inflated with no parent.
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setAnimationStyle(android.R.style.Animation);
        // Semi-transparent black drawn behind the share icons.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Only the caller's x and y offsets take effect; the gravity is always top centre.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //使PopuWindow在上方
        super.showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL, x, y);
    }

}
