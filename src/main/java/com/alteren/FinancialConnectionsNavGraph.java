/*
 * Supplies two callbacks for the native financial-connections activity, chosen by kind. Kind 0
 * fills the navigation graph: each route string gets one composable destination, built from a
 * content object that holds the activity and the nav controller. Any other kind configures a
 * navigate call. It always makes the navigation single-top. When the current destination is
 * partner-auth or reset, it also pops up to the route of the last back-stack entry, with
 * PopUpBuilders.inclusiveConfig.
 */
package com.alteren;

import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class FinancialConnectionsNavGraph extends Lambda implements Function1 {
    public final FinancialConnectionsSheetNativeActivity activity;
    public final int kind;
    public final NavigationController navController;

    public FinancialConnectionsNavGraph(FinancialConnectionsSheetNativeActivity activity, NavigationController navController, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        NavigationController navController = this.navController;
        FinancialConnectionsSheetNativeActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                NavGraphScope scope = (NavGraphScope) obj;
                Intrinsics.checkNotNullParameter(scope, "$this$NavHost");
                BankIntroContent bankIntro = new BankIntroContent(activity, navController);
                // Each ComposableBlock takes a fixed integer key, the content object and true. The
                // fifteen keys in this branch are all different. Routes without arguments pass
                // null and 6.
                NavGraphBuilders.addComposable(scope, "bank-intro", null, new ComposableBlock(1907206597, bankIntro, true), 6);
                ManualEntryContent manualEntry = new ManualEntryContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "manual_entry", null, new ComposableBlock(1561035580, manualEntry, true), 6);
                // This is the only route with arguments. Its pattern carries microdeposits and
                // last4 placeholders, its argument list comes from ManualEntrySuccessRoute, and it
                // passes 4 instead of 6.
                List list = ManualEntrySuccessRoute.arguments;
                ManualEntrySuccessContent manualEntrySuccess = new ManualEntrySuccessContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "manual_entry_success?microdeposits={microdeposits},last4={last4}", list, new ComposableBlock(-789959811, manualEntrySuccess, true), 4);
                BankPickerContent bankPicker = new BankPickerContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "bank-picker", null, new ComposableBlock(1154012094, bankPicker, true), 6);
                PartnerAuthContent partnerAuth = new PartnerAuthContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "partner-auth", null, new ComposableBlock(-1196983297, partnerAuth, true), 6);
                AccountPickerContent accountPicker = new AccountPickerContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "account-picker", null, new ComposableBlock(746988608, accountPicker, true), 6);
                SuccessContent success = new SuccessContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "success", null, new ComposableBlock(-1604006783, success, true), 6);
                ResetContent reset = new ResetContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "reset", null, new ComposableBlock(339965122, reset, true), 6);
                AttachLinkedPaymentAccountContent attachAccount = new AttachLinkedPaymentAccountContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "attach_linked_payment_account", null, new ComposableBlock(-2011030269, attachAccount, true), 6);
                NetworkingLinkSignupContent linkSignup = new NetworkingLinkSignupContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "networking_link_signup_pane", null, new ComposableBlock(-67058364, linkSignup, true), 6);
                NetworkingLinkLoginWarmupContent loginWarmup = new NetworkingLinkLoginWarmupContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "networking_link_login_warmup", null, new ComposableBlock(1531574978, loginWarmup, true), 6);
                NetworkingLinkVerificationContent linkVerification = new NetworkingLinkVerificationContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "networking_link_verification_pane", null, new ComposableBlock(-819420413, linkVerification, true), 6);
                NetworkingSaveToLinkVerificationContent saveToLinkVerification = new NetworkingSaveToLinkVerificationContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "networking_save_to_link_verification_pane", null, new ComposableBlock(1124551492, saveToLinkVerification, true), 6);
                LinkAccountPickerContent linkAccountPicker = new LinkAccountPickerContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "linkaccount_picker", null, new ComposableBlock(-1226443899, linkAccountPicker, true), 6);
                LinkStepUpVerificationContent stepUpVerification = new LinkStepUpVerificationContent(activity, navController);
                NavGraphBuilders.addComposable(scope, "link_step_up_verification", null, new ComposableBlock(717528006, stepUpVerification, true), 6);
                return result;
            }
            default: {
                NavigateOptions options = (NavigateOptions) obj;
                Intrinsics.checkNotNullParameter(options, "$this$navigate");
                // singleTop is set on every navigation that uses this callback, whether or not the
                // pop below applies.
                options.singleTop = true;
                KProperty[] properties = FinancialConnectionsSheetNativeActivity.U;
                // The last entry of backQueue gives the route to pop up to. If the entry, its
                // destination or its route is null, only singleTop is applied.
                BackStackEntry entry = (BackStackEntry) navController.backQueue.lastOrNull();
                if (entry != null) {
                    RouteDestination destination = entry.destination;
                    if (destination != null) {
                        String route = destination.route;
                        if (route != null) {
                            // The pop applies only when the current destination's route is one of
                            // these two strings. A null current destination or route never
                            // matches.
                            List list2 = ArraysKt.asList(new String[]{"partner-auth", "reset"});
                            RouteDestination current = navController.currentDestination();
                            if (CollectionsKt.contains(list2, current != null ? current.route : null)) {
                                options.popUpTo(route, PopUpBuilders.inclusiveConfig);
                            }
                        }
                    }
                }
                return result;
            }
        }
    }
}
