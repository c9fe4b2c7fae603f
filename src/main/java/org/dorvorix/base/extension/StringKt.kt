/*
 * Adds an empty() factory to String's companion that returns an empty string.
 */
package org.dorvorix.base.extension

fun String.Companion.empty() = ""
