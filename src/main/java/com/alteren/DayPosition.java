package com.alteren;

/** Where a calendar day sits: in the month before, the month shown, or the month after. */
public enum DayPosition {
    InDate,
    /**
     * DayBinderFactory shows only MonthDate days, and only they can be picked.
     */
    MonthDate,
    OutDate
}
