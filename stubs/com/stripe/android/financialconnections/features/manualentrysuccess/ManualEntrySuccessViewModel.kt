// Stand-in for the Stripe SDK's ManualEntrySuccessViewModel: f fetches the pane's payload, h is the auth flow's coordinator.
package com.stripe.android.financialconnections.features.manualentrysuccess

import com.stripe.android.financialconnections.domain.GetSuccessPayload
import com.stripe.android.financialconnections.domain.NativeAuthFlowCoordinator

class ManualEntrySuccessViewModel(@JvmField val f: GetSuccessPayload, @JvmField val h: NativeAuthFlowCoordinator)
