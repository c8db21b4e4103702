/*
 * Feeds each value of events to a SheetEventCollector for the activity, suspending until the flow
 * ends.
 */
package com.alteren

import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import kotlinx.coroutines.flow.Flow

class BaseSheetCollectCoroutine(
    val events: Flow<Any?>,
    val baseSheetActivity: BaseSheetActivity
) {
    suspend fun run() {
        events.collect(SheetEventCollector(baseSheetActivity,1))
    }
}
