/*
 * Shows a month calendar with a localized weekday header above it and keeps a selected date. The
 * constructor inflates the layout, checks that both required child views exist, wraps them in the
 * binding b, attaches a month scroll listener and then calls setModel with a model for the current
 * date. setModel resets selectedDate, rebuilds the header and sets the calendar's month range
 * around the current month. b must be assigned before any header code runs, so the binding is
 * built before setModel is called.
 */
package com.alteren.ui.venues

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kizitonwose.calendar.view.CalendarView
import com.alteren.CalendarModel
import com.alteren.DatePickerViewBinding
import com.alteren.DayBinderFactory
import com.alteren.DaysNamesLayoutBinding
import com.alteren.MonthScrollListener
import com.alteren.R
import com.alteren.ViewLookup
import com.alteren.daysOfWeek
import com.alteren.toLocalDate
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.Date

class DatePickerView : LinearLayout {

    companion object {
        const val DEFAULT_STATE = 0
    }

    val b: DatePickerViewBinding

    var selectedDate = LocalDate.now()

    var onMonthChanged: ((CalendarModel) -> Unit)? = null

    var styleSelectedDate: ((DateViewBinder) -> Unit)? = null

    var styleNonSelectedDate: ((DateViewBinder) -> Unit)? = null

    /**
     * Assigning a callback rebuilds the existing header at once, so the new style shows without
     * another setModel call.
     */
    var styleDayTv: ((TextView) -> Unit)? = null
        set(value) {
            field = value
            setUpDaysHeaderStartingWithDate(daysOfWeek())
        }

    var dayBackgroundMargin: Int = -1

    var allowedRange: Pair<LocalDate, LocalDate>? = null

    var circle = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.date_picker_view, this)
        // A missing child view fails here with a NullPointerException that names the resource,
        // before b is assigned.
        val daysNamesView = ViewLookup.findChildViewById(R.id.calendarPickerDaysNamesLayout, this) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.calendarPickerDaysNamesLayout)
            )
        val daysNamesBinding = DaysNamesLayoutBinding.bind(daysNamesView)
        val monthCalendarView = ViewLookup.findChildViewById(R.id.monthCalendarView, this) as CalendarView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.monthCalendarView)
            )
        b = DatePickerViewBinding(this, daysNamesBinding, monthCalendarView)
        monthCalendarView.monthScrollListener = MonthScrollListener(this, 0)
        setModel(CalendarModel(Date()))
    }

    private fun setUpDaysHeaderStartingWithDate(daysOfWeek: List<DayOfWeek>) {
        // All seven DayOfWeek values are mapped, so the lookup below never yields null. The
        // strings are read from resources again on each call.
        val daysByDayOfWeek = mapOf(
            DayOfWeek.MONDAY to context.getString(R.string.monday),
            DayOfWeek.TUESDAY to context.getString(R.string.tuesday),
            DayOfWeek.WEDNESDAY to context.getString(R.string.wednesday),
            DayOfWeek.THURSDAY to context.getString(R.string.thursday),
            DayOfWeek.FRIDAY to context.getString(R.string.friday),
            DayOfWeek.SATURDAY to context.getString(R.string.saturday),
            DayOfWeek.SUNDAY to context.getString(R.string.sunday)
        )
        // The header layout must have one TextView child for each entry of daysOfWeek. A missing
        // child makes the cast fail.
        daysOfWeek.forEachIndexed { index, day ->
            val dayTextView = b.calendarPickerDaysNamesLayout.root.getChildAt(index) as TextView
            // The style callback runs before the text is set, so any text it writes is replaced by
            // the weekday name.
            styleDayTv?.invoke(dayTextView)
            dayTextView.text = daysByDayOfWeek[day]
        }
    }

    fun setModel(dates: CalendarModel) {
        // A model with no date selects today.
        selectedDate = dates.date?.toLocalDate() ?: LocalDate.now()
        val currentMonth = YearMonth.now()
        // The range is built around the current month, not the selected date. With previousMonths
        // 2 and nextMonths 3, the calendar spans from two months before to three months after, six
        // months in all.
        val startMonth = currentMonth.minusMonths(dates.previousMonths.toLong())
        val endMonth = currentMonth.plusMonths(dates.nextMonths.toLong())
        val daysOfWeek = daysOfWeek()
        setUpDaysHeaderStartingWithDate(daysOfWeek)
        b.monthCalendarView.dayBinder = DayBinderFactory(26, this)
        // The first element of daysOfWeek() is passed as the first day of the week, which matches
        // the header order set just above.
        b.monthCalendarView.setup(startMonth, endMonth, daysOfWeek.first())
        b.monthCalendarView.u0(currentMonth)
    }
}
