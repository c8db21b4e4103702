package com.alteren

import android.content.DialogInterface
import org.joda.time.DateTime

/** Reads the API's ISO date-times. */
object DateParser {
    /**
     * null gives null. A string that isn't an ISO date-time makes DateTime.parse throw.
     */
    fun parse(value: String?): DateTime? = value?.let { DateTime.parse(it) }
}

/** Runs a calendar message dialog's dismiss action (kind 0: the "already added" dialog, 1: the result). */
class CalendarDismissListener(val action: () -> Unit, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        action()
    }
}
