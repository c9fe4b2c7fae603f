/*
 * Builds a SparseArray from key-value pairs, and when a key repeats, the later pair wins.
 */
package org.dorvorix.base.extension

import android.util.SparseArray

fun <T> sparseArrayOf(vararg items: Pair<Int, T>): SparseArray<T> {
    val array = SparseArray<T>(items.size)
    items.forEach { array.put(it.first, it.second) }
    return array
}
