package com.alteren;

import android.os.BaseBundle;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.addresselement.AddressElementActivity;

public final class AddressElementRoute extends ArityLambda implements QuaternaryFunction {
    public final AddressElementActivity activity;
    public final int switchingField;

    public AddressElementRoute(AddressElementActivity activity, int i) {
        super(4);
        this.switchingField = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.switchingField) {
            case 0: {
                ComposableScope scope = (ComposableScope) obj;
                BackStackEntry entry = (BackStackEntry) obj2;
                Composer composer = (Composer) obj3;
                ((Number) obj4).intValue();
                NullChecks.checkParameter(scope, "$this$composable");
                NullChecks.checkParameter(entry, "");
                AddressInjector injector = ((AddressElementState) this.activity.K.getValue()).injector;
                if (injector == null) {
                    NullChecks.throwUninitialized("injector");
                    throw null;
                }
                AddressInputScreen.Screen(injector, composer, 8);
                return UnitResult.INSTANCE;
            }
            default: {
                ComposableScope scope2 = (ComposableScope) obj;
                BackStackEntry entry2 = (BackStackEntry) obj2;
                Composer composer2 = (Composer) obj3;
                ((Number) obj4).intValue();
                NullChecks.checkParameter(scope2, "$this$composable");
                NullChecks.checkParameter(entry2, "backStackEntry");
                BaseBundle bundle = entry2.arguments;
                String string = bundle != null ? bundle.getString("country") : null;
                AddressInjector injector2 = ((AddressElementState) this.activity.K.getValue()).injector;
                if (injector2 == null) {
                    NullChecks.throwUninitialized("injector");
                    throw null;
                }
                CountryAddressScreen.Screen(injector2, string, composer2, 8);
                return UnitResult.INSTANCE;
            }
        }
    }
}
