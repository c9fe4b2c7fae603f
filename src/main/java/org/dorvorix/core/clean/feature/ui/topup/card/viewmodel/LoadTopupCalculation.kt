package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import org.dorvorix.either.Either

/**
 * Runs feeCommandNode and writes the Right value into _fee. A Left's failure is discarded here
 * rather than emitted, unlike in loadTopupPath.
 */
internal suspend fun TopupCardViewModel.executeTopupCalculation() {
    // A failed calculation clears the fee
    _fee.value = when (val either = feeCommandNode()) {
        is Either.Left -> null
        is Either.Right -> either.b
    }
}
