/*
 * Extension functions on String that delegate date parsing and conversion of money text to a coin
 * count to the shared utilities.
 */
package org.dorvorix.core.clean.base.extension

import java.util.Date

import org.dorvorix.core.utils.DateUtils
import org.dorvorix.core.utils.MonetaryUtils

fun String.toDate(pattern: String): Date {
    return DateUtils.parseDateFromStringFormat(this, pattern)
}

fun String.toCoins(): Long {
    return MonetaryUtils.getMonetaryValueInCoins(this)
}

/**
 * Unlike the no-argument version, this one first picks the amount representation for currencyCode
 * and then converts with it.
 */
fun String.toCoins(currencyCode: String): Long {
    return MonetaryUtils.AmountRepresentationManager.getStringAmountRepresentation(currencyCode).getMonetaryValueInCoins(this)
}
