/*
 * Thirty shared zero-argument lambdas, one for each index from 0 to 29, each returning a fixed
 * default when invoked. Every instance runs the same invoke method, which switches on the index
 * stored at construction, so only the second constructor argument sets what a constant does.
 * Depending on the index it returns Unit, constants from other classes, booleans, null, the
 * current time or the number 90. Two indices build enum serializers, and three throw because no
 * usable default exists.
 */
package com.alteren;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class CompositionDefaults extends Lambda<Object> implements NodeFactory {
    /**
     * Index 1. Each invoke calls createAnnotatedEnumSerializer anew rather than keeping a result
     * in this class.
     */
    public static final CompositionDefaults ADDRESS_FIELD_TYPES_PROVIDER = new CompositionDefaults(0, 1);
    public static final CompositionDefaults PROVIDER_0 = new CompositionDefaults(0, 0);
    public static final CompositionDefaults PROVIDER_10 = new CompositionDefaults(0, 10);
    public static final CompositionDefaults PROVIDER_11 = new CompositionDefaults(0, 11);
    public static final CompositionDefaults PROVIDER_12 = new CompositionDefaults(0, 12);
    public static final CompositionDefaults PROVIDER_13 = new CompositionDefaults(0, 13);
    public static final CompositionDefaults PROVIDER_14 = new CompositionDefaults(0, 14);
    public static final CompositionDefaults PROVIDER_15 = new CompositionDefaults(0, 15);
    public static final CompositionDefaults PROVIDER_16 = new CompositionDefaults(0, 16);
    public static final CompositionDefaults PROVIDER_17 = new CompositionDefaults(0, 17);
    public static final CompositionDefaults PROVIDER_18 = new CompositionDefaults(0, 18);
    public static final CompositionDefaults PROVIDER_19 = new CompositionDefaults(0, 19);
    public static final CompositionDefaults PROVIDER_2 = new CompositionDefaults(0, 2);
    public static final CompositionDefaults PROVIDER_20 = new CompositionDefaults(0, 20);
    public static final CompositionDefaults PROVIDER_21 = new CompositionDefaults(0, 21);
    public static final CompositionDefaults PROVIDER_22 = new CompositionDefaults(0, 22);
    public static final CompositionDefaults PROVIDER_23 = new CompositionDefaults(0, 23);
    public static final CompositionDefaults PROVIDER_24 = new CompositionDefaults(0, 24);
    public static final CompositionDefaults PROVIDER_25 = new CompositionDefaults(0, 25);
    public static final CompositionDefaults PROVIDER_26 = new CompositionDefaults(0, 26);
    public static final CompositionDefaults PROVIDER_27 = new CompositionDefaults(0, 27);
    public static final CompositionDefaults PROVIDER_28 = new CompositionDefaults(0, 28);
    public static final CompositionDefaults PROVIDER_29 = new CompositionDefaults(0, 29);
    public static final CompositionDefaults PROVIDER_3 = new CompositionDefaults(0, 3);
    public static final CompositionDefaults PROVIDER_4 = new CompositionDefaults(0, 4);
    public static final CompositionDefaults PROVIDER_5 = new CompositionDefaults(0, 5);
    public static final CompositionDefaults PROVIDER_6 = new CompositionDefaults(0, 6);
    public static final CompositionDefaults PROVIDER_7 = new CompositionDefaults(0, 7);
    public static final CompositionDefaults PROVIDER_8 = new CompositionDefaults(0, 8);
    /**
     * Index 29 has no case of its own and lands in the default branch, returning the boxed Integer
     * 90.
     */
    public static final CompositionDefaults PROVIDER_9 = new CompositionDefaults(0, 9);
    /**
     * Selects the branch taken by invoke and never changes after construction.
     */
    public final int index;

    /**
     * The arity goes to the Kotlin Lambda base. Every constant here passes 0, which matches the
     * no-argument invoke.
     */
    public CompositionDefaults(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Starts as Unit, so the cases that only break or fall through without assigning (0 and
        // 16) return Unit.
        Object result = Unit.INSTANCE;
        switch (index) {
            case 0:
                break;
            case 1:
                // The eight serial names and eight null annotation slots are passed in parallel
                // with AddressFieldType.values(). Adding an enum constant needs a matching name
                // and slot in the same position.
                result = EnumSerializers.createAnnotatedEnumSerializer("com.stripe.android.uicore.address.FieldType", AddressFieldType.values(),
                        new String[]{"addressLine1", "addressLine2", "locality", "dependentLocality", "postalCode",
                        "sortingCode", "administrativeArea", "name"},
                        new Annotation[][]{null, null, null, null, null, null, null, null});
                break;
            case 2:
                return ProviderTwoDefault.VALUE;
            case 3:
                return ProviderThreeDefault.VALUE;
            case 4:
                return ProviderFourDefault.VALUE;
            case 5:
                return ProviderFiveDefault.VALUE;
            case 6:
                return ProviderSixDefault.VALUE;
            case 7:
                return ProviderSevenDefault.VALUE;
            case 8:
                return ProviderEightDefault.VALUE;
            case 9:
                return ProviderNineDefault.VALUE;
            case 10:
                // Indices 10 to 12 have no fallback: invoking them throws, so a real value has to
                // be supplied before one of these is read.
                throw new IllegalStateException("No ImageLoader provided");
            case 11:
                throw new IllegalStateException("No NavHostController provided");
            case 12:
                throw new IllegalStateException("No ReducedBranding provided");
            case 13:
            case 14:
                // Indices 13, 14 and 19 all default to null.
                return null;
            case 15:
                // Reads the clock on every invoke, so each call gives the current epoch
                // milliseconds boxed as a Long, not a value fixed when the class loads.
                return Calendar.getInstance().getTimeInMillis();
            case 17:
                result = ProviderSeventeenDefault.VALUE;
                // falls through to return the value
            case 16:
                // Index 16 returns Unit.INSTANCE because result was never reassigned. Index 17
                // arrives here carrying its constant.
                return result;
            case 18:
                return Boolean.FALSE;
            case 19:
                return null;
            case 20:
                return Boolean.TRUE;
            case 21:
                return ProviderTwentyOneDefault.VALUE;
            case 22:
                return ProviderSharedDefaults.VALUE_TWENTY_TWO;
            case 23:
                return ProviderTwentyThreeDefault.VALUE;
            case 24:
                return ProviderTwentyFourDefault.VALUE;
            case 25:
                return ProviderTwentyFiveDefault.VALUE;
            case 26:
                return ProviderSharedDefaults.VALUE_TWENTY_SIX;
            case 27:
                // Unlike index 1, this returns directly. The eight names are parallel to
                // KeyboardInputType.values(), each with a null annotation slot.
                return EnumSerializers.createAnnotatedEnumSerializer("com.stripe.android.ui.core.elements.KeyboardType", KeyboardInputType.values(),
                        new String[]{"text", "ascii", "number", "phone", "uri", "email", "password", "number_password"},
                        new Annotation[][]{null, null, null, null, null, null, null, null});
            case 28:
                return new androidx.compose.ui.node.a(false, 3, 0);
            default:
                // Reached by index 29 and by any index outside 0 to 28.
                return 90;
        }
        return result;
    }
}
