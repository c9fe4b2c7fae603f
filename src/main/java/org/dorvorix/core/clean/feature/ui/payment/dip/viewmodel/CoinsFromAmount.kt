/*
 * Converts an amount string to a Long coin count through toCoins.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import org.dorvorix.core.clean.base.extension.toCoins

private suspend fun coinsFromAmount(amount: String): Long = amount.toCoins()
