/*
 * Helpers for testing a Long against zero and getting a zero Long.
 */
package org.dorvorix.base.extension

fun Long.isNotZero() = this != 0L

fun Long.Companion.zero() = 0L
