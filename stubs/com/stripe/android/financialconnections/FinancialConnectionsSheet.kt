// Stand-in for the Stripe SDK's FinancialConnectionsSheet: its configuration carries the session's client secret.
package com.stripe.android.financialconnections

class FinancialConnectionsSheet {
    class Configuration(@JvmField val clientSecret: String)
}
