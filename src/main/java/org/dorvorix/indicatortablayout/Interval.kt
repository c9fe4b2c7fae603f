package org.dorvorix.indicatortablayout

/**
 * The open interval between [start] and [end]: both ends are left out, so
 * excludingInterval(0f, 1f) contains 0.5f but not 0f or 1f.
 */
internal class ExcludingInterval(private val start: Float, private val end: Float) {
    operator fun contains(value: Float): Boolean = value > start && value < end
}

internal fun excludingInterval(start: Float, end: Float) = ExcludingInterval(start, end)
