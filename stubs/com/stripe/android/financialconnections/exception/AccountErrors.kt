// Stand-in for the Stripe SDK's financial-connections account errors: why the accounts could not be had, around the StripeException.
package com.stripe.android.financialconnections.exception

import com.stripe.android.core.exception.StripeException

class AccountLoadError(
    @JvmField val selectedAccountIds: List<String>?,
    @JvmField val allowManualEntry: Boolean,
    @JvmField val paymentMethodType: String,
    cause: StripeException
) : Exception(cause)

class AccountNoneEligibleForPaymentMethodError(
    @JvmField val accountsCount: Int,
    @JvmField val paymentMethodType: String,
    @JvmField val merchantName: String,
    cause: StripeException
) : Exception(cause)
