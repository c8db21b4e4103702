// Stand-in for the month-calendar library's day and month values.
package com.kizitonwose.calendar.core

import com.alteren.DayPosition
import java.time.LocalDate
import java.time.YearMonth

data class CalendarDay(val date: LocalDate, val position: DayPosition)

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
