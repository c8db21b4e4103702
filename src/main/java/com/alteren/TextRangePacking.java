/*
 * Packs start into the high 32 bits and end into the low 32 bits of one long.
 */
package com.alteren;

public final class TextRangePacking {
    private TextRangePacking() {
    }

    public static long pack(int start, int end) {
        return (((long) start) << 32) | (end & 4294967295L);
    }
}
