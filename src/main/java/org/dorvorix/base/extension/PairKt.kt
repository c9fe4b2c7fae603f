/*
 * Joins both halves of a Pair into one List, keeping order and duplicates.
 */
package org.dorvorix.base.extension

fun <T : Any> Pair<Collection<T>, Iterable<T>>.unite() = first + second
