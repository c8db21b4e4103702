// Stand-in for the Stripe SDK's payment sheet activities: render shows the sheet's state (the latest kept in shown).
package com.stripe.android.paymentsheet.ui

import androidx.activity.ComponentActivity

open class BaseSheetActivity : ComponentActivity() {
    @JvmField var shown: Any? = null

    fun render(state: Any?) {
        shown = state
    }
}
