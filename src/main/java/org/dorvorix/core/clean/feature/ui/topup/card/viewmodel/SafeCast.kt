package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

/**
 * The receiver as T, or null when it is not a T.
 */
internal inline fun <reified T> Any?.safeCast(): T? = this as? T
