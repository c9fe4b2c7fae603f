/*
 * Converts the stored amount string to a Long through toCoins each time it is invoked.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import org.dorvorix.core.clean.base.extension.toCoins

internal class SubmitAmountCoins(private val amount: String) {
    suspend operator fun invoke(): Long = amount.toCoins()
}
