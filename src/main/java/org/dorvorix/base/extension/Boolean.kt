package org.dorvorix.base.extension

/**
 * Prefix form of `!`, for conditions that read better as words.
 */
fun not(value: Boolean): Boolean = !value

/**
 * Property form of `!`.
 */
val Boolean.not: Boolean
    get() = !this
