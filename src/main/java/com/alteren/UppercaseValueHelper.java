package com.alteren;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class UppercaseValueHelper {

    public static UppercaseValue fromString(String string) {
        Intrinsics.checkNotNullParameter(string, "value");
        Object Companion = UppercaseValue.Companion;
        // Locale.ROOT keeps the result the same on every device. Under a Turkish locale, "i" would
        // become a dotted capital I.
        String upperCase = string.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return new UppercaseValue(upperCase);
    }

    public final TypeSerializer serializer() {
        return UppercaseValueSerializer.INSTANCE;
    }
}
