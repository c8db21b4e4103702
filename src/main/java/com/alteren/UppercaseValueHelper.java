/*
 * Builds UppercaseValue instances from strings and exposes the serializer for that type.
 */
package com.alteren;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class UppercaseValueHelper {

    public static UppercaseValue fromString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Locale.ROOT gives the same result on every device; under a Turkish default locale, for
        // example, i would become a dotted capital I.
        String upperCase = value.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return new UppercaseValue(upperCase);
    }

    public final TypeSerializer serializer() {
        return UppercaseValueSerializer.INSTANCE;
    }
}
