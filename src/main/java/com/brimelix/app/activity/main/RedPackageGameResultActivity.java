/*
 * Shows the result screen of a red-packet rain game. onCreate takes the game type and id from the
 * intent extras or from a brimelix deep link, sets up the top bar and view references, then binds
 * a GameResultInfo passed in the intent. A RedPackageResultRequest carrying the "id" in
 * requestParams is sent only when no result was passed. bindResult fills the amount block
 * according to joining, game type and state, then inflates one row per rank record into
 * rankLayout. The presenter is released in onDestroy.
 */
package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.GameResultInfo;
import com.brimelix.app.model.RankRecord;
import com.brimelix.app.api.request.RedPackageResultRequest;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.SpringBackScrollView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 红包雨游戏结果
 */
public class RedPackageGameResultActivity extends BaseActivity {

    private final int PAGE_SIZE_DP = 16;
    private TextView titleText, giftAmountText, joinAmountText, joinExpText, giftAmountTitle;
    private TextView descriptionText, countAndAmountText, richHintText, rankHintText;
    TextView rankFreshHintText;
    private ImageView titleBgView;
    private ImageView userHeadView;

    TopBarController titleBar;

    /**
     * Default value of the "id" request parameter until a deep link or a bound result replaces it.
     */
    private String redPackageId = "0";

    private View baseLayout, giftAmountItemLayout, amountHintLayout, giftAmountItemOne, giftAmountItemTwo;

    private SpringBackScrollView scrollView;

    private LinearLayout rankLayout;
    /**
     * Holds only the "id" key, which onCreate and bindResult may rewrite several times; the last
     * write before request.send is the one sent.
     */
    private HashMap<String, String> requestParams = new HashMap<>(1);

    private RedPackageResultRequest request;

    GameResultInfo result;

    /**
     * Built during field initialization with this activity passed twice, and released in
     * onDestroy.
     */
    WeakActivityHandler presenter = new ResultPresenterImpl(RedPackageGameResultActivity.this, RedPackageGameResultActivity.this);

    /**
     * Types 4 and 5 hide both amount items in bindResult and recolour the title in initViews.
     */
    int redPackageType = 0;

    public RedPackageGameResultActivity() {
        // Keeps the hotfix hack class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result_layout);
        // Must run before requestResult, which sends through the request created here.
        onInitRequest();
        // A deep link with the brimelix scheme and path /redPackageRainResult overrides the
        // "redPackageType" extra read below.
        Uri data = getIntent().getData();
        redPackageType = getIntent().getIntExtra("redPackageType", 0);
        // The scheme and path are compared ignoring case, so "BRIMELIX" or "/RedPackageRainResult"
        // also match.
        if (data != null && "brimelix".equalsIgnoreCase(data.getScheme()) && "/redPackageRainResult".equalsIgnoreCase(data.getPath())) {
            redPackageId = data.getQueryParameter("RedPackageId");
            requestParams.put("id", String.valueOf(redPackageId));
            String sRedPackageType = data.getQueryParameter("RedPackageType");
            try {
                // A missing or non-numeric RedPackageType makes Integer.valueOf throw
                // NumberFormatException, and the type falls back to 0.
                redPackageType = Integer.valueOf(sRedPackageType);
            } catch (Exception e) {
                e.printStackTrace();
                redPackageType = 0;
            }
        }
        titleBar = new TopBarController(this);
        // Colour 0 is fully transparent, so the header background shows through the bar.
        titleBar.setBackgroundColor(0);
        titleBar.setTitleTextColor(Color.WHITE);
        titleBar.setTitles("", "红包雨已结束", "", TopBarVisibility.ShowLeft);
        titleBar.setClickListener(new TitleBackListener(this));
        // Runs after redPackageType is settled, so the title colour check in initViews sees the
        // deep-link type.
        initViews();
        requestParams.put("id", redPackageId);
        result = (GameResultInfo) getIntent().getSerializableExtra("result");
        // Does nothing when the intent carried no result, which is exactly when the request below
        // is sent.
        bindResult();
        if (result == null) {
            requestResult();
        }
    }


    protected void onInitRequest() {
        request = new RedPackageResultRequest(requestHandler, new ResultRequestCallback(this));
    }

    /**
     * Shows the loading dialog, then sends the current requestParams.
     */
    final void requestResult() {
        loadingDialog.show();
        request.send(requestParams);
    }


    /**
     * Does nothing when result is null, so it is safe to call before any data exists; otherwise it
     * also points "id" at result.id so a later request asks for the same game.
     */
    final void bindResult() {
        if (result != null) {
            titleText.setText(result.title);
            requestParams.put("id", String.valueOf(result.id));
            GlideImageLoader.loadRoundedImage(context, result.headUrl, userHeadView, R.drawable.packet_photo, R.drawable.packet_photo, 0);
            giftAmountText.setText(Utils.formatAmount(result.amount));
            // A joined user sees only the second item, e.g. exp 20 shows as "+20", with the amount
            // prefixed the same way.
            if (result.joined) {
                giftAmountItemOne.setVisibility(View.GONE);
                giftAmountItemTwo.setVisibility(View.VISIBLE);
                joinAmountText.setText(String.format("+%s", Utils.formatAmount(result.amount)));
                joinExpText.setText(String.format("+%s", result.exp));

            } else {
                // For types 4 and 5 a user who did not join sees neither amount item.
                if (redPackageType == 4 || redPackageType == 5) {
                    giftAmountItemOne.setVisibility(View.GONE);
                    giftAmountItemTwo.setVisibility(View.GONE);
                } else {
                    giftAmountItemOne.setVisibility(View.VISIBLE);
                    giftAmountItemTwo.setVisibility(View.GONE);
                    // State 1 hides the whole amount layout; any other state shows amountTitle and
                    // replaces the amount text set above with rewardAmount.
                    if (result.state == 1) {
                        giftAmountItemLayout.setVisibility(View.GONE);
                    } else {
                        giftAmountItemLayout.setVisibility(View.VISIBLE);
                        giftAmountTitle.setText(result.amountTitle + "");
                        giftAmountText.setText(Utils.formatAmount(result.rewardAmount));
                    }
                }
            }
            descriptionText.setText(result.description);
            // The formatted string goes through Html.fromHtml, so tags in the resource render as
            // styling.
            countAndAmountText.setText(Html.fromHtml(getString(R.string.game_result_count_amount_hint, Utils.formatAmount(result.totalAmount, 0, 0), String.valueOf(result.count))));
            // The rich-user hint is only made visible when the user joined and the state is 2.
            if (result.joined && result.state == 2) {
                richHintText.setText("土豪" + result.richName + "获得" + Utils.formatAmount(result.rewardAmount, 0, 0) + "体验金奖励");
                richHintText.setVisibility(View.VISIBLE);
            }
            // The rank list is static on GameResultInfo, not read from result, and is copied so
            // the loop works on a fixed snapshot.
            if (GameResultInfo.rankList != null) {
                ArrayList<RankRecord> records = new ArrayList<>(GameResultInfo.rankList);
                int size = records.size();
                // Three records give "手气最好TOP3".
                rankHintText.setText(String.format("手气最好TOP%s", size));
                // Clearing first keeps a repeated bind from appending duplicate rows.
                rankLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    RankRecord record = records.get(i);
                    // Inflating with a null parent means the row root's layout_ attributes are not
                    // applied.
                    View view = getLayoutInflater().inflate(R.layout.game_result_record_layout, null);
                    GlideImageLoader.loadRoundedImage(context, record.headUrl, (ImageView) findView(view, R.id.fast_find_id_1), R.drawable.common_img_user, R.drawable.common_img_user, 0);
                    ((TextView) findView(view, R.id.fast_find_id_2)).setText(record.nickName);
                    ((TextView) findView(view, R.id.fast_find_id_3)).setText(Utils.formatDate(record.time, "MM-dd HH:mm:ss"));
                    ((TextView) findView(view, R.id.fast_find_id_4)).setText(String.format("+%s", Utils.formatAmount(record.amount)));
                    ((TextView) findView(view, R.id.fast_find_id_5)).setText(String.format("+%s", record.exp));

                    // Rows alternate by index: 0 gray, 1 white, 2 gray.
                    view.setBackgroundResource((i & 1) == 1 ? R.color.common_white_bg : R.color.common_gray_f5);
                    rankLayout.addView(view);
                }
            }
        }
    }

    private void initViews() {
        titleText = (TextView) findView(this, R.id.game_result_title);
        titleBgView = (ImageView) findView(this, R.id.game_result_title_bg);
        amountHintLayout = findView(this, R.id.game_red_gift_amount_hint_layout);
        giftAmountItemLayout = findView(this, R.id.game_red_gift_amount_layout);
        giftAmountTitle = (TextView) findView(this, R.id.game_red_gift_amount_title);
        giftAmountItemOne = findView(giftAmountItemLayout, R.id.game_red_gift_amount_layout_itemOne);
        giftAmountItemTwo = findView(giftAmountItemLayout, R.id.game_red_gift_amount_layout_itemTwo);
        joinExpText = (TextView) findView(giftAmountItemLayout, R.id.game_join_red_gift_exp);
        joinAmountText = (TextView) findView(giftAmountItemLayout, R.id.game_join_red_gift_amount);
        userHeadView = (ImageView) findView(this, R.id.game_red_userHead);
        baseLayout = findView(this, R.id.game_result_base_layout);
        giftAmountText = (TextView) findView(this, R.id.game_red_gift_amount);
        descriptionText = (TextView) findView(this, R.id.game_result_description);
        countAndAmountText = (TextView) findView(this, R.id.game_result_count_and_allAmount);
        richHintText = (TextView) findView(this, R.id.game_result_richHint);
        rankHintText = (TextView) findView(this, R.id.game_result_rank_hint);
        rankFreshHintText = (TextView) findView(this, R.id.game_result_rank_freshHint);
        rankLayout = (LinearLayout) findView(this, R.id.game_result_rank_layout);
        scrollView = (SpringBackScrollView) findView(this, R.id.game_result_scrollView);
        // Converts 100 dp to pixels, e.g. density 2.0 gives 200.0.
        float offset = 100.0F * BrimelixApplication.getDensity();
        scrollView.setScrollByListener(new ScrollListener(this, offset));


        baseLayout.setOnClickListener(new ResultBaseClickListener(this));
        if (redPackageType == 4 || redPackageType == 5) {
            titleText.setTextColor(Color.parseColor("#786d9c"));
        }

    }

    @Override
    protected void onDestroy() {
        // releaseListener's return value is stored back so the field no longer points at the old
        // presenter.
        presenter = releaseListener(presenter);
        super.onDestroy();
    }


}
