/*
 * Drives MainActivity's screens under Robolectric and checks what each screen or helper leaves
 * behind. The checks cover rows in a registered calendar provider, the last fragment in the
 * manager, view-model messages and what the ApiServer stub has recorded. JUnit makes a new
 * instance for each test, so every test gets its own freshly set-up activity and root fragment.
 * The helpers row, lastMessage and awaitAnswer read results back: a provider's first row, the
 * newest alert dialog's text, and a view model's loading flag until it turns false.
 */
package com.alteren

import android.os.Bundle
import android.provider.CalendarContract
import android.widget.*
import com.alteren.network.responsedaos.*
import com.alteren.network.responsedaos.GymsForFlavorResponseDao.FlavorGym
import com.alteren.ui.MainActivity
import com.android.providers.calendar.CalendarProvider2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    // Built through setup(), so the activity has passed create, start and resume before any test
    // body runs.
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Reads the store on every call, so fragments shown later appear; the tests take the last
    // entry as the screen now showing.
    private fun fragments() = activity.supportFragmentManager.mFragmentStore.getFragments()
    // Read once when the test instance is made; the cast fails if the first fragment is not a
    // BaseFragment.
    private val root = fragments()[0] as BaseFragment

    // Queries the whole table with no projection or filter and reads only the first row, so it
    // suits tables holding one record; an empty table fails the assertion and an unknown column
    // throws.
    private fun row(uri: android.net.Uri, column: String) = activity.contentResolver.query(uri, null, null, null, null)!!.use {
        assertTrue(it.moveToFirst())
        it.getLong(it.getColumnIndexOrThrow(column))
    }

    private fun lastMessage(): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Dismissing and idling the main looper lets the dismissal finish before the test triggers
        // the next dialog.
        return shadowOf(dialog).message.toString().also { dialog.dismiss(); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun calendarSaverAddsRefusesAndRemovesAClass() {
        // Without this registration the calendar inserts below would reach no provider.
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        // Three calendars, only the middle one flagged primary; the saved event is expected in
        // calendar 2.
        for (primary in listOf("0", "1", "0")) {
            activity.contentResolver.insert(CalendarContract.Calendars.CONTENT_URI, android.content.ContentValues().apply { put("isPrimary", primary) })
        }
        // The end lies 90 minutes and 30 seconds after the start, yet the duration checked below
        // is exactly 90 × 60,000 = 5,400,000 ms.
        val yoga = EventsByDateDao.TypEvent(41, "Yoga", "2025-03-10T18:00:00", "2025-03-10T19:30:30")
        val saver = CalendarEventSaver(activity, yoga)
        var dismissed = 0
        // Each of the four calls below runs the callback once, whether the saver succeeds or
        // refuses, which the final count of 4 checks.
        saver.updateCalendarEvent(true, true, root) { dismissed++ }
        assertEquals("Class added to your calendar", lastMessage())
        val events = CalendarContract.Events.CONTENT_URI
        // The event row keeps the class id 41 as its own _id.
        assertEquals(listOf(41L, 2L, 90 * 60_000L), listOf(row(events, "_id"), row(events, "calendar_id"), row(events, "dtend") - row(events, "dtstart")))
        // One reminder, 120 minutes ahead, linked to event 41.
        assertEquals(listOf(120L, 41L), listOf("minutes", "event_id").map { row(CalendarContract.Reminders.CONTENT_URI, it) })
        // Adding the same class twice is refused, not duplicated.
        saver.updateCalendarEvent(true, true, root) { dismissed++ }
        assertEquals("You have already added this class to your calendar", lastMessage())
        saver.updateCalendarEvent(false, true, root) { dismissed++ }
        assertEquals("Class removed from your calendar", lastMessage())
        // A second removal finds nothing left to remove.
        saver.updateCalendarEvent(false, true, root) { dismissed++ }
        assertEquals("Could not remove the class from your calendar", lastMessage())
        assertEquals(4, dismissed)

        // A start that does not parse makes the add fail; this callback is not counted.
        CalendarEventSaver(activity, yoga.copy(stardate = "soon")).updateCalendarEvent(true, true, root) {}
        assertEquals("Could not add the class to your calendar", lastMessage())
    }

    @Test
    fun gymSelectionRecordsPickAndOpensCredentials() {
        // Two gyms, the second without a URL.
        val gyms = GymsForFlavorResponseDao("a@x.org", "blue", listOf(FlavorGym("North", "https://north.example/"), FlavorGym("Closed", null)))
        val screen = GymSelectionFragment().apply { bindArgs(gyms) }
        activity.showFragment(screen)
        val list = screen.view!!.requireViewById<RadioGroup>(R.id.gymsList)
        val next = screen.view!!.requireViewById<TextView>(R.id.continueBtn)
        // With nothing picked, Continue leaves this screen on top.
        next.performClick()
        assertSame(screen, fragments().last())
        // Picking the gym whose URL is null still does not let Continue move on.
        list.getChildAt(1).performClick()
        next.performClick()
        assertSame(screen, fragments().last())
        list.getChildAt(0).performClick()
        assertSame(gyms.gyms[0], screen.viewModel().selectedGym.value)
        next.performClick()
        val credentials = fragments().last() as GymCredentialsFragment
        // The credentials screen gets the email, the chosen gym's URL and the response's "blue"
        // field.
        assertEquals(GymCredentials("a@x.org", "https://north.example/", "blue"), credentials.args)
        // The email is prefilled into the EditText at index 1 of the screen's layout.
        assertEquals("a@x.org", ((credentials.view as LinearLayout).getChildAt(1) as EditText).text.toString())

        val detached = GymSelectionFragment()
        detached.viewModel().selectedGym.updateState(null, gyms.gyms[0])
        // A handler for a fragment that was never shown returns Unit rather than throwing, even
        // with a gym selected.
        assertEquals(Unit, GymSelectionHandler(detached, 1).invoke(null))
    }

    private fun awaitAnswer(model: BaseViewModel) {
        // Polls up to 999 times, idling the main looper and sleeping 5 ms while loading is null or
        // true, so it waits about 5 seconds at most and returns silently on timeout, leaving the
        // following assertions to fail.
        repeat(999) { if (model.loading.value != false) ShadowLooper.idleMainLooper().also { Thread.sleep(5) } }
    }

    private fun args(key: String, value: String) = Bundle().apply { putString(key, value) }

    @Test
    fun lambdaDispatcherKinds() {
        assertTrue(shadowOf(activity).reportFullyDrawn)
        // With 4 and the activity, the dispatcher returns the root fragment itself.
        assertSame(root, LambdaDispatcher(4, activity).invoke())

        Session.current.userId = "u1"
        val details = EventDetailsViewModel()
        // Cancelling before eventDetails holds an event fails at once with Unexpected_error
        // flagged true, and loading is set back to false.
        details.cancelDropIn()
        assertEquals(MessageEvent(R.string.Unexpected_error, true), details.message.value)
        assertEquals(false, details.loading.value)
        details.eventDetails.updateState(null, EventDetailsDao.EventDetails(5))
        details.cancelDropIn()
        awaitAnswer(details)
        assertEquals(MessageEvent(R.string.Drop_in_cancelled, false), details.message.value)
        // The server stub keys cancellations as eventId/userId, here 5/u1.
        assertTrue("5/u1" in ApiServer.at(ApiUrls.baseUrl).cancelledDropIns)

        for (qr in listOf(QrCodesFragment(), QrCodesListFragment())) {
            // Reset before each screen so the toast read belongs to that screen.
            ShadowToast.reset()
            activity.showFragment(qr)
            assertEquals("No QR codes at the moment", ShadowToast.getTextOfLatestToast())
        }

        activity.showFragment(LabelFragment().apply { arguments = args("label", "Hi") })
        val label = activity.requireViewById<android.view.ViewGroup>(R.id.fragmentContainer).getChildAt(0) as TextView
        assertEquals("Hi", label.text)
        // 17 is Gravity.CENTER, centred both ways.
        assertEquals(17, label.gravity)
        // 16sp in pixels, with half a pixel of tolerance.
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, label.textSize, 0.5f)

        val otp = OtpFragment().apply { arguments = args("email", "a@x.org") }
        activity.showFragment(otp)
        // A click on the screen's root view sends the code; the stub at registrationBaseUrl
        // records the address.
        otp.view!!.performClick()
        awaitAnswer(otp.viewModel)
        assertEquals(MessageEvent(R.string.Code_sent_to_email, false), otp.viewModel.message.value)
        assertEquals(listOf("a@x.org"), ApiServer.at(ApiUrls.registrationBaseUrl).otpEmails)

        val item = ItemDetailsSheet()
        // Before bindArgs, the item sheet's model holds 0.
        assertEquals(0, (item.viewModel as SheetViewModel).args)
        item.bindArgs(ItemDetailsArgs(12))
        // With 6 and the sheet, the dispatcher gives a factory whose model carries the bound 12.
        assertEquals(12, ((LambdaDispatcher(6, item).invoke() as ViewModelFactory).create(null) as SheetViewModel).args)
        val options = OptionsArgs()
        assertSame(options, (OptionsSheet().apply { bindArgs(options) }.viewModel as SheetViewModel).args)
        val items = arrayListOf("a")
        assertSame(items, (ListSheet().apply { bindArgs(ListArgs(items)) }.viewModel as SheetViewModel).args)
        // An unbound venue sheet's model holds -1.
        assertEquals(-1, (VenueSheet().viewModel as SheetViewModel).args)

        val loyalty = LoyaltyFragment()
        activity.showFragment(loyalty)
        val placeholder = (loyalty.view as LinearLayout).getChildAt(2)
        // The placeholder at index 2 is 20dp tall with 10dp top padding.
        assertEquals(Dimensions.dp(20), placeholder.layoutParams.height)
        assertEquals(Dimensions.dp(10), placeholder.paddingTop)

        val info = InfoDialog(activity, "Closed today")
        info.show()
        ((info.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(1)).performClick()
        assertFalse(info.isShowing)

        val reports = CrashReporter.getInstance().reports
        val before = reports.size
        val sync = BackgroundSync { throw IllegalStateException("sync down") }
        // join waits for the sync thread, so its failure is handled before the count is read.
        sync.start().join()
        ReportingState.getInstance().reporter = null
        sync.start().join()
        // Across two failing runs only one new report appears; the second run comes after the
        // reporter was set to null.
        assertEquals(before + 1, reports.size)
    }
}
