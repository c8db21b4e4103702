package com.alteren;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    /** (a - b) * fraction + base: with a the end and b and base the start, the blend at fraction. */
    public static float interpolate(float a, float b, float fraction, float base) {
        return (a - b) * fraction + base;
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
