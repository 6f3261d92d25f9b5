/*
 * Shows a bottom-anchored dialog with two tabs and a grid of day numbers, and turns a tapped day
 * into a DateOption for the caller. The constructor builds the dialog and wires the tab and grid
 * clicks. setDateOption and pickDay record the chosen day and tab in selected and tab, which show
 * and showTab read to reopen on the right tab with that day highlighted. showTab rebuilds the day
 * list from today's date on each call, and pickDay dismisses the dialog before calling the
 * listener.
 */
package com.brimelix.app.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.IResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup for a repayment day: a tab for this month and one for next month, each with the
 * days of the window from 3 to 30 days ahead. A picked day goes to the listener as a DateOption,
 * flagged "本月" or "下月".
 */
public class DatePickerPanel {
    /**
     * Indexed by tab; the label of the tab a day was picked on goes to the listener as the second
     * argument of onSuccess.
     */
    static final String[] TABS = {"本月", "下月"};
    private static final int MIN_DAYS = 3;
    private static final int MAX_DAYS = 30;

    private Dialog dialog;
    private TextView titleText;
    private TextView[] tabTexts = new TextView[2];
    private GridView dayGrid;
    private IResponseHandler listener;
    /**
     * Day numbers in the same order as the grid's items, so a grid position indexes straight into
     * this list.
     */
    private List<Integer> days = new ArrayList<Integer>();
    /**
     * 0 for this month, 1 for next month; pickDay also adds this many months to the current date.
     */
    private int tab = 0;
    private DateOption selected;

    public DatePickerPanel(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_date_picker, null);
        titleText = (TextView) contentView.findViewById(R.id.datePickerTitle);
        tabTexts[0] = (TextView) contentView.findViewById(R.id.dateTabCurrent);
        tabTexts[1] = (TextView) contentView.findViewById(R.id.dateTabNext);
        dayGrid = (GridView) contentView.findViewById(R.id.dateGrid);
        dayGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        for (int i = 0; i < tabTexts.length; i++) {
            final int index = i;
            tabTexts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickDay(days.get(position));
            }
        });
        dialog = new Dialog(context, R.style.cityDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnDateSelectedListener(IResponseHandler listener) {
        this.listener = listener;
    }

    /**
     * Marks the given day, on this month's tab or next month's, as the one picked.
     */
    public void setDateOption(DateOption option, boolean isCurrentMonth) {
        selected = option;
        if (option != null) {
            // The passed option itself is changed: its position is overwritten to match
            // isCurrentMonth. A null option clears the highlight but keeps the last tab.
            option.position = isCurrentMonth ? 0 : 1;
            tab = option.position;
        }
    }

    /**
     * Opens the popup on the tab of the picked day, with the shown date as its title.
     */
    public void show(String currentDate) {
        titleText.setText(currentDate);
        showTab(tab);
        dialog.show();
    }

    public void release() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the grid with the days of the window in this month (tab 0) or next month (tab 1).
     */
    final void showTab(int index) {
        tab = index;
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setSelected(i == index);
            tabTexts[i].setTextColor(i == index ? 0xFFF95C06 : 0xFF2B2B2B);
        }
        // Worked example: on the 15th of a 30-day month, tab 0 lists days 18 to 30 (15 + 3 up to
        // min(45, 30)) and tab 1 lists days 1 to 15 (up to 15 + 30 - 30). Late in a month tab 0
        // can be empty: on the 29th its range starts at 32.
        Calendar today = Calendar.getInstance();
        int currDay = today.get(Calendar.DATE);
        int monthDays = today.getActualMaximum(Calendar.DATE);
        days.clear();
        if (index == 0) {
            for (int d = currDay + MIN_DAYS; d <= Math.min(currDay + MAX_DAYS, monthDays); d++) {
                days.add(d);
            }
        } else {
            for (int d = 1; d <= currDay + MAX_DAYS - monthDays; d++) {
                days.add(d);
            }
        }
        List<String> labels = new ArrayList<String>();
        for (Integer d : days) {
            labels.add(d + "日");
        }
        // A new adapter on each call replaces the whole list; the activated item layout is what
        // shows the checked day.
        dayGrid.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_activated_1, labels));
        // Choices are cleared because a checked position left from the other tab would point at a
        // different day here.
        dayGrid.clearChoices();
        if (selected != null && selected.position == index && days.indexOf(selected.day) >= 0) {
            dayGrid.setItemChecked(days.indexOf(selected.day), true);
        }
    }

    final void pickDay(int day) {
        Calendar month = Calendar.getInstance();
        // Adding tab months to today gives this month for tab 0 and next month for tab 1, with
        // Calendar rolling December over to January.
        month.add(Calendar.MONTH, tab);
        DateOption option = new DateOption();
        option.month = month.get(Calendar.MONTH);
        option.day = day;
        option.position = tab;
        selected = option;
        dialog.dismiss();
        if (listener != null) {
            listener.onSuccess(option, TABS[tab]);
        }
    }
}
