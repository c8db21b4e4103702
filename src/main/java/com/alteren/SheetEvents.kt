package com.alteren

import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import kotlinx.coroutines.flow.FlowCollector

/** Takes sheet events into a sheet activity; kind 1 renders each. */
class SheetEventCollector(@JvmField val activity: BaseSheetActivity, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only kind 1 exists; a wrong kind throws on the first emitted event, not at construction.
        if (kind != 1) throw IllegalArgumentException("No sheet event collector of kind $kind")
        activity.render(value)
    }
}
