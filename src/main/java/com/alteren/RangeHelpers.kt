package com.alteren

/** The ranges of input between the matches that nextMatch finds, from startIndex, at most limit of them when limit > 0. */
class RangeSequence(
    @JvmField val input: CharSequence,
    @JvmField val startIndex: Int,
    @JvmField val limit: Int,
    @JvmField val nextMatch: Any
) : Sequence<IntRange> {
    /**
     * Each call returns a fresh MatchRangeIterator built over this sequence's fields.
     */
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
