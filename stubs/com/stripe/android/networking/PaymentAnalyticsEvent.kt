// Stand-in for the Stripe SDK's payment analytics events of the 3DS2 challenge.
package com.stripe.android.networking

enum class PaymentAnalyticsEvent {
    Auth3ds2ChallengePresented, Auth3ds2ChallengeCompleted, Auth3ds2ChallengeCanceled, Auth3ds2ChallengeErrored, Auth3ds2ChallengeTimedOut
}
