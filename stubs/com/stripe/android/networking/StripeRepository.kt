// Stand-in for the Stripe SDK's StripeRepository: the server side's 3DS2 sources; completing one it does not hold fails.
package com.stripe.android.networking

import com.stripe.android.core.exception.APIException

class StripeRepository {
    @JvmField val threeDs2Sources = HashSet<String>()

    fun complete3ds2Auth(sourceId: String): Boolean =
        if (sourceId in threeDs2Sources) true else throw APIException(null, "No such source: $sourceId")
}
