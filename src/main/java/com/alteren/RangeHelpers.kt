package com.alteren

typealias ValuePair = Pair<Any?, Any?>

/** Indices first..last by step, as the split ranges give them. */
data class IndexRange(@JvmField val first: Int, @JvmField val last: Int, @JvmField val step: Int) {
    override fun toString(): String = "$first..$last"
}

/** The ranges of input between the matches that nextMatch finds, from startIndex, at most limit of them when limit > 0. */
class RangeSequence(
    @JvmField val input: CharSequence,
    @JvmField val startIndex: Int,
    @JvmField val limit: Int,
    @JvmField val nextMatch: Any
) : Sequence<IndexRange> {
    override fun iterator(): Iterator<IndexRange> = MatchRangeIterator(this)
}

object RangeUtils {
    @JvmStatic fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic fun rangeUntil(start: Int, end: Int): IndexRange = IndexRange(start, end - 1, 1)
}

object StringHelpers {
    @JvmStatic fun lastIndex(text: CharSequence): Int = text.length - 1
}
