// Stand-in for the Stripe SDK's financial-connections account errors: why the accounts could not be had, around the StripeException.
package com.stripe.android.financialconnections.exception

import com.stripe.android.core.exception.StripeException

class AccountLoadError(
    @JvmField val selectedAccountIds: List<String>?,
    allowManualEntry: Boolean,
    paymentMethodType: String,
    cause: StripeException
) : Exception(cause)

class AccountNoneEligibleForPaymentMethodError(
    @JvmField val accountsCount: Int,
    paymentMethodType: String,
    @JvmField val merchantName: String,
    cause: StripeException
) : Exception(cause)
