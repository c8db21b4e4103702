package com.alteren

import android.app.AlertDialog
import android.os.Bundle
import android.provider.CalendarContract
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.alteren.network.responsedaos.EventDetailsDao
import com.alteren.network.responsedaos.EventsByDateDao
import com.alteren.network.responsedaos.GymsForFlavorResponseDao
import com.alteren.network.responsedaos.GymsForFlavorResponseDao.FlavorGym
import com.alteren.network.responsedaos.VenuesDao
import com.alteren.ui.MainActivity
import com.android.providers.calendar.CalendarProvider2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val root = activity.supportFragmentManager.mFragmentStore.getFragments()[0] as BaseFragment

    private fun lastMessage(): String {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        return shadowOf(dialog).message.toString().also { dialog.dismiss(); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun calendarSaverAddsRefusesAndRemovesAClass() {
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        val cr = activity.contentResolver
        cr.insert(CalendarContract.Calendars.CONTENT_URI, android.content.ContentValues().apply { put("isPrimary", "0") })
        cr.insert(CalendarContract.Calendars.CONTENT_URI, android.content.ContentValues().apply { put("isPrimary", "1") })
        val yoga = EventsByDateDao.TypEvent(41, "Yoga", "2025-03-10T18:00:00", "2025-03-10T19:30:30")
        val saver = CalendarEventSaver(activity, yoga)
        var dismissed = 0
        saver.updateCalendarEvent(true, true, root) { dismissed++ }
        assertEquals("Class added to your calendar", lastMessage())
        cr.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(41, it.getInt(it.getColumnIndexOrThrow("_id")))
            assertEquals(2, it.getInt(it.getColumnIndexOrThrow("calendar_id")))
            assertEquals(90 * 60_000L, it.getLong(it.getColumnIndexOrThrow("dtend")) - it.getLong(it.getColumnIndexOrThrow("dtstart")))
        }
        cr.query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(120, it.getInt(it.getColumnIndexOrThrow("minutes")))
            assertEquals(41, it.getInt(it.getColumnIndexOrThrow("event_id")))
        }
        saver.updateCalendarEvent(true, true, root) { dismissed++ }
        assertEquals("You have already added this class to your calendar", lastMessage())
        saver.updateCalendarEvent(false, true, root) { dismissed++ }
        assertEquals("Class removed from your calendar", lastMessage())
        saver.updateCalendarEvent(false, true, root) { dismissed++ }
        assertEquals("Could not remove the class from your calendar", lastMessage())
        assertEquals(4, dismissed)

        CalendarEventSaver(activity, yoga.copy(stardate = "soon")).updateCalendarEvent(true, true, root) {}
        assertEquals("Could not add the class to your calendar", lastMessage())
    }

    @Test
    fun gymSelectionRecordsPickAndOpensCredentials() {
        val gyms = GymsForFlavorResponseDao("ann@x.org", "blue", listOf(FlavorGym("North", "https://north.example/"), FlavorGym("Closed", null)))
        val screen = GymSelectionFragment().apply { bindArgs(gyms) }
        activity.showFragment(screen)
        val list = screen.view!!.requireViewById<RadioGroup>(R.id.gymsList)
        val next = screen.view!!.requireViewById<TextView>(R.id.continueBtn)
        next.performClick()
        assertSame(screen, activity.supportFragmentManager.mFragmentStore.getFragments().last())
        list.getChildAt(1).performClick()
        next.performClick()
        assertSame(screen, activity.supportFragmentManager.mFragmentStore.getFragments().last())
        list.getChildAt(0).performClick()
        assertSame(gyms.gyms[0], screen.viewModel().selectedGym.value)
        next.performClick()
        val credentials = activity.supportFragmentManager.mFragmentStore.getFragments().last() as GymCredentialsFragment
        assertEquals(GymCredentials("ann@x.org", "https://north.example/", "blue"), credentials.args)
        assertEquals("ann@x.org", ((credentials.view as LinearLayout).getChildAt(1) as EditText).text.toString())

        val detached = GymSelectionFragment()
        detached.viewModel().selectedGym.updateState(null, gyms.gyms[0])
        assertEquals(UnitValue.INSTANCE, GymSelectionHandler(detached, 1).invoke(null))
    }

    private fun awaitAnswer(model: BaseViewModel) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (model.loading.value == false) return
            Thread.sleep(10)
        }
    }

    @Test
    fun lambdaDispatcherKinds() {
        assertTrue(shadowOf(activity).reportFullyDrawn)
        assertSame(root, LambdaDispatcher(4, activity).invoke())

        Session.current.userId = "u1"
        val details = EventDetailsViewModel()
        details.cancelDropIn()
        assertEquals(MessageEvent(R.string.Unexpected_error, true), details.message.value)
        assertEquals(false, details.loading.value)
        details.eventDetails.updateState(null, EventDetailsDao.EventDetails(5))
        details.cancelDropIn()
        awaitAnswer(details)
        assertEquals(MessageEvent(R.string.Drop_in_cancelled, false), details.message.value)
        assertTrue("5/u1" in ApiServer.at(ApiUrls.baseUrl).cancelledDropIns)
        details.cancelDropIn()
        awaitAnswer(details)
        assertEquals(MessageEvent(R.string.Unexpected_error, true), details.message.value)

        activity.showFragment(QrCodesFragment())
        assertEquals("No QR codes at the moment", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        activity.showFragment(QrCodesListFragment().apply { arguments = Bundle().apply { putStringArrayList("codes", arrayListOf("A1")) } })
        assertNull(ShadowToast.getLatestToast())

        activity.showFragment(LabelFragment().apply { arguments = Bundle().apply { putString("label", "Hi") } })
        val label = activity.requireViewById<android.view.ViewGroup>(R.id.fragmentContainer).getChildAt(0) as TextView
        assertEquals("Hi", label.text)
        assertEquals(17, label.gravity)
        assertEquals(16f * activity.resources.displayMetrics.scaledDensity, label.textSize, 0.5f)
        assertNotNull(label.typeface)

        val otp = OtpFragment().apply { arguments = Bundle().apply { putString("email", "ann@x.org") } }
        activity.showFragment(otp)
        otp.view!!.performClick()
        awaitAnswer(otp.viewModel)
        assertEquals(MessageEvent(R.string.Code_sent_to_email, false), otp.viewModel.message.value)
        assertEquals(listOf("ann@x.org"), ApiServer.at(ApiUrls.registrationBaseUrl).otpEmails)

        val item = ItemDetailsSheet()
        assertEquals(0, (item.viewModel as SheetViewModel).args)
        item.bindArgs(ItemDetailsArgs(12))
        assertEquals(12, (LambdaDispatcher(6, item).invoke() as ViewModelFactory).create(null).let { (it as SheetViewModel).args })
        val options = OptionsArgs()
        assertSame(options, (OptionsSheet().apply { bindArgs(options) }.viewModel as SheetViewModel).args)
        val items = arrayListOf("a")
        assertSame(items, (ListSheet().apply { bindArgs(ListArgs(items)) }.viewModel as SheetViewModel).args)
        assertNull((ListSheet().viewModel as SheetViewModel).args)
        assertEquals(-1, (VenueSheet().viewModel as SheetViewModel).args)
        assertEquals(8, (VenueSheet().apply { bindArgs(VenuesDao.Venue(8)) }.viewModel as SheetViewModel).args)
        val unset = VenueSheet().apply { assistedFactory = null }
        assertThrows(UninitializedPropertyAccessException::class.java) { LambdaDispatcher(13, unset).invoke() }

        val loyalty = LoyaltyFragment()
        activity.showFragment(loyalty)
        val placeholder = (loyalty.view as LinearLayout).getChildAt(2)
        assertEquals(Dimensions.dp(20), placeholder.layoutParams.height)
        assertEquals(Dimensions.dp(10), placeholder.paddingTop)

        val info = InfoDialog(activity, "Closed today")
        info.show()
        ((info.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(1)).performClick()
        assertFalse(info.isShowing)

        val reports = CrashReporter.getInstance().reports
        val before = reports.size
        BackgroundSync { throw IllegalStateException("sync down") }.start().join()
        assertEquals(before + 1, reports.size)
        ReportingState.getInstance().reporter = null
        BackgroundSync { throw IllegalStateException("sync down") }.start().join()
        assertEquals(before + 1, reports.size)
    }
}
