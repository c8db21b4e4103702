/*
 * One calendar day cell: textView is looked up once and throws if the layout lacks it; day must be
 * set before it is read.
 */
package com.alteren.ui.venues

import android.view.View
import android.widget.TextView
import com.alteren.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.ViewContainer

/** One day cell of a DatePickerView. */
class DateViewBinder(view: View) : ViewContainer(view) {
    val textView: TextView = view.findViewById(R.id.calendarDayText)!!
    lateinit var day: CalendarDay
}
