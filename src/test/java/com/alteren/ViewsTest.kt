/*
 * Robolectric tests of the app's custom views on a freshly set-up MainActivity. They cover the
 * title bar's attributes and back handling, the spinner's model, selection and enable state, and
 * the date picker's weekday header, allowed range and month scrolling. Views are built either
 * inside a shown fragment or directly with attribute sets from Robolectric's builder.
 */
package com.alteren

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.alteren.network.responsedaos.GymsForFlavorResponseDao
import com.alteren.ui.MainActivity
import com.alteren.ui.venues.DatePickerView
import com.alteren.view.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.*
import java.util.*

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun titleBarShowsItsAttributesAndGoesBack() {
        // An empty gym list is enough to show the screen and its title.
        val screen = GymSelectionFragment().apply { bindArgs(GymsForFlavorResponseDao("a@x.org", "blue", listOf())) }
        activity.showFragment(screen)
        val title = screen.view!!.requireViewById<ScreenTitleView>(R.id.gymsTitle)
        assertEquals("Choose your gym", title.b.titleTv.text.toString())
        // 22sp in pixels on this display, compared with half a pixel of tolerance.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22f, activity.resources.displayMetrics)
        assertEquals(px, title.b.titleTv.textSize, 0.5f)
        assertEquals(View.VISIBLE, title.b.backTv.visibility)
        assertEquals(View.INVISIBLE, title.b.invisibleBackTv.visibility)
        // The back image pops back to the root fragment alone; with only the root left, the back
        // text finishes the activity.
        title.b.backImg.performClick()
        assertTrue(activity.supportFragmentManager.mFragmentStore.getFragments().single() is RootFragment)
        title.b.backTv.performClick()
        assertTrue(activity.isFinishing)

        // With showBackText false, both back texts are GONE rather than invisible.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showBackText, "false").build()
        val bare = ScreenTitleView(activity, attrs)
        assertEquals(View.GONE, bare.b.backTv.visibility)
        assertEquals(View.GONE, bare.b.invisibleBackTv.visibility)
    }

    @Test
    fun spinnerShowsItemsAndReportsPicks() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.spinnerLabel, "Gym").build()
        val spinner = TypSpinner(activity, attrs)
        activity.setContentView(spinner)
        assertEquals("Gym", (spinner.spinnerContainer.getChildAt(0) as TextView).text)
        // Position 0 is the one the adapter disables.
        val items = arrayListOf(SpinnerItem("Pick one", true, 0), SpinnerItem("Yoga", false, 7), SpinnerItem("Box", false, 9))
        // An item already marked selected becomes the selection when the model is set.
        items[2].selected = true
        spinner.setModel(items)
        assertSame(items[2], spinner.selection)
        assertFalse((spinner.b.typSpinnerSpinner.adapter as TypSpinnerAdapter).isEnabled(0))
        // No item has id 3, so the selection stays put.
        spinner.setSelectionForId(3)
        assertSame(items[2], spinner.selection)
        val picks = mutableListOf<Int>()
        spinner.onSpinnerSelectionChange = { picks += it }
        // Id 7 selects Yoga, and the callback gets its position 1, not the id.
        spinner.setSelectionForId(7)
        ShadowLooper.idleMainLooper()
        assertSame(items[1], spinner.selection)
        assertEquals(1, picks.last())
        spinner.isEnabled = false
        assertFalse(spinner.b.typSpinnerSpinner.isEnabled)
        spinner.isEnabled = true
        // With the spinner enabled again, a click opens its popup.
        spinner.performClick()
        assertTrue(shadowOf(activity.application).latestPopupWindow.isShowing)
        // An empty model leaves no selection.
        spinner.setModel(arrayListOf())
        assertNull(spinner.selection)
    }

    @Test
    fun datePickerSelectsBindsAndScrolls() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        // US locale holds only during construction, so the header starts on Sunday; finally
        // restores the default even if construction throws.
        val picker = try { DatePickerView(activity) } finally { Locale.setDefault(locale) }
        val header = picker.b.calendarPickerDaysNamesLayout.root
        assertEquals("Su", (header.getChildAt(0) as TextView).text)
        assertEquals("Sa", (header.getChildAt(6) as TextView).text)
        // Without a model the picker selects today.
        assertEquals(LocalDate.now(), picker.selectedDate)

        val selected = mutableListOf<LocalDate>()
        val enabled = mutableListOf<LocalDate>()
        picker.styleSelectedDate = { selected += it.day.date }
        picker.styleNonSelectedDate = { if (it.view.isEnabled) enabled += it.day.date }
        val today = LocalDate.now()
        val first = today.withDayOfMonth(1)
        // Days 1 to 5 of the current month are allowed.
        picker.allowedRange = first to first.plusDays(4)
        // Day 3, or day 2 when today is the 3rd, so the model's date differs from today and falls
        // within the range.
        val date = today.withDayOfMonth(if (today.dayOfMonth == 3) 2 else 3)
        picker.setModel(CalendarModel(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()), 1, 2))
        assertEquals(listOf(date), selected.distinct())
        // The enabled non-selected days are the range minus the chosen one, e.g. days 1, 2, 4 and
        // 5 when day 3 is chosen.
        assertEquals((0L..4L).map { first.plusDays(it) } - date, enabled)

        val months = mutableListOf<Date?>()
        picker.onMonthChanged = { months += it.date }
        picker.b.monthCalendarView.u0(YearMonth.now().plusMonths(2))
        picker.b.monthCalendarView.u0(YearMonth.now().plusMonths(3))
        // Of the two u0 calls, only the first reports a month: the first day two months ahead.
        assertEquals(listOf(YearMonth.now().plusMonths(2).atDay(1)), months.map { it!!.toLocalDate() })
    }
}
