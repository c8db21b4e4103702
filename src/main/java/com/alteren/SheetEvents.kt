package com.alteren

import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The payment sheet's events, a flow that ends with the sheet. */
typealias SheetEvents = Flow<Any?>

/** Takes sheet events into a sheet activity; kind 1 renders each. */
class SheetEventCollector(@JvmField val activity: BaseSheetActivity, @JvmField val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind != 1) throw IllegalArgumentException("No sheet event collector of kind $kind")
        activity.render(value)
    }
}
