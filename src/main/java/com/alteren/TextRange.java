/*
 * A text range packed into one long, with the start in the high 32 bits and the end in the low 32.
 * The static helpers read that layout directly from a long. Start may be greater than end for a
 * reversed range, so min and max give the ordered bounds. Instances wrap a packed value for
 * equality, hashing and printing.
 */
package com.alteren;

public final class TextRange {
    public static final int ZERO_INDEX;
    public static final long ZERO_RANGE;
    public final long packedValue;

    public TextRange(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final boolean isCollapsed(long $this) {
        // Collapsed means start equals end.
        return (int) ($this >> 32) == (int) ($this & 4294967295L);
    }

    public static final int getLength(long $this) {
        // Example: start 5 and end 2 give max 5 and min 2, so the length is 3 whichever direction
        // the range runs.
        return getMax($this) - getMin($this);
    }

    public static final int getMax(long $this) {
        int end = (int) ($this & 4294967295L);
        int start = (int) ($this >> 32);
        return start > end ? start : end;
    }

    public static final int getMin(long $this) {
        int end = (int) ($this & 4294967295L);
        int start = (int) ($this >> 32);
        return start > end ? end : start;
    }

    public static final boolean isReversed(long $this) {
        // Reversed when start is greater than end, as with start 5 and end 2.
        return (int) ($this >> 32) > (int) ($this & 4294967295L);
    }

    static {
        ZERO_INDEX = 0;
        // ZERO_RANGE is the packed form of start 0 and end 0.
        ZERO_RANGE = TextRangePacking.pack(0, 0);
    }

    public static final boolean areEqual(long a, long b) {
        return a == b;
    }

    public static String formatRange(long $this) {
        // Prints start and end in stored order, so a reversed range prints as TextRange(5, 2).
        return new StringBuilder().append("TextRange(").append((int) ($this >> 32)).append(", ").append((int) ($this & 4294967295L)).append(')').toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof TextRange)) {
            return false;
        }
        if (this.packedValue != ((TextRange) other).packedValue) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        long value = this.packedValue;
        // Folds the high half into the low half with XOR, so both bounds affect the hash.
        return (int) (value ^ value >>> 32);
    }

    public String toString() {
        return formatRange(this.packedValue);
    }
}
