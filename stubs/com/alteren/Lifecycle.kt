// Stand-in for AndroidX lifecycle and savedstate: lifecycle, ViewModelStore and SavedStateRegistry owners, and the view tree's owner lookup.
package com.alteren

import android.view.View

interface LifecycleHost

interface ViewModelOwner {
    val viewModelStore: ViewModelStore
}

/** The view models of one owner, by key. */
class ViewModelStore {
    @JvmField val map = HashMap<String, Any?>()
}

interface SavedStateOwner {
    fun savedStateRegistry(): SavedStateRegistry
}

class SavedStateRegistry

object ViewTreeLambdas {
    @JvmField val parentView: (Any?) -> Any? = { (it as View).parent as? View }
    @JvmField val viewModelOwner: (Any?) -> Any? = { (it as View).getTag(R.id.view_tree_view_model_store_owner) as? ViewModelOwner }
}

/** kotlin-stdlib's sequence functions, as the view tree lookup calls them. */
object SequenceOps {
    @JvmStatic fun generateSequence(seed: Any?, next: (Any?) -> Any?): Sequence<Any> = kotlin.sequences.generateSequence(seed, next)

    @JvmStatic fun mapNotNull(sequence: Sequence<Any?>, transform: (Any?) -> Any?): Sequence<Any> = sequence.mapNotNull(transform)

    @JvmStatic fun firstOrNull(sequence: Sequence<Any?>) = sequence.firstOrNull()
}
