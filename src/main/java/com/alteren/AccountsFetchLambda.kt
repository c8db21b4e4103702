/*
 * Runs one suspendable fetch of accounts for the manifest's K id through the loader's repository
 * and turns failures into financial-connections errors. invoke builds a fresh copy through create
 * and starts it at label 0, which calls fetchAccounts with the configured client secret; if that
 * suspends, the same object is resumed at label 1 with the result in p0. A non-empty account list
 * is returned as it is. A StripeException from the fetch becomes
 * AccountNoneEligibleForPaymentMethodError or AccountLoadError when the manifest's L value is set,
 * and is rethrown unchanged when it is not.
 */
package com.alteren

import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.StripeException
import com.stripe.android.financialconnections.exception.AccountLoadError
import com.stripe.android.financialconnections.exception.AccountNoneEligibleForPaymentMethodError
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AccountsFetchLambda(
    @JvmField val manifest: FinancialConnectionsSessionManifest,
    @JvmField val loader: AccountsLoader,
    @JvmField val allowManualEntry: Boolean,
    completion: Continuation<Any?>?
) : CoroutineLambda(1, completion), (Any?) -> Any? {

    /**
     * Resume point: 0 before the fetch starts, 1 after fetchAccounts was called with this object
     * as its continuation; any other value is rejected.
     */
    @JvmField var label: Int = 0

    override fun create(completion: Continuation<Any?>): Continuation<Any?> {
        return AccountsFetchLambda(manifest, loader, allowManualEntry, completion)
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<Any?>) as AccountsFetchLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        val selectedAccountIds = manifest.p
        val paymentMethodType = manifest.L
        if (label != 0 && label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (label == 0) {
            ResultChecks.throwOnFailure(p0)
        }

        val e: StripeException = try {
            val asyncResult: Any?
            if (label == 1) {
                ResultChecks.throwOnFailure(p0)
                asyncResult = p0
            } else {
                // A manifest without K cannot be fetched, so this fails before label moves to 1.
                val id = manifest.K ?: throw IllegalArgumentException("Required value was null.")
                val accountsRepository = loader.repository
                val clientSecret = loader.configuration.clientSecret
                // Set before the call so that a resumption after suspension takes the label 1
                // branch and reads the accounts from p0 instead of fetching again.
                this.label = 1
                asyncResult = accountsRepository.fetchAccounts(clientSecret, id.p, this)
                if (asyncResult === suspended) {
                    return suspended
                }
            }
            val accounts = asyncResult as com.stripe.android.financialconnections.model.u
            // An empty list counts as a failure: with L set it becomes AccountLoadError wrapping a
            // fresh APIException, and without L it becomes IllegalArgumentException.
            if (accounts.a.isEmpty()) {
                if (paymentMethodType != null) {
                    val cause = APIException()
                    throw AccountLoadError(selectedAccountIds, allowManualEntry, paymentMethodType, cause)
                }
                throw IllegalArgumentException("Required value was null.")
            }
            return accounts
        } catch (caught: StripeException) {
            caught
        }

        val displayName = CommonUtils.displayNameOf(manifest)

        if (paymentMethodType != null) {
            val error = e.p
            val reason = error?.extraFields?.get("reason") as String?
            if (reason == "no_supported_payment_method_type_accounts_found") {
                val count = error?.extraFields?.get("total_accounts_count") as String?
                val totalAccounts = if (count != null) Integer.parseInt(count) else 0
                val merchantName = displayName ?: ""
                throw AccountNoneEligibleForPaymentMethodError(totalAccounts, paymentMethodType, merchantName, e)
            }
            throw AccountLoadError(selectedAccountIds, allowManualEntry, paymentMethodType, e)
        }
        // Without L the caught StripeException propagates unchanged.
        throw e
    }
}
