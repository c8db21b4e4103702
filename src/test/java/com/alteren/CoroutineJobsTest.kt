package com.alteren

import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The completion a test starts a state machine with. */
class Root : Continuation<Any?> {
    private val done = CountDownLatch(1)
    var result: Result<Any?>? = null
    override val context = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) { this.result = result; done.countDown() }
    fun await(): Result<Any?> { assertTrue(done.await(5, TimeUnit.SECONDS)); return result!! }
}

/** A dispatcher whose tasks run only when the test says. */
class Queue : Executor {
    private val tasks = ArrayList<Runnable>()
    val dispatcher = asCoroutineDispatcher()
    override fun execute(command: Runnable) { tasks += command }
    fun runAll() { while (tasks.isNotEmpty()) tasks.removeAt(0).run() }
}

class CoroutineJobsTest {
    private val scope = CoroutineScope(EmptyCoroutineContext)
    private fun tempDir(vararg names: String): File =
        Files.createTempDirectory("jobs").toFile().also { d -> names.forEach { File(d, it).writeText(it) } }

    @Test fun clearCacheSuspendsUntilTheFolderIsEmptied() {
        val dir = tempDir("a", "b")
        val queue = Queue()
        val root = Root()
        assertSame(CoroutineState.COROUTINE_SUSPENDED, ClearCacheAction(CacheStore(dir, queue.dispatcher), null).invoke(scope, root))
        assertEquals(2, dir.list()!!.size)
        queue.runAll()
        assertEquals(Unit, root.await().getOrThrow())
        assertEquals(0, dir.list()!!.size)
    }
}
