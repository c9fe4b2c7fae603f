/*
 * Converts a nullable CharSequence to a String, mapping null to an empty string.
 */
package org.dorvorix.base.extension

fun CharSequence?.toStringOrEmpty(): String = this?.toString() ?: ""
