package com.brimelix.app.view.popup;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day picked in DatePickerPanel: month as Calendar.MONTH (0-11), day of month, and the position
 * of the tab it was picked on.
 */
public class DateOption implements Serializable {
    public int month;
    public int day;
    public int position;

    /**
     * The month belongs to this year, or to the next one when it lies before the current month
     * (December's window reaching into January).
     */
    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (month < calendar.get(Calendar.MONTH)) {
            year += 1;
        }
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * yyyy-MM-dd, the form the repayment requests send.
     */
    @Override
    public String toString() {
        Calendar c = toCalendar();
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /**
     * yyyy年MM月dd日, the form shown on screen.
     */
    public String toLocalString() {
        Calendar c = toCalendar();
        return String.format("%04d年%02d月%02d日", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }
}
