/*
 * List helpers for inserting at the front and for adding conditionally.
 */
package org.dorvorix.base.extension

/**
 * Example: [c] plus [a,b,c] becomes [a,b,c], because the reversed walk keeps list order.
 */
fun <T> ArrayList<T>.addComplement(list: List<T>) {
    list.asReversed().forEach { item ->
        if (!contains(item)) {
            addFirst(item)
        }
    }
}

fun <T> ArrayList<T>.addFirst(item: T) {
    this.add(0, item)
}

fun <T> ArrayList<T>.addIf(item: T, predicate: (T) -> Boolean) {
    if (predicate(item)) {
        this += item
    }
}
