/*
 * Holds a date picker layout's views, namely its root, the weekday header binding and the month
 * CalendarView, as final fields that the constructor assigns once.
 */
package com.alteren;

import android.view.View;

import com.kizitonwose.calendar.view.CalendarView;

public final class DatePickerViewBinding {
    public final View root;
    public final DaysNamesLayoutBinding calendarPickerDaysNamesLayout;
    public final CalendarView monthCalendarView;

    public DatePickerViewBinding(View root, DaysNamesLayoutBinding calendarPickerDaysNamesLayout, CalendarView monthCalendarView) {
        this.root = root;
        this.calendarPickerDaysNamesLayout = calendarPickerDaysNamesLayout;
        this.monthCalendarView = monthCalendarView;
    }
}
