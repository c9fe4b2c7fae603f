/*
 * Pairs a fee amount with whether funds cover it. Emptiness follows the amount, and EMPTY counts
 * as having enough funds.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount

data class Fee(
    val amount: Amount,
    val isEnoughFunds: Boolean
) {
    fun isEmpty(): Boolean = amount.isEmpty()

    companion object {
        val EMPTY = Fee(Amount.EMPTY, true)
    }
}
