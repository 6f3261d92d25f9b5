/*
 * Lets the user pick the province and city where the account's bank branch is. onCreate wires a
 * main title bar, a city panel with its own title bar and slide animations, a location row, and a
 * list backed by SelectCityAdapter over Province.getProvinces(). It then asks LocationHelper for
 * the current location through SelectCityLocationListener. The city panel acts as a second screen:
 * while it is visible, back plays the slide-out animation instead of leaving, and finish always
 * exits with the fade and slide-right transition.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.LocationHelper;
import com.brimelix.app.model.Province;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {

    /**
     * Both start as empty strings rather than null.
     */
    String provinceName = "";
    String cityName = "";
    /**
     * Loaded once at construction and passed to cityAdapter below, so the adapter works on this
     * same list.
     */
    final List cityData = Province.getProvinces();
    View cityPanel;
    TopBarController titleBar;
    TopBarController cityTitleBar;
    TextView cityTitleText;
    ListView cityListView;
    Animation slideInAnimation;
    ListView locatedCityList;
    TextView locationNameText;
    View locationLayout;
    ImageView locateImage;

    /**
     * Built in field initializers with an empty list. onCreate never attaches searchAdapter to a
     * view.
     */
    SelectCityListAdapter searchAdapter = new SelectCityListAdapter(this, new ArrayList<>());
    SelectCityAdapter cityAdapter = new SelectCityAdapter(this, cityData);
    private Animation slideOutAnimation;

    /**
     * Only starts the location request. The outcome goes to SelectCityLocationListener.
     */
    final void runStartupTasks() {
        LocationHelper.requestLocation(new SelectCityLocationListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Has to come after super.finish() so this exit animation replaces the default one.
        overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
    }

    @Override
    public void onBackPressed() {
        // The visibility of cityPanel decides whether back closes the panel or the activity, so
        // onCreate must set cityPanel before any back press.
        if (cityPanel.getVisibility() == View.VISIBLE) {
            cityPanel.startAnimation(slideOutAnimation);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_layout);

        titleBar = new TopBarController(this);
        titleBar.setTextsAndVisibility("", "开户行所在地", "", TopBarVisibility.ShowLeft);
        titleBar.setBackClickListener(new SelectCityBackListener(this));

        cityPanel = findViewById(R.id.activity_select_citys_layout);
        cityPanel.setOnTouchListener(new SelectCityTouchBlocker(this));

        cityTitleText = (TextView) cityPanel.findViewById(R.id.activity_select_citys_title);
        cityListView = (ListView) cityPanel.findViewById(R.id.activity_select_citys_listview);

        cityTitleBar = new TopBarController(cityPanel);
        cityTitleBar.setTextsAndVisibility("", "选择城市", "", TopBarVisibility.ShowLeft);
        cityTitleBar.setBackClickListener(new SelectCityCloseListener(this));

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_in_from_right);
        // Forces 300 ms over whatever duration the resource declares. The slide-out keeps its
        // resource duration.
        slideInAnimation.setDuration(300);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_out_from_right);
        // SelectCityAnimationListener decides what happens after the slide-out ends.
        slideOutAnimation.setAnimationListener(new SelectCityAnimationListener(this));

        locationNameText = (TextView) findViewById(R.id.activity_city_lbs_name_tv);
        locationLayout = findViewById(R.id.activity_selectcity_lbs_layout);

        locatedCityList = (ListView) findViewById(R.id.activity_selectcoty_list);
        locateImage = (ImageView) findViewById(R.id.activity_selectcity_locatimg);
        //the click event for locateImage
        locateImage.setOnClickListener(new SelectCityRetryListener(this));
        //the click event for locationLayout
        locationLayout.setOnClickListener(new SelectCityConfirmListener(this));
        //the operation of locating.
        runStartupTasks();
        // The adapter is attached after the location request starts. The request only needs its
        // listener, not the list.
        locatedCityList.setAdapter(cityAdapter);
    }

}
