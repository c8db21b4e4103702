/*
 * Adds a class event to, or removes it from, the device calendar through the CalendarContract
 * provider, then optionally shows the outcome in a dialog. updateCalendarEvent drives both paths.
 * Saving checks for an existing row, clears stale rows with removeCalendarEvent, then inserts the
 * event from buildEventValues plus a reminder. Removing just calls removeCalendarEvent.
 * buildEventValues fixes the row _id to typEvent.eventid, so every lookup and delete keys on that
 * id, and it asks getCalId which calendar to use. Every !! on the weak context runs inside a try
 * that turns a throw into false or a failure message.
 */
package com.alteren

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.CalendarContract

import com.alteren.network.responsedaos.EventsByDateDao

import java.lang.ref.WeakReference
import java.util.TimeZone

import org.joda.time.Duration

class CalendarEventSaver(context: Context, val typEvent: EventsByDateDao.TypEvent) {

    /**
     * The saver does not keep the context alive; once it is cleared, the !! dereferences throw
     * into the surrounding catch blocks.
     */
    val contextRef: WeakReference<Context> = WeakReference<Context>(context)

    fun updateCalendarEvent(
        shouldSave: Boolean,
        showDialogInsteadOfToast: Boolean,
        fragment: BaseFragment,
        dismissListener: () -> Unit
    ) {
        // Starts with the success text for the chosen action; the failure branches below overwrite
        // it.
        var message = fragment.getStringResource(
            if (shouldSave) R.string.Class_added_to_calendar else R.string.Class_removed_from_calendar
        )

        if (shouldSave) { // Save to Calendar
            var success = false
            // Check to see if this event already exists
            val alreadySaved = try {
                val contentValues = buildEventValues(typEvent)
                // Looks for a row whose _id equals the event id, for example eventid 42 gives "_id
                // = 42". Any returned row means already saved; a null cursor or any exception
                // means not saved.
                contextRef.get()!!.getContentResolver().query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(CalendarContract.Events._ID),
                    "_id = " + (contentValues.get("_id") as Int),
                    null,
                    null
                )?.use { it.moveToNext() } ?: false
            } catch (e: Exception) {
                false
            }

            // Returns early without overwriting message, so no second dialog appears; with
            // showDialogInsteadOfToast false nothing is shown.
            if (alreadySaved) {
                // User has already added this event to his calendar
                if (showDialogInsteadOfToast) {
                    val dialog: Dialog? = fragment.showDialog(R.string.You_have_already_added_this_class_to_your_calendar)
                    dialog?.setOnDismissListener(CalendarDismissListener(dismissListener, 0))
                }
                return
            } else {
                // Save to calendar
                try {
                    // Clears any row with this id before the insert, which sets _id explicitly;
                    // its result is ignored.
                    removeCalendarEvent()
                    val cr = contextRef.get()!!.getContentResolver()
                    val contentValues = buildEventValues(typEvent)
                    val uri = cr.insert(CalendarContract.Events.CONTENT_URI, contentValues)
                    // A missing URI or last segment means no id came back; it is recorded and
                    // success stays false.
                    if (uri == null || uri.getLastPathSegment() == null) {
                        CrashReporter.getInstance().recordException(Exception("Calendar add failed: " + contentValues))
                    } else {
                        // A non-numeric last segment throws into the catch below.
                        val eventId = Integer.parseInt(uri.getLastPathSegment())
                        val cv = ContentValues()
                        cv.put(CalendarContract.Reminders.EVENT_ID, eventId)
                        cv.put(
                            CalendarContract.Reminders.METHOD,
                            CalendarContract.Reminders.METHOD_DEFAULT
                        )
                        // The reminder fires 120 minutes before the start, using the provider's
                        // default method.
                        cv.put(CalendarContract.Reminders.MINUTES, 120)
                        // If this insert gives no id, the event row stays inserted but success
                        // remains false.
                        val reminderUri = cr.insert(CalendarContract.Reminders.CONTENT_URI, cv)
                        // Throws if the reminder insert did not return a valid id
                        Integer.parseInt(reminderUri!!.getLastPathSegment())
                        success = true
                    }
                } catch (e: Exception) {
                    CrashReporter.getInstance().recordException(e)
                }
            }

            if (!success) {
                message = fragment.getStringResource(R.string.Could_not_add_to_calendar)
            }
        } else {  // delete
            // Shows the failure text whenever no row was deleted, including an event that was
            // never saved.
            if (!removeCalendarEvent()) {
                message = fragment.getStringResource(R.string.Could_not_remove_from_calendar)
            }
        }

        // Only the dialog path displays message; otherwise this method shows nothing.
        if (showDialogInsteadOfToast) {
            val dialog: Dialog? = fragment.showMessageDialog(message)
            dialog?.setOnDismissListener(CalendarDismissListener(dismissListener, 1))
        }
    }

    /**
     * @return true if deleted
     */
    fun removeCalendarEvent(): Boolean {
        var deleted = false
        try {
            val values = buildEventValues(typEvent)
            val cr = contextRef.get()!!.getContentResolver()
            val selection = CalendarContract.Events._ID + " = " + (values.get(BaseColumns._ID) as Int)
            val cursor =
                cr.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(BaseColumns._ID),
                    selection,
                    null,
                    null
                )
            var count = 0
            cursor?.use {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val deleteUri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id.toLong())
                    // count keeps only the latest delete's result, so deleted reflects the last
                    // matching row.
                    count = cr.delete(deleteUri, null, null)
                }
            }
            deleted = count > 0
        } catch (e: Exception) {
            // Any failure counts as not deleted
        }

        return deleted
    }

    fun buildEventValues(typEvent: EventsByDateDao.TypEvent): ContentValues {
        // Event Information
        val startTime = DateParser.parse(typEvent.stardate)!!.millis
        // Truncated to whole minutes before converting to milliseconds: 10:00:00 to 11:30:45 gives
        // 90 minutes, 5,400,000 ms, so DTEND drops the 45 seconds.
        val duration =
            Duration(
                DateParser.parse(typEvent.stardate),
                DateParser.parse(typEvent.enddate)
            ).standardMinutes * 60 * 1000L

        val values = ContentValues()
        values.put(
            CalendarContract.Events.CALENDAR_ID,
            getCalId(contextRef.get()!!.getContentResolver())
        )
        values.put(CalendarContract.Events.TITLE, typEvent.eventname)
        values.put(CalendarContract.Events.DTSTART, startTime)
        values.put(CalendarContract.Events.DTEND, startTime + duration)
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // The existence check and removeCalendarEvent both query by this forced id.
        values.put(BaseColumns._ID, typEvent.eventid)
        return values
    }

    private fun getCalId(cr: ContentResolver): Int {
        // Stays 1 when the query returns no rows or throws.
        var calId = 1
        // Run query
        val projection = arrayOf<String>(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.IS_PRIMARY
        )

        try {
            val calendarCursor =
                cr.query(CalendarContract.Calendars.CONTENT_URI, projection, null, null, null)
            calendarCursor?.use {
                // Takes the first row's id unless a later row is primary. Rows 3, 5 (primary), 7
                // give 5; rows 3 and 7 with no primary give 7, the last row.
                if (calendarCursor.moveToFirst()) {
                    val name = calendarCursor.getString(2)
                    val id = calendarCursor.getLong(0)
                    calId = id.toInt()
                    val isPrimary = calendarCursor.getString(4)
                    // IS_PRIMARY is read as a string and compared to "1"; a primary first row
                    // returns at once.
                    if (isPrimary == "1") {
                        // Stop and use this results!
                        return calId
                    }
                    while (calendarCursor.moveToNext()) {
                        val name = calendarCursor.getString(2)
                        val id = calendarCursor.getLong(0)
                        calId = id.toInt()
                        val isPrimary = calendarCursor.getString(4)
                        if (isPrimary == "1") {
                            break
                        }
                    }
                } else {
                    calendarCursor.close()
                }
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
            calId = 1
        }

        return calId
    }

}
