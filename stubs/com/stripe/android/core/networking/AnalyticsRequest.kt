// Stand-in for the Stripe SDK's analytics networking: a request's params, and an executor that sends them to the analytics server, here the list sent.
package com.stripe.android.core.networking

data class AnalyticsRequest(val params: Map<String, Any?>)

class AnalyticsRequestExecutor {
    @JvmField val sent = ArrayList<AnalyticsRequest>()

    fun execute(request: AnalyticsRequest) {
        sent += request
    }
}
