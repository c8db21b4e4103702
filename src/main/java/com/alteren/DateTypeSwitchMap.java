/*
 * Maps each DayPosition constant's ordinal to a 1-based case number (InDate 1, MonthDate 2,
 * OutDate 3), so a switch over DayPosition can index a plain int table.
 */
package com.alteren;

public abstract class DateTypeSwitchMap {
    public static final int[] $SwitchMap$com$alteren$DayPosition;

    static {
        int[] is = new int[DayPosition.values().length];
        // Each lookup is guarded, so a constant missing at run time leaves its slot at 0 instead
        // of failing class initialization.
        try {
            is[DayPosition.InDate.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DayPosition.MonthDate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DayPosition.OutDate.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$alteren$DayPosition = is;
    }
}
