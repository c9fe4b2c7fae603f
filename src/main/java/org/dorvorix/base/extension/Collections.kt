/*
 * mapSorted sorts by natural order and then maps; orEmpty replaces a null IndexedValue with one
 * built from index and value.
 */
package org.dorvorix.base.extension

import kotlin.collections.IndexedValue

fun <T : Comparable<T>, R> Iterable<T>.mapSorted(mapper: (T) -> R): List<R> =
    sorted().map { mapper(it) }

fun <T> IndexedValue<T?>?.orEmpty(index: Int = 0, value: T? = null) : IndexedValue<T?> {
    return this ?: IndexedValue(index, value)
}
