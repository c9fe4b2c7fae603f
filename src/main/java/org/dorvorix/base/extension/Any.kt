/*
 * Word form of a null check, true for any non-null receiver.
 */
package org.dorvorix.base.extension

fun Any?.isNotNull(): Boolean = this != null
