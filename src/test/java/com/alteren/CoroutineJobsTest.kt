/*
 * Drives suspend-function state machines by hand and checks what they return and when they finish.
 * Each invoke-based test passes a Root completion, which stores the Result and opens a latch.
 * Where a test must see the state before and after dispatched work, it uses Queue as the
 * dispatcher. A return of SUSPENDED means the result arrives later through Root; any other return
 * is itself the finished value. The later tests run inside runBlocking and check only the effects
 * each wrapper's run leaves behind.
 */
package com.alteren

import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.io.IOException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The completion a test starts a state machine with. */
class Root(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<Any?> {
    /**
     * Opened once by resumeWith, so await can only return after the state machine has completed.
     */
    private val done = CountDownLatch(1)
    var result: Result<Any?>? = null
    override fun resumeWith(result: Result<Any?>) { this.result = result; done.countDown() }
    /**
     * Fails the test instead of hanging when nothing arrives within five seconds; the !! holds
     * because the latch opens only after result is set.
     */
    fun await(): Result<Any?> { assertTrue(done.await(5, TimeUnit.SECONDS)); return result!! }
}

/** A dispatcher whose tasks run only when the test says. */
class Queue : Executor {
    private val tasks = ArrayList<Runnable>()
    /**
     * Coroutines dispatched here only land in tasks through execute and do nothing until runAll is
     * called.
     */
    val dispatcher = asCoroutineDispatcher()
    override fun execute(command: Runnable) { tasks += command }
    /**
     * Runs tasks first in, first out, and keeps going while running tasks enqueue more, so one
     * call drains a whole chain of dispatches.
     */
    fun runAll() { while (tasks.isNotEmpty()) tasks.removeAt(0).run() }
}

/**
 * Short name for the marker a suspend function returns when it has not finished yet.
 */
val SUSPENDED = COROUTINE_SUSPENDED

class CoroutineJobsTest {
    private val scope = CoroutineScope(EmptyCoroutineContext)
    /**
     * Makes a fresh temporary folder holding one file per name, each file containing its own name
     * as text.
     */
    private fun tempDir(vararg names: String): File =
        Files.createTempDirectory("jobs").toFile().also { d -> names.forEach { File(d, it).writeText(it) } }

    @Test fun clearCacheSuspendsUntilTheFolderIsEmptied() {
        val dir = tempDir("a", "b")
        val queue = Queue()
        val root = Root()
        // Suspends because the deletion is handed to the store's dispatcher, so both files are
        // still there until the queue is drained.
        assertSame(SUSPENDED, ClearCacheAction(CacheStore(dir, queue.dispatcher), null).invoke(scope, root))
        assertEquals(2, dir.list()!!.size)
        queue.runAll()
        assertEquals(Unit, root.await().getOrThrow())
        assertEquals(0, dir.list()!!.size)
    }

    @Test fun valueUpdateMovesToTheExpectedValueThenCallsBack() {
        val store = ValueStore(0f)
        val seen = ArrayList<Any?>()
        val callback = StateHolder(object : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = seen.add(p1) })
        val root = Root()
        // Suspends while the store moves from 0 to 10; await then blocks until the update is done
        // and the callback has been given 10.
        assertSame(SUSPENDED, ValueUpdateAction(10f, store, StateHolder(ValueSpec(64)), callback, null).invoke(scope, root))
        root.await().getOrThrow()
        assertEquals(listOf<Any?>(10f), seen)
        assertEquals(10f, store.currentValue.getValue())
        // already there: no update, no callback; with no callback the update still stands
        assertEquals(Unit, ValueUpdateAction(10f, store, StateHolder(null), callback, null).invoke(scope, Root()))
        assertEquals(Unit, ValueUpdateAction(4f, store, StateHolder(null), StateHolder(null), null).invoke(scope, Root()))
        assertEquals(listOf<Any?>(10f), seen)
        assertEquals(4f, store.snapshot())
    }

    @Test fun listRefreshLoadsOnTheOwnersDispatcherAndEmitsTheResult() {
        val queue = Queue()
        val owner = ItemListModel(queue.dispatcher)
        val emitted = ArrayList<Any?>()
        // emit returns the Boolean from add rather than the suspend marker, so each emission
        // counts as finished at once.
        val collector = object : ValueCollector {
            override fun emit(value: Any?, continuation: Continuation<Any?>): Any? = emitted.add(value)
        }
        // The files are written b then a, yet the items are expected back as a, b.
        val dir = tempDir("b", "a")
        val root = Root()
        // Suspends until the queue runs the load on the owner's dispatcher.
        assertSame(SUSPENDED, ListRefreshAction(owner, RefreshRequest(dir), null).invoke(collector, root))
        queue.runAll()
        root.await().getOrThrow()
        assertEquals(listOf("a", "b"), owner.items)
        assertEquals(listOf("a", "b"), (emitted[0] as ResultBox).value)
        // a folder that cannot be listed: no items, the failure passed on
        ListRefreshAction(owner, RefreshRequest(File(dir, "gone")), null).invoke(collector, Root())
        // Draining the queue also completes this second load, so its checks need no await.
        queue.runAll()
        assertEquals(emptyList<Any>(), owner.items)
        assertTrue((emitted[1] as ResultBox).value is ResultFailure)
    }

    /**
     * runBlocking supplies the scope; each run call below returns only after its callee is done.
     */
    @Test fun coroutineWrappersRunTheirCallees() = runBlocking {
        val model = ItemListModel()
        val viewModel = RefreshViewModel(SourceLoader(RefreshRequest(tempDir("x")), model))
        ViewModelRefreshCoroutine(viewModel).run()
        assertEquals(listOf("x"), model.items)
        // The refresh flag is back to false once the reload has ended.
        assertEquals(false, viewModel.refreshing.getValue())
        // A folder that does not exist leaves the model with no items and its error set to an
        // IOException.
        DataSourceCoroutine(SourceLoader(RefreshRequest(File("/gone")), model)).run()
        assertEquals(emptyList<Any>(), model.items)
        assertTrue(model.error is IOException)

        val holder = StateHolder(0, state = flowOf(1, 2, 3))
        FlowCollectCoroutine(holder).run()
        // The holder keeps the last value collected, so after 1, 2, 3 it holds 3.
        assertEquals(3, holder.getValue())

        val emitter = MutableSharedFlow<Any?>()
        val got = ArrayList<Any?>()
        // UNDISPATCHED makes the collector subscribe before the first emit; a shared flow with no
        // replay drops values that are emitted while nobody collects.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { emitter.collect { got += it } }
        val events = List(3) { object : Event {} }
        ReducerCollectCoroutine(emitter, events[0]).run()
        ConditionalRunCoroutine(emitter, events[1], true).run()
        // Only the call given false emits: events[1], passed with true, does not reach the
        // collector.
        ConditionalRunCoroutine(emitter, events[2], false).run()
        // Collecting a shared flow does not end by itself, so it is cancelled to let runBlocking
        // return.
        collecting.cancel()
        assertEquals(listOf(events[0], events[2]), got)
    }

    @Test fun suspendingHandlerCarriesOnWhereItSuspended() = runBlocking {
        var ran = false
        // process(30) runs the block and, once it carries on after suspending, returns a Long of
        // at least 30.
        val waited = SuspendingHandler { ran = true }.process(30)
        assertTrue(ran)
        assertTrue(waited as Long >= 30)
    }

    @Test fun nestedScrollDispatchesFlingsToTheAncestorConnection() = runBlocking {
        val delegate = NestedScrollDelegate()
        // Reading requireDispatcher before any dispatcher is set throws IllegalStateException.
        val message = assertThrows(IllegalStateException::class.java) { delegate.requireDispatcher }.message!!
        assertTrue(message.startsWith("in order to access nested coroutine scope"))
        delegate.dispatcher = this
        assertSame(this, delegate.requireDispatcher)
        // Takes half of the vertical velocity before a fling and everything still available after
        // it.
        val half = object : NestedScrollConnection {
            override suspend fun onPreFling(available: Velocity) = Velocity(0f, available.y / 2)
            override suspend fun onPostFling(consumed: Velocity, available: Velocity) = available
        }
        val top = NestedScrollNode(half, null)
        delegate.parentConnection = top
        // With top as the direct parent and nothing above it, the result is Zero, although half
        // would have taken 50.
        assertEquals(Velocity.Zero, delegate.dispatchPreFling(Velocity(0f, 100f)))
        delegate.parentConnection = NestedScrollNode(object : NestedScrollConnection {}, top)
        // Now half sits one level above the direct parent and answers: 100 / 2 = 50.
        assertEquals(Velocity(0f, 50f), delegate.dispatchPreFling(Velocity(0f, 100f)))
        // After the fling the available 40 comes back unchanged, since half takes all of it.
        assertEquals(Velocity(0f, 40f), delegate.dispatchPostFling(Velocity(0f, 60f), Velocity(0f, 40f)))
    }
}
