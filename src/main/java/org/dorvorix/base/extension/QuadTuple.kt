package org.dorvorix.base.extension

/**
 * Four values, like Pair and Triple, destructured in order.
 */
data class QuadTuple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
