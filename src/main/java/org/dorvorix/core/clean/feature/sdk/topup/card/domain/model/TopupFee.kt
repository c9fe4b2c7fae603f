/*
 * Pairs a fee Amount with whether funds cover it; not a data class, so equality is by reference.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.model

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount

class TopupFee(
    val amount: Amount,
    val isFundsEnough: Boolean
)
