package com.alteren

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.SystemClock
import android.os.UserManager
import android.view.ActionProvider
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appsStartWhenTheUserUnlocks() {
        shadowOf(app.getSystemService(UserManager::class.java)).setUserUnlocked(false)
        val first = AppInstance.initializeApp(app, "first")
        val second = AppInstance.initializeApp(app, "second")
        assertFalse(first.initialized || second.initialized)
        app.sendBroadcast(Intent(Intent.ACTION_USER_UNLOCKED))
        ShadowLooper.idleMainLooper()
        assertTrue(first.initialized && second.initialized)
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is CallbackReceiver })
    }

    class Provider(val ctx: Context) : ActionProvider(ctx) {
        var shown = true
        override fun onCreateActionView() = View(ctx)
        override fun onCreateActionView(forItem: android.view.MenuItem) = View(ctx).apply { tag = forItem }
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
        provider.refreshVisibility()
        assertTrue(menu.visibleItemsStale)
        assertEquals(emptyList<MenuItemEntry>(), menu.getVisibleItems())
    }

    @Test
    fun appViewModelFactoryAndSelectorModel() {
        val model = AppViewModelFactory(app, "fd", "prefs", true).create(AppViewModel::class.java) as AppViewModel
        assertSame(app, model.application)
        assertEquals(listOf("fd", "prefs", true), listOf(model.assetFileDescriptor, model.layoutPrefs, model.debug))

        val selector = ThumbnailAndTextSelectorFragmentModel(arrayListOf(SelectorItem(1, "a.png", "Yoga"), SelectorItem(2, null, "Box")))
        val parcel = Parcel.obtain()
        selector.writeToParcel(parcel, 0)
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
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS)
        assertTrue(tracker.sessions.isEmpty())
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf(SystemClock.elapsedRealtime()), tracker.sessions)
        assertEquals(SystemClock.elapsedRealtime(), host.sessionStore().lastSessionTime)

        val uploads = UploadController(host)
        uploads.uploader.queued += "open"
        uploads.scheduleUpload(500)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("open"), uploads.uploader.uploaded)
        assertEquals(listOf("Starting upload from DelayedRunnable"), host.log.verbose.lines)
    }

    private fun drainEventLoop() = CountDownLatch(1).also { EventLoop.exec(it::countDown) }.await(5, TimeUnit.SECONDS)

    @Test
    fun socketHandsOnTransportEventsAndAbortsLosingProbes() {
        val socket = EngineSocket()
        val seen = mutableListOf<String>()
        for (event in listOf("drain", "packet", "error", "close", "requestHeaders")) {
            socket.on(event, object : EmitterListener {
                override fun call(vararg args: Any?) { seen += "$event${args.toList()}" }
            })
        }
        val polling = TransportChannel("polling")
        socket.setTransport(polling)
        polling.emit("requestHeaders", "headers")
        polling.emit("packet", "p1")
        polling.emit("drain")
        polling.emit("error", "boom")
        polling.close()
        drainEventLoop()
        assertEquals(listOf("requestHeaders[headers]", "packet[p1]", "drain[]", "error[boom]", "close[transport close]"), seen)
        assertNull(socket.transport)

        val logged = mutableListOf<String>()
        EngineSocket.logger.level = Level.FINE
        EngineSocket.logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        })
        val probing = socket.probe("websocket")
        val probe = probing[0]
        socket.emit("upgrading", TransportChannel("websocket"))
        assertSame(probe, probing[0])
        socket.emit("upgrading", TransportChannel("polling"))
        assertNull(probing[0])
        assertTrue(probe.closed)
        assertEquals(listOf("'polling' works - aborting 'websocket'"), logged)

        val data = mutableListOf<Any?>()
        val manager = SocketManager(socket, object : EmitterListener {
            override fun call(vararg args: Any?) { data += args[0] }
        })
        socket.emit("open")
        assertEquals(1, manager.subscriptions.size)
        socket.emit("data", "d1")
        manager.close()
        socket.emit("data", "d2")
        assertEquals(listOf<Any?>("d1"), data)
    }
}
