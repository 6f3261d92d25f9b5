/*
 * Builds an empty or error placeholder from an inflated layout with a title, a message, a hint and
 * two stroked buttons, and switches what shows by an error type. The retry button always goes
 * through an internal listener that logs an analytics event and then calls whichever retry
 * listener was last set. The settings button opens Wi-Fi settings. Most of the remaining methods
 * are aliases that forward to setErrorType, setRetryListener or setViewVisibility.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;

public class EmptyDataView {

	private TextView messageText;
	private TextView titleText;
	private CircleCorlorTextView retryButton;
	private View rootView;
	private View hintView;
	private CircleCorlorTextView settingsButton;
	private View homeInvestView;

	private EmptyDataView() {

	}

	/**
	 * Package-visible so RetryClickListener and WifiSettingsClickListener can log events and start
	 * activities with it.
	 */
	Context context;

	public EmptyDataView(Context ctx) {
		this.rootView = LayoutInflater.from(ctx).inflate(
				R.layout.none_data_layout, null);
		// A second, separate layout that is only handed out through getHomeInvestView; initViews
		// does not touch it.
		this.homeInvestView = LayoutInflater.from(ctx).inflate(
				R.layout.empty_homeinvest_data_layout, null);
		this.context = ctx;
		// Runs after the field initializers, so innerRetryListener is already built when initViews
		// attaches it.
		initViews();
	}

	private void initViews() {
		messageText = (TextView) rootView.findViewById(R.id.fast_find_id_1);
		titleText = (TextView) rootView.findViewById(R.id.fast_find_id_5);
		hintView = rootView.findViewById(R.id.fast_find_id_2);
		retryButton = (CircleCorlorTextView) rootView
				.findViewById(R.id.fast_find_id_3);
		settingsButton = (CircleCorlorTextView) rootView
				.findViewById(R.id.fast_find_id_4);
		// Both buttons get the same gray stroke and color-state-list fill; the settings button
		// also gets a solid gray background.
		retryButton.setStrokeColor(Color.parseColor("#a5a5a5"));
		retryButton.setBackground(context.getResources().getColorStateList(
				R.color.color_000000_dddddd_select));
		retryButton.setBothStrokeAndFill(true);

		settingsButton.setStrokeColor(Color.parseColor("#a5a5a5"));
		settingsButton.setBackground(context.getResources().getColorStateList(
				R.color.color_000000_dddddd_select));
		settingsButton.setBothStrokeAndFill(true);
		settingsButton.enableStroke();
		settingsButton.setBackgroundColor(Color.parseColor("#a5a5a5"));
		settingsButton.setOnClickListener(new WifiSettingsClickListener(this));
		// The string resource is parsed as HTML, so its markup is rendered.
		messageText.setText(Html.fromHtml(context
				.getString(R.string.purse_invest_record_none_hint)));
		retryButton.setOnClickListener(innerRetryListener);
	}

	private View.OnClickListener innerRetryListener = new RetryClickListener(this);

	/**
	 * RetryClickListener reads this at click time, so replacing it later takes effect without
	 * rewiring the button; while it is null, retry only logs.
	 */
	View.OnClickListener retryListener = null;

	public View getRootView() {
		return rootView;
	}

	public void setViewVisibility(int visibility) {
		rootView.setVisibility(visibility);

	}

	public void setBgDrawable(Drawable bg) {
		rootView.findViewById(R.id.fast_find_id_7).setBackgroundDrawable(bg);
	}

	public void setRetryListener(View.OnClickListener clickListener) {
		this.retryListener = clickListener;
	}

	public View getHomeInvestView() {
		return homeInvestView;
	}

	public void setBgColor(int color) {
		rootView.findViewById(R.id.fast_find_id_7).setBackgroundColor(color);
	}

	private int errorType = 0;;

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		// Each call first restores the defaults (message and hint hidden, network-error title), so
		// the cases only turn things on; unlisted values such as 0 or 5 keep those defaults.
		this.errorType = errorType;
		messageText.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		titleText.setText(R.string.net_error_no_data);
		switch (errorType) {
		// Types 1 and 4 look the same: the default title plus the hint.
		case 1:
			hintView.setVisibility(View.VISIBLE);
			break;
		case 2:
			titleText.setText(R.string.net_ok_no_data);
			break;
		case 3:
			titleText.setText(R.string.net_ok_no_data);
			messageText.setVisibility(View.VISIBLE);
			break;
		case 4:
			hintView.setVisibility(View.VISIBLE);
			break;
		}
	}

	// The names other versions' screens use (EmptyStateView).
	public interface OnRetryListener {
		void onRetry();
	}

	public void showState(int state) {
		setErrorType(state);
	}

	public void setOnRetryListener(final OnRetryListener listener) {
		// A null listener clears the retry listener instead of being wrapped.
		setRetryListener(listener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onRetry();
			}
		});
	}

	public void destroy() {
		setRetryListener(null);
	}

	// The names other versions' screens use (EmptyStateView): state 5 is an empty answer, 4 a failed load;
	// this version's view has one empty-answer title for every list status (tab).
	public void setOnRetryListener(View.OnClickListener listener) { setRetryListener(listener); }

	public void setVisibility(int visibility) { setViewVisibility(visibility); }

	public View getView() { return getRootView(); }

	/**
	 * For example, setState(5) shows type 2 and setState(4) shows the hint; other values pass
	 * through unchanged.
	 */
	public void setState(int state) { setErrorType(state == 5 ? 2 : state); }

	public void setStatus(int status) { setErrorType(2); }
	public void setEmptyType(int errorType) {
		setErrorType(errorType);
	}

	public void setTextColor(int color) {
		titleText.setTextColor(color);
		messageText.setTextColor(color);
	}

	/** A retry listener without the view argument. */
	public interface OnReloadListener {
		void onClick();
	}

	public void setOnReloadListener(final OnReloadListener listener) {
		// Always installs a wrapper, so the listener must be non-null by the time a click arrives.
		setRetryListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	public void dismiss() { setViewVisibility(View.GONE); }
	public void setListener(View.OnClickListener listener) { setRetryListener(listener); }
	public void setType(int type) { setErrorType(type); }
}
