/*
 * Captures an amount string at construction and, on each invocation, returns it as a Long coin
 * count through toCoins.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.CoroutineScope

import org.dorvorix.core.clean.base.extension.toCoins

internal class SubmitAmountCoins(
    private val amount: String,
) {
    // Converts the entered amount string to coins
    suspend operator fun invoke(
        coroutineScope: CoroutineScope,
    ): Long = amount.toCoins()
}
