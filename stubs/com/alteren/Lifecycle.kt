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
