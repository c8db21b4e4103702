package com.alteren

import android.view.View
import com.alteren.ui.venues.DatePickerView
import com.alteren.ui.venues.DateViewBinder
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import java.time.ZoneId
import java.util.Date

/** What a DatePickerView shows: the selected date and how many months before and after the current one. */
data class CalendarModel(val date: Date?, val previousMonths: Int = 0, val nextMonths: Int = 12)

/**
 * Kind 26 binds a DatePickerView's days: days of other months are hidden, days outside allowedRange
 * can't be picked, the selected day and the others are styled through the picker's callbacks, and a
 * click selects a day.
 */
class DayBinderFactory(val kind: Int, val picker: DatePickerView) : MonthDayBinder<DateViewBinder> {
    override fun create(view: View) = DateViewBinder(view)

    override fun bind(container: DateViewBinder, data: CalendarDay) {
        container.day = data
        container.textView.text = data.date.dayOfMonth.toString()
        val inMonth = data.position == DayPosition.MonthDate
        // INVISIBLE rather than GONE, so the hidden day keeps its cell's space in the grid.
        container.view.visibility = if (inMonth) View.VISIBLE else View.INVISIBLE
        val range = picker.allowedRange
        // The range is inclusive at both ends. A null range allows every day of the shown month.
        container.view.isEnabled = inMonth && (range == null || data.date in range.first..range.second)
        container.view.setOnClickListener {
            // Days that are disabled ignore the click.
            if (it.isEnabled) {
                picker.selectedDate = data.date
                // Rebinds all days, so both the old selection and the new one get restyled.
                picker.b.monthCalendarView.notifyCalendarChanged()
            }
        }
        val style = if (data.date == picker.selectedDate) picker.styleSelectedDate else picker.styleNonSelectedDate
        style?.invoke(container)
    }
}

/** Kind 0: tells a DatePickerView's onMonthChanged the first day of the month scrolled to. */
class MonthScrollListener(val picker: DatePickerView, val kind: Int) : (CalendarMonth) -> Unit {
    override fun invoke(month: CalendarMonth) {
        // Midnight at the start of the month's first day, in the system time zone.
        val first = month.yearMonth.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
        // The model keeps its default window of 0 months before and 12 months after.
        picker.onMonthChanged?.invoke(CalendarModel(Date.from(first)))
    }
}
