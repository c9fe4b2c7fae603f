/*
 * Formats a coin amount for display through MonetaryUtils; the currency overload formats the
 * number first, then applies that currency's representation.
 */
package org.dorvorix.core.clean.base.extension

import org.dorvorix.core.utils.MonetaryUtils

fun Long.coinsToString(): String =
    MonetaryUtils.getMonetaryUIStringRepresentation(this)

fun Long.coinsToString(currencyCode: String): String =
    MonetaryUtils.AmountRepresentationManager.getStringAmountRepresentation(currencyCode)
        .getStringAmountRepresentation(MonetaryUtils.getFormattedString(this))
