/*
 * Builds an auto-scrolling banner. createView inflates one page view and one indicator dot per
 * data entry, attaches a BannerPagerAdapter, and starts a Timer. The Timer's BannerTask posts page
 * indexes to BannerHandler, which calls selectDot and moves the pager. currentPage is shared
 * between the timer task and onPageSelected, so after a swipe the automatic paging continues from
 * the page the user chose. stop ends the timer and drops any queued page change.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.adapter.BannerPagerAdapter;
import com.brimelix.app.application.BrimelixApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView implements android.support.v4.view.ViewPager.OnPageChangeListener {

	ViewPager pager = null;
	Timer timer;
	TimerTask timerTask;
	List items;
	int currentPage = 0;
	private Context context;
	private LayoutInflater inflater;
	private ImageView[] dots;
	private LinearLayout.LayoutParams dotParams;	
	private int interval;
	/**
	 * Index of the dot shown as selected; the selected dot is the one kept disabled while all
	 * others stay enabled.
	 */
	private int currentDot; 
	public BannerView(Context context, LayoutInflater inflater, int interval){
		this.context = context;
		this.inflater = inflater;		
		this.interval = interval;
		// Dots are squares of 15 units scaled by the application density, with a 6-unit right gap;
		// at density 2.0 that is 30 px with a 12 px margin.
		dotParams = new LinearLayout.LayoutParams((int)(BrimelixApplication.getDensity()*15), (int)(BrimelixApplication.getDensity()*15));
		dotParams.setMargins(0, 0, (int)(6*BrimelixApplication.getDensity()), 0);
	}
	
	private void initDots(View contentView, LinearLayout dotLayout){
		dots = new ImageView[items.size()];	
		//得到个数
		for (int i = 0; i < items.size(); i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			
		}
		currentDot = 0;
		// The first dot starts as selected. Dots are taken from the layout by child index, so the
		// layout needs at least one child per item.
		dots[currentDot].setEnabled(false);
	}

   /**
    * 选定第几个dot
    * 
    * @param selection
    */
   final void selectDot(int selection) {
	   // Out-of-range indexes are ignored, and reselecting the current dot changes nothing. With a
	   // single item no dots exist, but selection 0 equals the initial currentDot of 0, so the
	   // array is never touched.
	   if(selection >= 0 && selection <= items.size()-1){
		   if (currentDot != selection) {
			   dots[selection].setEnabled(false);
			   dots[currentDot].setEnabled(true);
			   currentDot = selection;
		   }
	   }
   }
	
	public View createView(List array) {
		View contentView = inflater.inflate(R.layout.banner_board_layout,null);		
		pager = (ViewPager) contentView.findViewById(R.id.vpBanner);
		pager.setOnPageChangeListener(this);
		items = new ArrayList();
		LinearLayout dotLayout = (LinearLayout) contentView.findViewById(R.id.layout_dots);
		
		for (int i = 0; i < array.size(); i++) {		
			items.add(inflater.inflate(R.layout.banner_item_title,null));
			View dotView = inflater.inflate(R.layout.banner_board_dot,null);
			dotView.setLayoutParams(dotParams);
			// A banner with a single entry gets no indicator dots.
			if(array.size() != 1){
				dotLayout.addView(dotView);
			}
		}		
		
		if(array.size() != 1){
			initDots(contentView, dotLayout);
		}
		
		BannerPagerAdapter adapter = new BannerPagerAdapter(context,items,array);
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(adapter);
		timer = new Timer();
		timerTask = new BannerTask(this,array);
		// The first tick runs immediately, then one runs every interval milliseconds.
		timer.schedule(timerTask, 0,interval);
		return contentView;
	}
	
	public void stop(){
		if(timer != null){
			timer.cancel();
			// Removing pending what-1 messages keeps a page change the timer has already queued
			// from running after stop.
			handler.removeMessages(1);
		}
	}
		
	
	@Override
	public void onPageSelected(int pos) {
		currentPage = pos;
		selectDot(pos);
	}


	/**
	 * Created during BannerView construction with the default Handler constructor, so its messages
	 * are handled on the looper of the constructing thread.
	 */
	Handler handler = new BannerHandler(this);
	@Override
	public void onPageScrollStateChanged(int state) {}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}




}
