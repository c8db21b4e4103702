/*
 * Lazily yields the index ranges of the input that lie between the matches found by the sequence's
 * nextMatch function. state is -1 while the next range is not computed, 1 while pending holds it,
 * and 0 once the ranges are exhausted. hasNext and next call advance only in state -1, so repeated
 * hasNext calls never skip a range.
 */
package com.alteren

import java.util.NoSuchElementException

class MatchRangeIterator(@JvmField val source: RangeSequence) : Iterator<IntRange> {
    @JvmField var pending: IntRange? = null
    @JvmField var splitCount: Int = 0
    @JvmField var state: Int = -1
    /**
     * The start is clamped to 0..input.length.
     */
    @JvmField var rangeStart: Int = source.startIndex.coerceIn(0, source.input.length)
    @JvmField var searchIndex: Int = rangeStart

    fun advance() {
        val limit: Int
        val match: Pair<Any?, Any?>?
        val seq = this.source
        if (searchIndex < 0) {
            state = 0
            pending = null
            return
        }
        limit = seq.limit
        // With a positive limit, the limit-th range takes all of the remaining input; for example,
        // limit 2 on "a,b,c" with comma matches gives 0..0 and then 2..4.
        if (limit > 0) {
            splitCount++
            if (splitCount >= limit) {
                pending = IntRange(rangeStart, seq.input.lastIndex)
                searchIndex = -1
                state = 1
                return
            }
        }
        // Once the search passes the end, the tail from rangeStart is the last range.
        if (searchIndex > seq.input.length) {
            pending = IntRange(rangeStart, seq.input.lastIndex)
            searchIndex = -1
            state = 1
            return
        }
        match = (seq.nextMatch as (Any?, Any?) -> Any?).invoke(seq.input, searchIndex) as Pair<Any?, Any?>?
        if (match == null) {
            pending = IntRange(rangeStart, seq.input.lastIndex)
            searchIndex = -1
            state = 1
            return
        }
        val matchStart = (match.first as Number).toInt()
        val matchLength = (match.second as Number).toInt()
        pending = rangeStart until matchStart
        rangeStart = matchStart + matchLength
        // An empty match must still move the search forward
        searchIndex = rangeStart + (if (matchLength == 0) 1 else 0)
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) advance()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) advance()
        if (state == 0) throw NoSuchElementException()
        val range = pending as IntRange
        pending = null
        state = -1
        return range
    }
}
