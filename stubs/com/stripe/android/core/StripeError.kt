// Stand-in for the Stripe SDK's StripeError: the error an API call answered with, with its extra fields.
package com.stripe.android.core

class StripeError(@JvmField val extraFields: Map<String, String>? = null)
