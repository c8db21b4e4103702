// Stand-in for the Stripe SDK's financial-connections models, under their obfuscated member names.
package com.stripe.android.financialconnections.model

/** p: selected account ids, L: payment method type, K: active auth session, G: account holder e-mail, N: business name. */
class FinancialConnectionsSessionManifest(
    @JvmField val p: List<String>? = null,
    @JvmField val L: String? = null,
    @JvmField val K: FinancialConnectionsAuthorizationSession? = null,
    @JvmField val G: String? = null,
    @JvmField val N: String? = null
)

/** p: the session id. */
class FinancialConnectionsAuthorizationSession(@JvmField val p: String)

/** A session's accounts list; a: the account ids. */
class u(@JvmField val a: List<String>)
