package com.alteren

import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EmptyItems {
    /**
     * One shared empty list, used before the first load and after a failed one.
     */
    @JvmField val INSTANCE: List<Any?> = emptyList()
}

/** A list screen's model: its items, the error of its last load, and the dispatcher it loads on. */
class ItemListModel(@JvmField val dispatcher: CoroutineContext = Dispatchers.IO) {
    @JvmField var items: List<*> = EmptyItems.INSTANCE
    @JvmField var error: Throwable? = null
}

/** The items of a folder: the names of its files, sorted. */
class RefreshRequest(@JvmField val dir: File) {
    /**
     * File.list gives null when dir cannot be listed; that becomes an IOException. Names sort in
     * String order, so "B" comes before "a".
     */
    fun load(): List<String> = dir.list()?.sorted() ?: throw IOException("Cannot list $dir")
}

/** The suspend lambda that loads the request's items, giving a ResultBox of them or of the failure. */
class RefreshBlock(@JvmField val item: RefreshRequest, completion: Continuation<Any?>?) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = RefreshBlock(item, completion)

    override fun invokeSuspend(value: Any?): Any? {
        ResultChecks.throwOnFailure(value)
        // A load exception is not thrown but returned inside the ResultBox.
        return ResultBox(try { item.load() } catch (e: Exception) { ResultFailure(e) })
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as RefreshBlock).invokeSuspend(Unit)
}

/** Loads a request's items into a list model; a failed load leaves it empty with the error. */
class SourceLoader(@JvmField val request: RefreshRequest, @JvmField val model: ItemListModel) {
    companion object {
        @JvmStatic suspend fun load(loader: SourceLoader) {
            val model = loader.model
            try {
                // The listing runs on the model's dispatcher, IO by default, not on the caller's
                // thread.
                model.items = withContext(model.dispatcher) { loader.request.load() }
                model.error = null
            } catch (e: IOException) {
                model.items = EmptyItems.INSTANCE
                model.error = e
            }
        }
    }
}

/** A list screen's view model: refresh reloads the list, with refreshing true meanwhile. */
class RefreshViewModel(@JvmField val loader: SourceLoader) {
    @JvmField val refreshing = StateHolder(false)

    companion object {
        @JvmStatic suspend fun refresh(viewModel: RefreshViewModel) {
            viewModel.refreshing.setValue(true)
            try {
                SourceLoader.load(viewModel.loader)
            } finally {
                viewModel.refreshing.setValue(false)
            }
        }
    }
}
