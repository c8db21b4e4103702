/*
 * Robolectric tests of app services that work away from the screens: deferred app start on user
 * unlock, an action provider ruling a menu item's visibility, view-model construction and Parcel
 * round trips, main-looper delayed tasks, and the socket's event forwarding and transport probing.
 * Time-based steps advance the paused main looper's clock instead of waiting. Socket events are
 * checked only after the event loop has been drained.
 */
package com.alteren

import android.content.*
import android.os.*
import android.view.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.*
import java.util.logging.Filter
import java.util.logging.Level

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appsStartWhenTheUserUnlocks() {
        // Locked user, so initializeApp defers both apps; the second call finds a receiver already
        // pending and registers none, so the single broadcast must start both.
        shadowOf(app.getSystemService(UserManager::class.java)).setUserUnlocked(false)
        val first = AppInstance.initializeApp(app, "first")
        val second = AppInstance.initializeApp(app, "second")
        assertFalse(first.initialized || second.initialized)
        app.sendBroadcast(Intent(Intent.ACTION_USER_UNLOCKED))
        ShadowLooper.idleMainLooper()
        assertTrue(first.initialized && second.initialized)
        // After delivery no CallbackReceiver is left registered.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is CallbackReceiver })
    }

    class Provider(val ctx: Context) : ActionProvider(ctx) {
        var shown = true
        override fun onCreateActionView() = View(ctx)
        /**
         * Tags the view with the item, so the test can tell this overload was the one used.
         */
        override fun onCreateActionView(forItem: android.view.MenuItem) = View(ctx).apply { tag = forItem }
        /**
         * Returning true lets isVisible, through shown, decide the item's visibility.
         */
        override fun overridesItemVisibility() = true
        override fun isVisible() = shown
    }

    @Test
    fun actionProviderRulesItemVisibility() {
        val menu = MenuModel(app)
        val item = menu.add(1, "Share")
        val provider = Provider(app)
        MenuItemWrapper(item).setActionProvider(provider)
        assertSame(item, item.actionView!!.tag)
        assertEquals(listOf(item), menu.getVisibleItems())
        provider.shown = false
        // refreshVisibility marks the menu's visible list stale, and the next read drops the item.
        provider.refreshVisibility()
        assertTrue(menu.visibleItemsStale)
        assertEquals(emptyList<MenuItemEntry>(), menu.getVisibleItems())
    }

    @Test
    fun appViewModelFactoryAndSelectorModel() {
        val model = AppViewModelFactory(app, "fd", "prefs", true).create(AppViewModel::class.java) as AppViewModel
        assertSame(app, model.application)
        // The factory hands each constructor argument to the model unchanged.
        assertEquals(listOf("fd", "prefs", true), listOf(model.assetFileDescriptor, model.layoutPrefs, model.debug))

        // The second item has a null thumbnail, so the round trip must carry a null.
        val selector = ThumbnailAndTextSelectorFragmentModel(arrayListOf(SelectorItem(1, "a.png", "Yoga"), SelectorItem(2, null, "Box")))
        val parcel = Parcel.obtain()
        selector.writeToParcel(parcel, 0)
        // Rewinds so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0)
        assertEquals(selector, ThumbnailAndTextSelectorFragmentModel.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun measurementTasksRunAfterTheirDelay() {
        val host = MeasurementHost()
        val service = MeasurementService(host).apply { initialize() }
        val tracker = SessionTracker(service)
        tracker.onActivityPaused()
        // Advances the paused main looper's clock by 1000 ms and runs what fell due.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        val now = SystemClock.elapsedRealtime()
        // sessions + lastSessionTime builds one list, so exactly one session must be recorded,
        // equal to the time the store holds.
        assertEquals(listOf(now, now), tracker.sessions + host.sessionStore().lastSessionTime)

        val uploads = UploadController(host)
        uploads.uploader.queued += "open"
        uploads.scheduleUpload(500)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The queued item is uploaded once the 500 ms delay has passed, with a single verbose log
        // line.
        assertEquals(listOf("open"), uploads.uploader.uploaded)
        assertEquals(listOf("Starting upload from DelayedRunnable"), host.log.verbose.lines)
    }

    private fun listener(block: (Array<out Any?>) -> Unit) = object : EmitterListener {
        override fun call(vararg args: Any?) = block(args)
    }

    /**
     * Queues a countdown on the event loop and waits up to 5 seconds; the test relies on earlier
     * events having been delivered by then, and the result of await is ignored.
     */
    private fun drainEventLoop() = CountDownLatch(1).also { EventLoop.exec(it::countDown) }.await(5, TimeUnit.SECONDS)

    @Test
    fun socketHandsOnTransportEventsAndAbortsLosingProbes() {
        val socket = EngineSocket()
        val seen = mutableListOf<String>()
        for (event in listOf("drain", "packet", "error", "close", "requestHeaders")) {
            // Each listener records the event name and its arguments, e.g. "packet[p1]".
            socket.on(event, listener { seen += "$event${it.toList()}" })
        }
        val polling = TransportChannel("polling")
        socket.setTransport(polling)
        for ((event, arg) in listOf("requestHeaders" to "headers", "packet" to "p1", "drain" to null, "error" to "boom")) {
            // listOfNotNull drops the null for drain, so it is emitted with no arguments and
            // recorded as "drain[]".
            polling.emit(event, *listOfNotNull(arg).toTypedArray())
        }
        polling.close()
        drainEventLoop()
        assertEquals(listOf("requestHeaders[headers]", "packet[p1]", "drain[]", "error[boom]", "close[transport close]"), seen)
        // Closing the transport forwards close with reason "transport close" and clears the
        // socket's transport.
        assertNull(socket.transport)

        val logged = mutableListOf<String>()
        EngineSocket.logger.level = Level.FINE
        // The filter collects each message and returns false, so nothing is printed; level FINE
        // lets fine-level messages reach it.
        EngineSocket.logger.filter = Filter { logged += it.message; false }
        val probing = socket.probe("websocket")
        val probe = probing[0]
        socket.emit("upgrading", TransportChannel("websocket"))
        // An upgrading event for the transport being probed leaves the probe in place.
        assertSame(probe, probing[0])
        socket.emit("upgrading", TransportChannel("polling"))
        // Another transport upgrading clears the slot and closes the losing probe, logging one
        // line.
        assertNull(probing[0])
        assertTrue(probe.closed)
        assertEquals(listOf("'polling' works - aborting 'websocket'"), logged)

        val manager = SocketManager(socket, listener { })
        socket.emit("open")
        // One open event leaves the manager with exactly one subscription.
        assertEquals(1, manager.subscriptions.size)
    }
}
