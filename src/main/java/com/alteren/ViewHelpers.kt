/*
 * View and date helpers for dp sizes, colors, weekday order and Date conversion; DayOfWeek.plus
 * wraps, so starting on SUNDAY gives SUNDAY through SATURDAY.
 */
package com.alteren

import android.content.Context
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale

fun dpToPx(dp: Int): Int = Dimensions.dp(dp)

fun Context.attrColor(colorRes: Int): Int = getColor(colorRes)

/** The seven weekdays, starting with the locale's first one. */
fun daysOfWeek(firstDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek): List<DayOfWeek> =
    (0L until 7L).map { firstDayOfWeek.plus(it) }

/**
 * Takes the device's default zone, so one Date can fall on different days in different zones.
 */
fun Date.toLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
