// Stand-in for the Stripe SDK's ConsumerSession: a Link consumer and the verification started for it.
package com.stripe.android.model

import com.alteren.VerificationType

data class ConsumerSession(
    val emailAddress: String,
    val redactedPhoneNumber: String?,
    val verification: VerificationType? = null,
    val businessName: String? = null
)
