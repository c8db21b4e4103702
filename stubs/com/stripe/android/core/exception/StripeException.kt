// Stand-in for the Stripe SDK's exceptions: a failed API call and the StripeError (p) it answered with.
package com.stripe.android.core.exception

import com.stripe.android.core.StripeError

abstract class StripeException(@JvmField val p: StripeError?, message: String?) : Exception(message)

class APIException(p: StripeError? = null, message: String? = null) : StripeException(p, message)
