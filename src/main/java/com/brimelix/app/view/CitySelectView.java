/*
 * Drives a slide-in screen for picking a province and city. The constructor wires the title bars,
 * listeners, list adapter and animations onto a given layout; show slides the screen in and asks
 * for the current location, whose callback fills the location text and the selected province and
 * city. Tapping the location row slides the screen out and hands that pair to the select listener,
 * while dismiss and the back buttons slide out the city panel before the screen itself. The panel
 * and the screen share one slide-out animation, and hidingView records which of them the animation
 * end must hide.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.event.LocationHelper;
import com.brimelix.app.model.Province;

import java.util.ArrayList;
import java.util.List;

public class CitySelectView {

    private Context           context;
    LayoutInflater            inflater;

    View                      root;
    ListView                  cityListView;

    View                      lbsLayout;
    TextView                  locationText;
    ImageView                 locateButton;

    String                    selectedProvince   = "";
    String                    selectedCity       = "";

    /**
     * Loaded once per instance and handed to cityAdapter, which fills the main list.
     */
    final List                cityData           = Province.getProvinces();

    CityAdapter               provinceAdapter    = new CityAdapter( this, new ArrayList<>() );

    TopBarController          mainTitleBar;

    View                      cityPanel;

    ListView                  cityPanelListView;

    TextView                  cityPanelTitle;

    SelectItemAdapter         cityAdapter        = new SelectItemAdapter( this, cityData );

    TopBarController          cityTitleBar;

    Animation                 slideInAnimation;
    Animation                 slideOutAnimation;
    /**
     * Set just before the shared slide-out animation starts, so the animation listener knows
     * whether to hide the panel or the whole screen.
     */
    View                      hidingView;

    /**
     * May stay null; the location row checks it before calling.
     */
    OnCitySelectedListener    selectListener;

    @SuppressWarnings( "unused" )
    private CitySelectView() {
    }

    /**
     * The root must already hold the title bar, the city panel and the location views looked up in
     * initViews, or a lookup returns null and the calls made on it fail.
     */
    public CitySelectView(Context context, View root) {
        this();
        this.inflater = LayoutInflater.from( context );
        this.context = context;
        this.root = root;
        initViews( this.root );
    }

    private void initViews(View parent) {
        mainTitleBar = new TopBarController( parent );
        mainTitleBar.setTextsAndVisibility( "", "开户行所在地", "", TopBarVisibility.ShowLeft );
        mainTitleBar.setBackClickListener( new CitySelectBackClickListener( this ) );

        // Key events on the screen are left unconsumed, while every touch on it is consumed so
        // taps don't reach what lies behind the screen.
        parent.setOnKeyListener( new CityKeyListener( this ) );
        parent.setOnTouchListener( new CityTouchListener( this ) );

        cityPanel = parent.findViewById( R.id.activity_select_citys_layout );
        // The city panel starts hidden; dismiss slides it out only when something has made it
        // visible.
        cityPanel.setVisibility( View.GONE );

        cityPanel.setOnTouchListener( new CityPanelTouchListener( this ) );

        cityPanelTitle = (TextView) cityPanel.findViewById( R.id.activity_select_citys_title );
        cityPanelListView = (ListView) cityPanel.findViewById( R.id.activity_select_citys_listview );

        cityTitleBar = new TopBarController( cityPanel );
        cityTitleBar.setTextsAndVisibility( "", "选择城市", "", TopBarVisibility.ShowLeft );
        cityTitleBar.setBackClickListener( new CityPanelBackClickListener( this ) );

        slideInAnimation = AnimationUtils.loadAnimation( context, R.anim.translate_in_from_right );
        // Only the slide-in gets a fixed 300 ms; the slide-out keeps the duration it was loaded
        // with.
        slideInAnimation.setDuration( 300 );

        slideOutAnimation = AnimationUtils.loadAnimation( context, R.anim.translate_out_from_right );
        // One listener serves both the panel and the screen, reading hidingView to pick which one
        // to hide.
        slideOutAnimation.setAnimationListener( new CityAnimationListener( this ) );

        locationText = (TextView) parent.findViewById( R.id.activity_city_lbs_name_tv );
        lbsLayout = parent.findViewById( R.id.activity_selectcity_lbs_layout );
        cityListView = (ListView) parent.findViewById( R.id.activity_selectcoty_list );
        locateButton = (ImageView) parent.findViewById( R.id.activity_selectcity_locatimg );

        locateButton.setOnClickListener( new LocateClickListener( this ) );
        lbsLayout.setOnClickListener( new LbsClickListener( this ) );

        // The main list shows cityData through cityAdapter.
        cityListView.setAdapter( cityAdapter );
    }

    final void locate() {
        // Each call starts a fresh request; the result arrives through LocationCallbackAdapter,
        // which writes the location text and the selected pair.
        LocationHelper.requestLocation( new LocationCallbackAdapter( this ) );
    }

    public void show() {
        // Every show also starts a new location request, so the location row is refreshed each
        // time the screen opens.
        root.startAnimation( slideInAnimation );
        root.setVisibility( View.VISIBLE );
        locate();
    }

    /**
     * Passes the same value to both title bars, so the main screen and the city panel keep
     * matching header heights.
     */
    public void setTitleBarState(int ncomStatus) {
        if( mainTitleBar != null ) {
            mainTitleBar.setTopBarHeight( ncomStatus );
        }
        if( cityTitleBar != null ) {
            cityTitleBar.setTopBarHeight( ncomStatus );
        }
    }

    public void setSelectListener(OnCitySelectedListener listener) {
        selectListener = listener;
    }

    /**
     * Closes one layer per call: the open city panel first, else the whole screen. Returns false
     * only when neither the panel nor the screen is visible, telling the caller nothing was
     * hidden.
     */
    public boolean dismiss() {
        boolean needUpdate = true;
        if( cityPanel.getVisibility() == View.VISIBLE ) {
            hidingView = cityPanel;
            cityPanel.startAnimation( slideOutAnimation );
        }
        else if( root.getVisibility() == View.VISIBLE ) {
            hidingView = root;
            root.startAnimation( slideOutAnimation );
        }
        else {
            needUpdate = false;
        }

        return needUpdate;
    }

    // The names other versions' screens use (CityPicker): open or close, the header's height, the place picked.
    public void toggle() { if( isShowing() ) dismiss(); else show(); }
    /**
     * Visibility stays VISIBLE while the slide-out runs and turns GONE only when the animation
     * ends, so this is true until then.
     */
    public boolean isShowing() { return root.getVisibility() == View.VISIBLE; }
    public void setHeaderHeight(int height) { setTitleBarState( height ); }
    /** The picked province and city reach the listener as TYPE_PROVINCE. */
    public void setOnPickCityListener(final OnPickCityListener listener) {
        // The province and city passed to the lambda are not used; the lists come from the current
        // selected fields, and the fourth argument is a new empty list each time.
        setSelectListener( (province, city) -> listener.OnPickCity( CityPickerConstant.TYPE_PROVINCE, getSelectedProvinces(),
                getSelectedCitys(), new java.util.ArrayList<CityBean>() ) );
    }
    public java.util.List<CityBean> getSelectedProvinces() { return picked( selectedProvince ); }
    public java.util.List<CityBean> getSelectedCitys() { return picked( selectedCity ); }
    /**
     * Wraps one name in a list of at most one CityBean: null or empty gives an empty list, so
     * before any location arrives both getters return empty lists, while a name gives a single
     * bean.
     */
    private static java.util.List<CityBean> picked(String name) {
        java.util.List<CityBean> list = new java.util.ArrayList<CityBean>();
        if( name != null && name.length() > 0 ) list.add( new CityBean( name ) );
        return list;
    }
}
