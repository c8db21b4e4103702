// Stand-in for the month-calendar library's CalendarView: shows one month of the set-up range in week rows of day views (from cv_dayViewResource) bound by dayBinder, and reports the month scrolled to.
package com.kizitonwose.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alteren.DayPosition
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import java.time.DayOfWeek
import java.time.YearMonth

open class ViewContainer(val view: View)

interface MonthDayBinder<Container : ViewContainer> {
    fun create(view: View): Container
    fun bind(container: Container, data: CalendarDay)
}

/**
 * Lays out only the shown month as rows of this LinearLayout, whereas the library's CalendarView
 * is a RecyclerView holding every month of the range.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val dayViewResource =
        attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "cv_dayViewResource", 0) ?: 0
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var currentMonth: CalendarMonth? = null
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
    /**
     * Setting this draws nothing until setup or notifyCalendarChanged runs, unlike the library,
     * whose dayBinder setter redraws the calendar.
     */
    var dayBinder: MonthDayBinder<*>? = null

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        currentMonth = month(startMonth)
        notifyCalendarChanged()
    }

    /** Scrolls to a month of the range and reports it. */
    fun u0(month: YearMonth) {
        if (startMonth == null || month < startMonth || month > endMonth) return
        currentMonth = month(month)
        notifyCalendarChanged()
        monthScrollListener?.invoke(currentMonth!!)
    }

    /** Lays the shown month's days out again through dayBinder. */
    @Suppress("UNCHECKED_CAST")
    fun notifyCalendarChanged() {
        removeAllViews()
        val binder = dayBinder as MonthDayBinder<ViewContainer>? ?: return
        for (week in currentMonth?.weekDays ?: return) {
            val row = LinearLayout(context)
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            for (day in week) {
                val view = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                row.addView(view)
                binder.bind(binder.create(view), day)
            }
        }
    }

    private fun month(yearMonth: YearMonth): CalendarMonth {
        val first = yearMonth.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val weeks = (lead + yearMonth.lengthOfMonth() + 6) / 7
        val days = (0 until weeks * 7).map {
            val date = first.plusDays((it - lead).toLong())
            val position = when {
                date < first -> DayPosition.InDate
                YearMonth.from(date) > yearMonth -> DayPosition.OutDate
                else -> DayPosition.MonthDate
            }
            CalendarDay(date, position)
        }
        return CalendarMonth(yearMonth, days.chunked(7))
    }
}
