/*
 * Gives each destination of the Stripe Financial Connections navigation graph its composable
 * content. PaneContent is a four-argument function that ignores its scope and entry arguments,
 * takes the third as the Composer and draws through draw. By default draw renders the SDK pane
 * named by the route string. SuccessContent and ResetContent override draw with screens of their
 * own, and every other subclass only chooses a route.
 */
package com.alteren

import androidx.compose.runtime.Composer
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity
import kotlin.jvm.internal.Lambda

/** A nav graph destination's content: the SDK's pane of that route. */
open class PaneContent(private val pane: String) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * The composer argument must be a Composer or the cast throws; Unit is returned because the
     * function type needs a value.
     */
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        draw(composer as Composer)
        return Unit
    }

    /**
     * Subclasses override this to show their own screen in place of the pane named by the route.
     */
    open fun draw(composer: Composer) = ConnectionsPanes.Pane(pane, composer)
}

/**
 * The route stays success, but draw shows ConnectionsUiUtils.SuccessScreen rather than the generic
 * pane.
 */
class SuccessContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("success") {
    override fun draw(composer: Composer) = ConnectionsUiUtils.SuccessScreen(0, composer)
}

class BankIntroContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("bank-intro")

class ManualEntryContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("manual_entry")

class ManualEntrySuccessContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("manual_entry_success")

class BankPickerContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("bank-picker")

class PartnerAuthContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("partner-auth")

class AccountPickerContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("account-picker")

/**
 * The route stays reset, but draw shows ComposeUtils.resetScreen rather than the generic pane.
 */
class ResetContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("reset") {
    override fun draw(composer: Composer) = ComposeUtils.resetScreen(0, composer)
}

class AttachLinkedPaymentAccountContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("attach_linked_payment_account")

class NetworkingLinkSignupContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("networking_link_signup_pane")

class NetworkingLinkLoginWarmupContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("networking_link_login_warmup")

class NetworkingLinkVerificationContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("networking_link_verification_pane")

class NetworkingSaveToLinkVerificationContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("networking_save_to_link_verification_pane")

class LinkAccountPickerContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("linkaccount_picker")

class LinkStepUpVerificationContent(activity: FinancialConnectionsSheetNativeActivity, navController: NavigationController) : PaneContent("link_step_up_verification")
