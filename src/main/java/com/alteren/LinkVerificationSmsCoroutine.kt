/*
 * Starts SMS verification. It first passes StartStateReducer.INSTANCE to viewModel.d, then reads
 * viewModel.f.getManifest(). A manifest whose G is null counts as a failure. On success
 * startVerification receives G, N, VerificationType.SMS and the callbacks. On failure the
 * exception goes to viewModel.d inside an ErrorReducer.
 */
package com.alteren

import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationViewModel
import com.stripe.android.financialconnections.features.networkinglinkverification.a
import com.stripe.android.financialconnections.features.networkinglinkverification.b
import com.stripe.android.financialconnections.features.networkinglinkverification.c

class LinkVerificationSmsCoroutine(
    val viewModel: NetworkingLinkVerificationViewModel
) {
    suspend fun run() {
        viewModel.d(StartStateReducer.INSTANCE)
        // Only the manifest call and the G check are caught here; exceptions from
        // startVerification propagate to the caller.
        val result = runCatching { viewModel.f.getManifest().also { requireNotNull(it.G) } }
        val manifest = result.getOrNull()
        manifest
            ?.let {
                viewModel.l.startVerification(
                    requireNotNull(it.G),
                    it.N,
                    VerificationType.SMS,
                    a(viewModel, null),
                    b(viewModel, null),
                    StatelessVerificationCallback(1, null),
                    ViewModelVerificationCallback(viewModel, null),
                    c(viewModel, null)
                )
            }
        result.exceptionOrNull()?.let { viewModel.d(ErrorReducer(it, 8)) }
    }
}
