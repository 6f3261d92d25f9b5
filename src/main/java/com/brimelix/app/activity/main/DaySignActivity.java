/*
 * Shows a sign-in reward summary built from a GrowthState passed in the launching intent under
 * "daySignEntity". The summary has a rank hint rendered from HTML, a fixed follow-up line, the
 * amount formatted as money and a detail link. onCreate sets the layout before calling initView,
 * because initView looks up views in that layout.
 */
package com.brimelix.app.activity.main;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.GrowthState;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

public class DaySignActivity extends BaseActivity {
    GrowthState signEntity;
    private TopBarController titleBar;
    private TextView rankHintView;
    private TextView tomorrowHintView;
    private TextView amountView;
    private TextView detailView;

    private void initView() {
        signEntity = (GrowthState) getIntent().getSerializableExtra("daySignEntity");
        titleBar = new TopBarController(this);
        titleBar.setBarColor(0);
        titleBar.setLeftClickListener(new DaySignBackListener(this));
        titleBar.setTexts("", "荷包红包", "", TopBarVisibility.ShowLeft);
        amountView = (TextView) findView(this, R.id.activity_day_sign_amount);
        detailView = (TextView) findView(this, R.id.activity_day_sign_hint3);
        rankHintView = (TextView) findView(this, R.id.activity_day_sign_hint1);
        tomorrowHintView = (TextView) findView(this, R.id.activity_day_sign_hint2);
        // When there is no entity, only the detail view is hidden; the other views keep whatever
        // text the layout gives them.
        if (signEntity != null) {
            rankHintView.setText(Html.fromHtml(getString(R.string.sign_dialog_rank_hint,
                    signEntity.rank)));
            tomorrowHintView.setText("明天再接再厉哦！");
            amountView.setText(Utils.formatMoney(signEntity.amount));
            // A null or empty detailUrl hides the detail view, but the click listener below is
            // still attached; while hidden, the view receives no taps.
            if (TextUtils.isEmpty(signEntity.detailUrl))
                detailView.setVisibility(View.GONE);
            detailView
                    .setOnClickListener(new DaySignDetailClickListener(this));
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_sign_result_layout);
        initView();
    }

}
