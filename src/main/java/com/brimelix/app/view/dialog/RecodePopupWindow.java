/*
 * Full-width popup with record, listen and cancel buttons, all of which report to one caller click
 * listener that must tell them apart by view. It has a semi-transparent dark background and takes
 * focus. A touch that ends above its content dismisses it. showAtLocation always places it at the
 * top centre, whatever gravity the caller passes.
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
import android.widget.PopupWindow;

import com.brimelix.app.R;

public class RecodePopupWindow extends PopupWindow {
    
    private View contentView;
    private Button  recodeButton;
    private Button  listenButton;
    private Button  cancelButton;
    
    
    public RecodePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // Inflated with a null parent, so the width and height set on the popup below size the
        // window.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 找到布局控件
        contentView = inflater.inflate(R.layout.popup_recode, null);
        recodeButton = (Button) contentView.findViewById(R.id.btn_recode);
        listenButton = (Button) contentView.findViewById(R.id.btn_listen);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancer);
        //设置按钮监听
        recodeButton.setOnClickListener(itemsOnClick);
        listenButton.setOnClickListener(itemsOnClick);
        cancelButton.setOnClickListener(itemsOnClick);
        this.setContentView(contentView);
        // 设置宽度
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setAnimationStyle(android.R.style.Animation);
        // Semi-transparent black (ARGB alpha 0xb0) drawn behind the buttons.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new PopupTouchListener (this));
    }

    /**
     * The gravity argument is replaced, so callers only control the x and y offsets.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //使PopuWindow在上方
        super.showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL, x, y);
    }

}
