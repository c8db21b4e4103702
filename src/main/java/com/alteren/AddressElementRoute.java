/*
 * Builds the composable body for one of two address screens, chosen by kind. Kind 0 shows the
 * address input screen. Any other kind shows the country address screen, using the "country"
 * argument from the back-stack entry. Both paths take the injector from the state held in the
 * activity's K and throw if it has not been set.
 */
package com.alteren;

import android.os.BaseBundle;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddressElementRoute extends Lambda implements Function4 {
    public final AddressElementActivity activity;
    public final int kind;

    public AddressElementRoute(AddressElementActivity activity, int kind) {
        super(4);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Only 0 selects the input screen. Every other value falls to the default branch.
        switch (this.kind) {
            case 0: {
                ComposableScope scope = (ComposableScope) obj;
                BackStackEntry entry = (BackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                ((Number) obj4).intValue();
                Intrinsics.checkNotNullParameter(scope, "$this$composable");
                Intrinsics.checkNotNullParameter(entry, "");
                AddressInjector injector = ((AddressElementState) this.activity.K.getValue()).injector;
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null never runs. Composing before the injector is assigned ends here.
                if (injector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("injector");
                    throw null;
                }
                // 8 is a fixed value passed as the screen's last int argument. The country screen
                // gets the same value.
                AddressInputScreen.Screen(injector, composer, 8);
                return Unit.INSTANCE;
            }
            default: {
                ComposableScope scope2 = (ComposableScope) obj;
                BackStackEntry entry2 = (BackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                ((Number) obj4).intValue();
                Intrinsics.checkNotNullParameter(scope2, "$this$composable");
                Intrinsics.checkNotNullParameter(entry2, "backStackEntry");
                BaseBundle bundle = entry2.arguments;
                // When the entry has no arguments bundle, the country is null and is still passed
                // to the screen.
                String string = bundle != null ? bundle.getString("country") : null;
                AddressInjector injector2 = ((AddressElementState) this.activity.K.getValue()).injector;
                if (injector2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("injector");
                    throw null;
                }
                CountryAddressScreen.Screen(injector2, string, composer2, 8);
                return Unit.INSTANCE;
            }
        }
    }
}
