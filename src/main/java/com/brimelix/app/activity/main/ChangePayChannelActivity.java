/*
 * Lets the user pick a pay channel from a list and save it to the server. onCreate wires up the
 * top bar, the ChannelAdapter list and a hint panel with an action button. onStart then checks the
 * user's settings and either shows the hint panel or loads channels through queryChannel. The
 * chosen channel is kept in payId, which updatePayChannel sends while a loading dialog is shown.
 * Replies to both requests come back through handler to QueryChannelCallback and
 * UpdateChannelCallback, each built with this activity.
 */
package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.QueryPayChannelRequest;
import com.brimelix.app.api.request.UpdatePayChannelRequest;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.HashMap;

public class ChangePayChannelActivity extends BaseActivity {

    private TopBarController titleBar;

    private ListView channelList;
    TextView nameText;
    ChannelAdapter channelAdapter;
    private View hintLayout;
    private TextView hintText;

    private CircleCorlorTextView actionButton;
    /**
     * Channel id sent by updatePayChannel. It stays 0 until something assigns it, and is then sent
     * as "0".
     */
    int payId = 0;
    /** The request handler (BaseActivity's own is private). */
    private final WeakActivityHandler handler = requestHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_channel_layout);
        titleBar = new TopBarController(this);
        titleBar.setTexts("", "设置充值通道", "保存", TopBarVisibility.ShowLeft);
        titleBar.setRightClickListener(new ChannelRightClickListener(this));
        titleBar.setLeftClickListener(new ChannelLeftClickListener(this));

        nameText = (TextView) findView(this, R.id.fast_find_id_1);
        channelList = (ListView) findView(this, R.id.fast_find_id_2);
        channelAdapter = new ChannelAdapter(this, this, null);
        channelList.setAdapter(channelAdapter);
        channelAdapter.setOnChannelSelectListener(new ChannelSelectListener(this));

        hintLayout = findViewById(R.id.fast_find_id_7);
        hintText = (TextView) findChildView(hintLayout, R.id.fast_find_id_5);

        actionButton = (CircleCorlorTextView) findViewById(R.id.fast_find_id_4);
        actionButton.setStrokeColor(Color.parseColor("#a5a5a5"));
        actionButton.setBackground(getResources().getColorStateList(R.color.color_000000_dddddd_select));
        actionButton.setBothStrokeAndFill(true);
        actionButton.setOnClickListener(new ChannelActionClickListener(this));
        // Reset the loading animation to its first frame
        ImageView loadView = (ImageView) findView(this, R.id.fast_find_id_6);
        // The layout must give this image an AnimationDrawable or no drawable at all, since the
        // cast accepts only those and the null check covers the empty case.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadView.getDrawable();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so this check repeats when
        // the user returns from another screen. There are three outcomes: with no bound card, the
        // bind hint is shown; with a bound card but an empty payingWays list, the contact hint is
        // shown; otherwise the panel is hidden and channels are loaded.
        if (userInfo.settings.bindBankCard) {
            if (userInfo.settings.payingWays.isEmpty()) {
                hintText.setText("因充值通道变更,\n你的储蓄卡暂不支持充值");
                actionButton.setText("联系客服");
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.GONE);
                // The loading dialog is shown before the query is sent, so the list is covered
                // while channels load.
                loadingDialog.show();
                queryChannel();
            }
        } else {
            hintText.setText("你还没有绑定储蓄卡");
            actionButton.setText("去绑卡");
            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    final void queryChannel() {
        // The query carries no parameters; its result goes through handler to a
        // QueryChannelCallback that holds this activity.
        new QueryPayChannelRequest(handler, new QueryChannelCallback(this)).sendRequest(null);
    }

    final void updatePayChannel() {
        // Capacity is 1 because only payId is sent; for example, payId 3 goes out as {"payId":
        // "3"}.
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("payId", String.valueOf(payId));
        loadingDialog.show();
        new UpdatePayChannelRequest(handler, new UpdateChannelCallback(this)).sendRequest(params);
    }

}
