// Stand-in for the Stripe SDK's consent screen state: how accepting the consent went.
package com.stripe.android.financialconnections.features.consent

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class ConsentState(val acceptConsent: Async<Unit> = Uninitialized)
